/*
 * Rebinds the account to a new phone number in two stages. First the current number, taken from
 * the "phonenumber" argument, is confirmed with an SMS code. Then a code is requested for the new
 * number and the change is submitted. Both code requests store the server's uuid in one shared
 * field, which each later submission sends along. A verification that returns true reveals the
 * second stage and disables the first-stage controls. Network work runs on new threads, UI changes
 * are posted through ThreadUtils.runOnUiThread, and a 401 reply clears the cached login,
 * broadcasts updateUserInfo and leaves the page.
 */
package com.dranenex.app.fragment;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.LoginUser;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import databinding.NewAccountBinding;

@Page(name = "改绑帐号")
public class NewAccountFragment extends BaseBindingFragment<NewAccountBinding> implements View.OnClickListener {

    /**
     * Set to an empty string at the start of every code request and filled in on that request's
     * thread only after a 200 reply. A submission made before the reply arrives therefore sends an
     * empty uuid, and asking for a code for the new number replaces the uuid from the
     * current-number request.
     */
    private String uuid;
    // 声明验证码倒计时
    private CountDownButtonHelper mCountDownHelper;

    /**
     * Countdown for the new-number code button, kept apart from mCountDownHelper so that each
     * button has its own 60-second lockout.
     */
    private CountDownButtonHelper newCountDownHelper;


    /**
     * 修改账号请求验证码
     * @param username
     */
    private void getVerifyCode(String username){
        // Clearing the field first means that a failed request leaves no earlier uuid to be sent
        // with the next submission.
        uuid = "";
        final LoginUser loginUser = new LoginUser();
        loginUser.setUsername(username);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This request uses HttpUtil.post without the token, unlike the verify and update
                // calls, which use postByToken.
                String post = HttpUtil.post("https://api.service.example/prod-api/phone/captcha", JsonUtil.toJson(loginUser));
                ReturnPo returnPo = JsonUtil.fromJson(post, ReturnPo.class);
                if (returnPo == null){
                    return;
                }
                if (returnPo.getCode() == 200){
                    // On success the uuid comes from the reply's map, with an empty string when
                    // that key is absent. No toast is shown in this case.
                    uuid = com.dranenex.app.utils.Convert.to(returnPo.getMap().get("uuid"), "");
                }else {
                    // A non-200 code shows the server's message, but the button's countdown
                    // already started in onClick keeps running.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.toast(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 改绑账号
     */
    private void sendChangeAccountReq(String username, String code){
        // Submits the new number, its code and the stored uuid. On success the fragment leaves
        // this page.
        new Thread(new Runnable() {

            @Override
            public void run() {
                LoginUser loginUser = new LoginUser();
                loginUser.setUsername(username.trim());
                loginUser.setCode(code.trim());
                // Whatever uuid the most recent code request stored is sent here, so the code must
                // match the latest request.
                loginUser.setUuid(uuid);
                String post = HttpUtil.postByToken("https://api.service.example/prod-api/phone/update", JsonUtil.toJson(loginUser));
                System.out.println(post);
                ReturnPo returnPo = JsonUtil.fromJson(post, ReturnPo.class);
                if (returnPo == null){
                    return;
                }
                // The updateUserInfo event is posted from this background thread before the page
                // pops, so listeners learn the account changed.
                if (returnPo.getCode() == 200){
                    Event event = new Event();
                    event.setCommand(Event.Command.updateUserInfo);
                    EventBusUtil.getEvent().post(event);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            popToBack();
                            XToastUtils.success("改绑成功");
                        }
                    });
                }else if (returnPo.getCode() == 401){
                    // An expired token clears "loginUserKey" from the memory cache, posts
                    // updateUserInfo and closes the page.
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
                }else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.info(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 验证当前账号
     * @param code
     */
    private void sendVerifyAccount(String code){
        // Confirms the current number with its code. Both inputs are checked on the calling thread
        // before any network work starts.
        String  phonenumber = getArguments().getString("phonenumber", "");
        if (StringUtils.isEmpty(phonenumber)){
            XToastUtils.toast("手机号不能为空");
            return;
        }
        // The code is trimmed before the check, so input made only of spaces is rejected here even
        // though vAccount let it through.
        if (StringUtils.isEmpty(code.trim())){
            XToastUtils.toast("验证码不能为空");
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                LoginUser loginUser = new LoginUser();
                loginUser.setUsername(phonenumber.trim());
                loginUser.setCode(code.trim());
                loginUser.setUuid(uuid);
                String post = HttpUtil.postByToken("https://api.service.example/prod-api/phone/verify", JsonUtil.toJson(loginUser));
                System.out.println(post);
                ReturnPo returnPo = JsonUtil.fromJson(post, ReturnPo.class);
                if (returnPo == null){
                    return;
                }
                if (returnPo.getCode() == 200){
                    Object data = returnPo.getData();
                    // Only a Boolean true in data counts as verified. A false value, a null value
                    // or any other type ends the thread with no visible change.
                    if (data instanceof  Boolean){
                        boolean va = (Boolean) data;
                        if (va){
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Verification shows the new-number section and disables the
                                    // submit button, the code button and the code input, so the
                                    // current number cannot be verified again from this screen.
                                    binding.verifiedLayout.setVisibility(View.VISIBLE);
                                    binding.submitButton.setEnabled(false);
                                    binding.getCodeButton.setEnabled(false);
                                    binding.verifyCodeInput.setEnabled(false);
                                }
                            });
                        }
                    }
                }else if (returnPo.getCode() == 401){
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
                }else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.info(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void initViews() {
        // The new-number section stays hidden until sendVerifyAccount reports success.
        binding.verifiedLayout.setVisibility(View.GONE);
        String  phonenumber = getArguments().getString("phonenumber", "");
        // With no number, a toast is shown and the page pops, but the method goes on, so the
        // countdown helpers and the hint are still set up with an empty string.
        if (StringUtils.isEmpty(phonenumber)){
            XToastUtils.toast(R.string.get_password_code_hint);
            popToBack();
        }
        // Both countdowns lock their buttons for 60 seconds after start is called.
        mCountDownHelper = new CountDownButtonHelper(binding.getCodeButton, 60);
        newCountDownHelper = new CountDownButtonHelper(binding.newGetCodeButton, 60);
        // RuokeUtil.replace is called with bounds 3 and 7 and the '*' character to build the
        // masked number shown in the hint text.
        String hintPhone = RuokeUtil.replace(phonenumber, 3, 7, '*');
        binding.phoneHintView.setText("您当前的手机号码："+hintPhone);
    }

    @Override
    public void initListeners() {
        // All four buttons route to this fragment's onClick, which branches on the view id.
        binding.submitButton.setOnClickListener(this);
        binding.getCodeButton.setOnClickListener(this);
        binding.verifyButton.setOnClickListener(this);
        binding.newGetCodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The current number is read from the arguments again rather than from a field. The
            // countdown starts at once, whatever the request returns.
            case R.id.get_code_button:
                String username = getArguments().getString("phonenumber", "");
                getVerifyCode(username);
                mCountDownHelper.start();
                break;
            case R.id.newGetCodeButton:
                String newUsername = binding.newPhoneInput.getText().toString();
                // The new number is only checked for being empty. It is sent untrimmed to
                // getVerifyCode but trimmed in the later change request.
                if (StringUtils.isEmpty(newUsername)){
                    XToastUtils.toast("新手机号不能为空");
                    return;
                }
                getVerifyCode(newUsername);
                newCountDownHelper.start();
                break;
            case R.id.submitButton:
                vAccount();
                break;
            case R.id.verifyButton:
                // Both fields are checked and trimmed before the change request. The uuid used is
                // the one from the most recent code request.
                String newPhone = binding.newPhoneInput.getText().toString();
                String verifyCode = binding.newCodeInput.getText().toString();
                if (StringUtils.isEmpty(newPhone)){
                    XToastUtils.toast("新手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(verifyCode.trim())){
                    XToastUtils.toast("验证码不能为空");
                    return;
                }
                sendChangeAccountReq(newPhone.trim(), verifyCode.trim());
                break;
        }
    }

    /**
     * Rejects an empty code field, then hands the untrimmed text to sendVerifyAccount, which trims
     * it and checks it again.
     */
    private void vAccount(){
        String verifyCode = binding.verifyCodeInput.getText().toString();
        if (StringUtils.isEmpty(verifyCode)){
            XToastUtils.toast("验证码不能为空");
            return;
        }
        sendVerifyAccount(verifyCode);
    }

    @Override
    public void onDestroyView() {
        // 回收验证码倒计时
        if (mCountDownHelper != null) {
            // Both helpers are recycled before super.onDestroyView, so their countdowns stop once
            // the views they update are gone.
            mCountDownHelper.recycle();
        }
        if (newCountDownHelper != null) {
            newCountDownHelper.recycle();
        }
        super.onDestroyView();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty extras, so no default arguments are passed to ViewModel factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public NewAccountBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The view is inflated without attaching, and it is added to the container by hand only
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_dsp_pulse, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // Each required child view is looked up in turn; the first missing one is reported
        int missingId = R.id.get_code_button;
        // Thirteen lookups run in a fixed order. Three of the containers found are only checked
        // for presence, while the others are passed to the binding together with the root, which
        // is cast to LinearLayout.
        RoundButton getCodeButton = (RoundButton) com.bumptech.glide.e_2.findChildViewById(R.id.get_code_button, view);
        if (getCodeButton != null) {
            missingId = R.id.phone_hint_view;
            TextView phoneHintView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.phone_hint_view, view);
            if (phoneHintView != null) {
                missingId = R.id.verify_code_input;
                MaterialEditText verifyCodeInput = (MaterialEditText) com.bumptech.glide.e_2.findChildViewById(R.id.verify_code_input, view);
                if (verifyCodeInput != null) {
                    missingId = 2131296772;
                    if ((FrameLayout) com.bumptech.glide.e_2.findChildViewById(2131296772, view) != null) {
                        missingId = R.id.newGetCodeButton;
                        RoundButton newGetCodeButton = (RoundButton) com.bumptech.glide.e_2.findChildViewById(R.id.newGetCodeButton, view);
                        if (newGetCodeButton != null) {
                            missingId = R.id.set_theme_description;
                            MaterialEditText newCodeInput = (MaterialEditText) com.bumptech.glide.e_2.findChildViewById(R.id.set_theme_description, view);
                            if (newCodeInput != null) {
                                missingId = R.id.set_theme_switch_btn;
                                if ((FrameLayout) com.bumptech.glide.e_2.findChildViewById(R.id.set_theme_switch_btn, view) != null) {
                                    missingId = R.id.setting;
                                    LinearLayout verifiedLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.setting, view);
                                    if (verifiedLayout != null) {
                                        missingId = R.id.share;
                                        MaterialEditText newPhoneInput = (MaterialEditText) com.bumptech.glide.e_2.findChildViewById(R.id.share, view);
                                        if (newPhoneInput != null) {
                                            missingId = R.id.verifyButton;
                                            Button verifyButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.verifyButton, view);
                                            if (verifyButton != null) {
                                                missingId = R.id.song_view;
                                                if ((LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.song_view, view) != null) {
                                                    missingId = R.id.submitButton;
                                                    Button submitButton = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.submitButton, view);
                                                    if (submitButton != null) {
                                                        // Every lookup succeeded, so the binding is built
                                                        // from the root and the ten views that were kept.
                                                        return new NewAccountBinding((LinearLayout) view, getCodeButton, phoneHintView, verifyCodeInput,
                                                                newGetCodeButton, newCodeInput, verifiedLayout, newPhoneInput, verifyButton, submitButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the last lookup attempted, so the exception names the first
        // absent view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
