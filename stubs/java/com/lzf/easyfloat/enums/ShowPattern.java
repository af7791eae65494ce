// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): when a floating window is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
