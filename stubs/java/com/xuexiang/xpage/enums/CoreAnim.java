// Stand-in for XPage's CoreAnim (com.xuexiang:xpage, not served): the page switch animations.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, present, slide, fade
}
