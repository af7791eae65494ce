// Stand-in for XUI's MaterialDialog DialogAction (com.xuexiang:xui, not served): which dialog button.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
