/*
 * Closes the signed-in account after the user re-enters a phone number in a dialog. A click on the
 * button opens the dialog. Its positive action hands the typed text to sendCloseAccountReq, which
 * posts the number from a new thread, parses the reply and queues toasts and navigation back onto
 * the UI thread. Codes 200 and 401 both drop the cached login entry, post an updateUserInfo event
 * and leave the page. Any other code shows the server's message.
 */
package com.dranenex.app.fragment;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.User;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.HttpUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import databinding.CloseAccountBinding;

@Page(name = "注销帐号")
public class CloseAccountFragment extends BaseBindingFragment<CloseAccountBinding> implements View.OnClickListener {
    @Override
    public void initViews() {
        binding.closeAccountButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // The fragment is registered as the click listener, so the view id decides whether this
        // click starts the close-account flow.
        if (v.getId() == R.id.closeAccountButton) {
            closeAccount();
        }

    }

    private void closeAccount() {
        // The dialog asks for phone-type input with inputRange(11, 11), which means exactly eleven
        // characters. The input callback does nothing; the text is read from the edit text only
        // when the positive button is pressed.
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.logo1)
                .title(R.string.closeAccount)
                .content(R.string.closeAccountInputPhoneTip)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input(getString(R.string.phone), "", false, (dialog, input) -> {})
                .inputRange(11,11)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    sendCloseAccountReq(dialog.getInputEditText().getText().toString());
                })
                .cancelable(true)
                .show();
    }

    private void sendCloseAccountReq(String phoneNumber) {
        // An empty number shows a toast and returns before any thread is started.
        if (StringUtils.isEmpty(phoneNumber)) {
            XToastUtils.toast("手机号不能为空");
            return;
        }
        // The HTTP call blocks, so it runs on a plain new Thread, and every view change below is
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = new User();
                // The number is trimmed before it is serialized into the request body.
                user.setPhonenumber(phoneNumber.trim());
                String res = HttpUtil.postByToken("https://api.example/prod-api/system/user/profile/closeAccount", JsonUtil.toJson(user));
                System.out.println(res);
                ReturnPo returnPo = JsonUtil.fromJson(res, ReturnPo.class);
                // If the reply cannot be parsed, the thread ends here with no toast and the page
                // stays open.
                if (returnPo == null) {
                    return;
                }
                if (returnPo.getCode() == 200) {
                    // The cache entry is removed and the event is posted on the worker thread.
                    // Only the pop and the success toast run on the UI thread.
                    CacheMemoryStaticUtils.remove("loginUserKey");
                    Event event = new Event();
                    event.setCommand(Event.Command.updateUserInfo);
                    EventBusUtil.getEvent().post(event);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            popToBack();
                            XToastUtils.success("注销成功");
                        }
                    });
                } else if (returnPo.getCode() == 401) {//用户未登入
                    // This branch does the same cache removal and event as success, but all of it
                    // runs on the UI thread, after the toast.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.toast("登入状态已过期，请重新登入");
                            CacheMemoryStaticUtils.remove("loginUserKey");
                            Event event = new Event();
                            event.setCommand(Event.Command.updateUserInfo);
                            EventBusUtil.getEvent().post(event);
                            popToBack();
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // returnPo is effectively final, so the inner Runnable can read the
                            // server message directly.
                            XToastUtils.info(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public CloseAccountBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return CloseAccountBinding.inflate(inflater, container, attachToRoot);
    }
}
