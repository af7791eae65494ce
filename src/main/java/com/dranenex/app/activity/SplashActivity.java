/*
 * Runs the splash screen. When privacy consent was already given, it zooms in the app name and
 * invokes SplashAnimationCallback when the animation ends. Otherwise it hides the name and shows a
 * bottom sheet with the privacy text and disagree and agree buttons, which back presses and
 * outside taps cannot dismiss.
 */
package com.dranenex.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.InstallReferrerResult;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.e_2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.f_2;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.utils.SettingUtils;
import com.dranenex.app.utils.Utils;

import app.dialog.SheetHolder2;

import app.listener.SplashAnimationCallback;

import com.dranenex.app.R;

import app.media.view.EqController;


public class SplashActivity extends BaseActivity<EqController> {
    /**
     * Set only in the consent branch of onCreate, so it stays null when consent was already given.
     */
    public SheetHolder2 privacyDialog;
    /**
     * Given the value 0 by the static initializer, the same as DEFAULT_STATE.
     */
    public static final int START_VALUE;
    /** The same start value, under the name SplashAnimationCallback reads. */
    public static final int DEFAULT_STATE = 0;

    static {
        START_VALUE = 0;
    }

    @Override
    public final z1.a_2 createBinding(LayoutInflater inflater) {
        // The window background is set before the layout is inflated.
        getWindow().setBackgroundDrawableResource(R.color.windowBackground);
        View view = inflater.inflate(com.dranenex.app.R.layout.activity_splash, null, false);
        // appname is the only required view; if it is missing, the exception names its resource.
        TextView textView = (TextView) e_2.findChildViewById(com.dranenex.app.R.id.appname, view);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(com.dranenex.app.R.id.appname);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new EqController(19, (RelativeLayout) view, textView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same appname view that the binding holds.
        TextView btnAgree = findViewById(com.dranenex.app.R.id.appname);
        if (SettingUtils.isAgreePrivacy()) {
            // ZoomIn runs for 1500 ms, and when it ends the callback receives this activity.
            YoYo.with(Techniques.ZoomIn)
                    .duration(1500)
                    .repeatMode(5)
                    .onEnd(new SplashAnimationCallback(this))
                    .playOn(btnAgree);
        } else {
            // The name is hidden while the consent sheet is shown.
            btnAgree.setVisibility(View.GONE);
            // A local variable that shadows the field; it is copied into the field after the
            // buttons are wired.
            SheetHolder2 privacyDialog = new SheetHolder2();
            // BottomSheetDialog的高度和宽度：
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ((ScreenUtils.getScreenHeight() / 2.0f)));

            // 创建BottomSheetDialog对象
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            privacyDialog.dialog = bottomSheetDialog;

            // 加载布局文件
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
            // 给BottomSheetDialog添加布局文件及其布局参数
            bottomSheetDialog.setContentView(dialogView, layoutParams);

            // With both calls set to false, neither back nor an outside tap closes the sheet.
            bottomSheetDialog.setCancelable(false);
            // 默认 点返回键，和外部，都可以取消弹窗
            bottomSheetDialog.setCanceledOnTouchOutside(false);

            TextView textSubtitle = dialogView.findViewById(R.id.text_subtitle);
            TextView privacyText = dialogView.findViewById(R.id.text_privacy_policy);

            // 设置隐私政策跳转
            privacyText.setText(Utils.getPrivacyContent(SplashActivity.this));
            // 显示跳转
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());

            // The subtitle puts what_is_music and app_name on two lines.
            String textSub = getResources().getText(R.string.what_is_music) + "\n" + getResources().getText(R.string.app_name);
            textSubtitle.setText(textSub);
            // 拒绝
            dialogView.findViewById(R.id.btn_disagree).setOnClickListener(new f_2(this, 24));

            // 同意
            dialogView.findViewById(R.id.btn_agree).setOnClickListener(new f_2(privacyDialog, 25));

            // The disagree listener gets this activity, while the agree listener gets the holder
            // itself, whose host is set on the next line.
            this.privacyDialog = privacyDialog;
            privacyDialog.host = new InstallReferrerResult(this, 29);
            // 展示出来
            bottomSheetDialog.show();

            // 将底部弹窗的背景设为透明
            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getWindow().findViewById(com.blankj.utilcode.R.id.design_bottom_sheet);
            // The container is looked up after show and guarded against null; when it is present,
            // its background is cleared so only the inflated layout's own background shows.
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
