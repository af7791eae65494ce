package com.dranenex.app.fragment;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.UserInfo;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * Login of the older account pages. The code names no login request, only the account server's
 * getInfo, so the page takes the account token, keeps it under "tokenKey" (where HttpUtil and the
 * account pages read it) when getInfo accepts it, and tells the pages to reload the user.
 */
@Page(name = "登录")
public class LoginFragment extends BaseBindingFragment<z1.a_2> {
    private AppCompatEditText tokenInput;
    private AppCompatButton loginButton;

    @Override
    protected z1.a_2 viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);
        tokenInput = new AppCompatEditText(inflater.getContext());
        tokenInput.setHint("Token");
        loginButton = new AppCompatButton(inflater.getContext());
        loginButton.setText("登录");
        root.addView(tokenInput);
        root.addView(loginButton);
        if (attachToParent) {
            container.addView(root);
        }
        return () -> root;
    }

    @Override
    public void initViews() {
        loginButton.setOnClickListener(view -> {
            String token = tokenInput.getText() == null ? "" : tokenInput.getText().toString().trim();
            if (StringUtils.isEmpty(token)) {
                XToastUtils.toast("Token不能为空");
                return;
            }
            loginButton.setEnabled(false);
            new Thread(() -> login(token)).start();
        });
    }

    @Override
    public void initListeners() {
    }

    /**
     * HttpUtil sends the stored token, so it is stored before the check and the previous value is
     * put back when the server does not answer code 200.
     */
    private void login(String token) {
        String previousToken = SPStaticUtils.getString("tokenKey");
        SPStaticUtils.put("tokenKey", token);
        String result = HttpUtil.doGetByToken("https://www.app-server.example/prod-api/getInfo");
        UserInfo parsed;
        try {
            parsed = GsonUtil.gsonToBean(result, UserInfo.class);
        } catch (RuntimeException e) {
            parsed = null;
        }
        UserInfo userInfo = parsed;
        if (userInfo == null || userInfo.getCode() != 200) {
            SPStaticUtils.put("tokenKey", previousToken);
            ThreadUtils.runOnUiThread(() -> {
                loginButton.setEnabled(true);
                XToastUtils.toast(userInfo == null ? "服务器可能正在维护，请稍后再试" : "登录失败");
            });
            return;
        }
        MMKVUtils.put("tokenKey", token);
        Event event = new Event();
        event.setCommand(Event.Command.updateUserInfo);
        EventBusUtil.getEvent().post(event);
        ThreadUtils.runOnUiThread(() -> {
            XToastUtils.toast("登录成功");
            popToBack();
        });
    }
}
