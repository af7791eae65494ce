// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): hands the inflated floating view to the app.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
