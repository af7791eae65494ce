// Stand-in for XUI's IMessageLoader (com.xuexiang:xui, not served): a loading indicator with a message.
package com.xuexiang.xui.widget.progress.loading;

public interface IMessageLoader {
    void updateMessage(String message);

    void updateMessage(int resId);

    void show();

    void dismiss();

    boolean isLoading();

    void setCancelable(boolean cancelable);
}
