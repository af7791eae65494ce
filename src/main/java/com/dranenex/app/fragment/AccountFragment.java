/*
 * Account management page that shows the logged-in user's nickname, a letter avatar, the signature
 * and a masked phone number, all read from the in-memory cache entry "loginUserKey". getUserInfo
 * refreshes that entry from the server and then re-runs initData on the UI thread. currentUser is
 * the object the edit dialogs change in place and that updateUser sends back. Logout, session
 * expiry and successful edits post an updateUserInfo event through EventBusUtil. initViews must
 * bind the view fields before initData or initListeners touch them.
 */
package com.dranenex.app.fragment;


import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.User;
import com.dranenex.app.model.UserInfo;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaRelativeLayout;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import databinding.FragmentAccountBinding;

@Page(name = "帐号管理")
public class AccountFragment extends BaseBindingFragment<FragmentAccountBinding> implements View.OnClickListener {

    private TextView nickname;
    private XUIAlphaImageView headView;
    private TextView signContent;
    private TextView phonenumber;

    private XUIAlphaRelativeLayout nicknameView;
    private XUIAlphaRelativeLayout signContentView;
    private XUIAlphaRelativeLayout phonenumberView;
    private XUIAlphaRelativeLayout avatar;
    private XUIAlphaRelativeLayout closeAccountView;

    /**
     * Set only by initData; it stays null until a cached UserInfo with code 200 and a user is
     * found, and while it is null the edit dialogs change nothing.
     */
    private User currentUser;//当前用户

    /**
     * The GET runs on a worker thread, but the calling thread waits up to 3000 ms on join; if the
     * request takes longer, the method returns and the worker still updates the views later
     * through runOnUiThread.
     */
    private void getUserInfo() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //执行网络操作
                String userInfoString = HttpUtil.doGetByToken("https://www.app-server.example/prod-api/getInfo");
                System.out.println(userInfoString);
                UserInfo userInfo = JsonUtil.fromJson(userInfoString, UserInfo.class);
                // An empty or unparseable reply gives null and ends the refresh with no message,
                // leaving the old cache entry in place.
                if (userInfo == null) {
                    return;
                }
                if (userInfo.getCode() == 200) {
                    CacheMemoryStaticUtils.put("loginUserKey", userInfo);
                    ThreadUtils.runOnUiThread(() -> initData());
                } else {
                    XToastUtils.warning("获取用户信息失败，请稍后再试");
                }
            }
        });
        thread.start();// 启动新的线程
        try {
            //最多等待子线程3秒
            thread.join(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each time the page becomes visible again, for example when returning from
     * NewAccountFragment, the profile is fetched again so edits made on other pages show up.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * Fills the views from the cache only, with no network call; a missing entry warns the user
     * and leaves the page, while a non-200 entry or one without a user leaves the views unchanged.
     */
    private void initData() {
        UserInfo userInfo = CacheMemoryStaticUtils.get("loginUserKey");
        if (userInfo == null) {
            XToastUtils.warning("用户数据异常，请重新登入");
            popToBack();
            return;
        }
        if (userInfo == null || userInfo.getCode() != 200 || userInfo.getUser() == null) {
            return;
        }
        currentUser = userInfo.getUser();
        String nickName = userInfo.getUser().getNickName();
        nickName = StringUtils.isEmpty(nickName) ? "若可用户" : nickName;
        // The fallback nickname means charAt(0) always has a character, and that first character
        // is drawn white on a 50 dp circle in the theme colour.
        String text = String.valueOf(nickName.charAt(0));
        BitmapDrawable drawable = DrawableUtils.createCircleDrawableWithText(getResources(), SizeUtils.dp2px(50), androidx.core.content.ContextCompat.getColor(getContext(), R.color.xui_config_color_main_theme), text, DensityUtils.sp2px(getContext(), 20), Color.WHITE);
        headView.setImageDrawable(drawable);
        nickname.setText(nickName);

        String sign = userInfo.getUser().getSign();
        sign = StringUtils.isEmpty(sign) ? "" : sign;
        signContent.setText(sign);

        String phonenumberStr = userInfo.getUser().getPhonenumber();
        // An absent number gets the placeholder so that the masking below still has characters to
        // replace.
        phonenumberStr = StringUtils.isEmpty(phonenumberStr) ? "xxxxxxxxxxx" : phonenumberStr;
        phonenumberStr = RuokeUtil.replace(phonenumberStr, 3, 7, '*');
        phonenumber.setText(phonenumberStr);
    }

    @Override
    public void onClick(View view) {
        // Clicks on avatar_view also arrive here, but no branch matches that id, so they do
        // nothing.
        int viewId = view.getId();
        if (viewId == R.id.close_account_view) {
            openPage(CloseAccountFragment.class);
        } else if (viewId == R.id.logout_btn) {
            DialogLoader.getInstance().showConfirmDialog(
                    getContext(),
                    getString(R.string.lab_prompt),
                    getString(R.string.logout_prompt),
                    (dialog, which) -> {
                        dialog.dismiss();
                        logout(); // 退出帐号
                    },
                    getString(R.string.lab_exit),
                    (dialog, which) -> dialog.dismiss()
            );
        } else {
            // The same variable is reused as the prefill text for the signature dialog.
            String nicknameStr = "";
            if (viewId == R.id.nickname_view) {
                if (currentUser != null) {
                    nicknameStr = currentUser.getNickName();
                }
                // With autoDismiss(false), the dialog closes only where the callbacks call
                // dismiss, which lets an empty nickname keep it open after the warning.
                new MaterialDialog.Builder(getContext())
                        .title("修改昵称")
                        .input(getString(R.string.nickname_hint), nicknameStr, false, (dialog, input) -> {
                        })
                        .inputRange(0, 15)
                        .positiveText(R.string.lab_submit)
                        .negativeText(R.string.lab_cancel)
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .onPositive((dialog, which) -> {
                            // Trimming first means a nickname of only spaces is rejected as empty.
                            String content = dialog.getInputEditText().getText().toString().trim();
                            if(StringUtils.isEmpty(content)) {
                                XToastUtils.warning("昵称不能为空");
                                return;
                            }
                            if (currentUser != null) {
                                currentUser.setNickName(content);
                                updateUser();
                            }
                            dialog.dismiss();
                        })
                        .autoDismiss(false)
                        .cancelable(false)
                        .show();

            } else if (viewId == R.id.sign_content_view) {
                if (currentUser != null) {
                    nicknameStr = currentUser.getSign();
                }
                new MaterialDialog.Builder(getContext())
                        .title("修改签名")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                        .input(getString(R.string.sign_hint), nicknameStr, true, (dialog, input) -> {
                        })
                        .inputRange(0, 15)
                        .positiveText(R.string.lab_submit)
                        .negativeText(R.string.lab_cancel)
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .onPositive((dialog, which) -> {
                            // The signature dialog allows empty input, so a blank signature is
                            // saved as an empty string.
                            String content = dialog.getInputEditText().getText().toString().trim();
                            if (currentUser != null) {
                                currentUser.setSign(content);
                                updateUser();
                            }
                            dialog.dismiss();
                        })
                        .autoDismiss(false)
                        .cancelable(false)
                        .show();
            } else if (viewId == R.id.phonenumber_view) {
                if (currentUser == null) {
                    return;
                }
                // The unmasked number from currentUser is passed, not the starred text shown on
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("phonenumber", currentUser.getPhonenumber());
                openPage(NewAccountFragment.class, bundle);
            }
        }
    }

    /**
     * The network call and event run in the background and ignore the reply, while the token and
     * cached user are cleared at once on the calling thread before the page closes.
     */
    private void logout() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行网络操作
                String returnPoString = HttpUtil.postByToken("https://www.app-server.example/prod-api/logout", "");
                System.out.println(returnPoString);
                Event event = new Event();
                event.setCommand(Event.Command.updateUserInfo);
                EventBusUtil.getEvent().post(event);
            }
        }).start();
        MMKVUtils.put("tokenKey", "");
        CacheMemoryStaticUtils.remove("loginUserKey");
        popToBack();
    }

    /**
     * Sends the whole currentUser as JSON. Because the dialog has already changed currentUser, a
     * failed reply leaves the edited value in memory while the text views keep the old text.
     */
    private void updateUser() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行网络操作
                String returnPoString = HttpUtil.putByToken("https://www.app-server.example/prod-api/system/user/profile", JsonUtil.toJson(currentUser));
                System.out.println(returnPoString);
                // A null parse result ends the thread with no feedback to the user.
                ReturnPo returnPo = JsonUtil.fromJson(returnPoString, ReturnPo.class);
                if (returnPo == null) {
                    return;
                }
                if (returnPo.getCode() == 200) {
                    Event event = new Event();
                    event.setCommand(Event.Command.updateUserInfo);
                    EventBusUtil.getEvent().post(event);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nickname.setText(currentUser.getNickName());
                            signContent.setText(currentUser.getSign());
                            XToastUtils.success("修改成功");
                        }
                    });
                } else if (returnPo.getCode() == 401) {
                    // A 401 reply drops the cached user, tells listeners the user changed, and
                    // leaves the page, all on the UI thread because it touches views.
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
                            XToastUtils.info(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Relies on initViews having run first; otherwise these fields are still null, and the logout
     * button comes from the binding instead of findViewById.
     */
    @Override
    public void initListeners() {
        nicknameView.setOnClickListener(this);
        signContentView.setOnClickListener(this);
        avatar.setOnClickListener(this);
        phonenumberView.setOnClickListener(this);
        closeAccountView.setOnClickListener(this);
        binding.logoutBtn.setOnClickListener(this);
    }

    /**
     * initData runs last because it writes into the views bound just above.
     */
    @Override
    public void initViews() {
        nickname = findViewById(R.id.nickname);
        headView = findViewById(R.id.head_view);
        signContent = findViewById(R.id.sign_content);
        phonenumber = findViewById(R.id.phonenumber);

        nicknameView = findViewById(R.id.nickname_view);
        signContentView = findViewById(R.id.sign_content_view);
        phonenumberView = findViewById(R.id.phonenumber_view);
        avatar = findViewById(R.id.avatar_view);
        closeAccountView = findViewById(R.id.close_account_view);
        initData();
    }

    /**
     * Always returns the empty extras instance rather than extras built from the fragment's
     * arguments.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    /**
     * Inflates without attaching so that attaching happens only when asked, then checks the
     * required child ids one by one. missingId is set before each check, so if a check fails it
     * still holds the first id that was not found; a missing head_view, for example, throws naming
     * head_view. Only the root and the logout button go into the binding.
     */
    @Override
    public FragmentAccountBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // 逐个检查必需的子控件，记录缺失的控件ID
        int missingId = R.id.avatar_view;
        if (com.bumptech.glide.e_2.findChildViewById(R.id.avatar_view, root) != null) {
            missingId = R.id.close_account_view;
            if (com.bumptech.glide.e_2.findChildViewById(R.id.close_account_view, root) != null) {
                missingId = R.id.head_view;
                if (com.bumptech.glide.e_2.findChildViewById(R.id.head_view, root) != null) {
                    missingId = R.id.logout_btn;
                    XUIAlphaRelativeLayout logoutBtn = (XUIAlphaRelativeLayout) com.bumptech.glide.e_2.findChildViewById(R.id.logout_btn, root);
                    if (logoutBtn != null) {
                        missingId = R.id.nickname;
                        if (com.bumptech.glide.e_2.findChildViewById(R.id.nickname, root) != null) {
                            missingId = R.id.nickname_view;
                            if (com.bumptech.glide.e_2.findChildViewById(R.id.nickname_view, root) != null) {
                                missingId = R.id.phonenumber;
                                if (com.bumptech.glide.e_2.findChildViewById(R.id.phonenumber, root) != null) {
                                    missingId = R.id.phonenumber_view;
                                    if (com.bumptech.glide.e_2.findChildViewById(R.id.phonenumber_view, root) != null) {
                                        missingId = R.id.sign_content;
                                        if (com.bumptech.glide.e_2.findChildViewById(R.id.sign_content, root) != null) {
                                            missingId = R.id.sign_content_view;
                                            if (com.bumptech.glide.e_2.findChildViewById(R.id.sign_content_view, root) != null) {
                                                // Reached only when all ten ids are found; the cast
                                                // requires the layout's root to be a LinearLayout.
                                                return new FragmentAccountBinding((LinearLayout) root, logoutBtn);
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
        // getResourceName returns the full package:type/entry name, so the message names exactly
        // which view is missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
