package com.dranenex.app.fragment;


import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.UserInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import databinding.ProfileFragmentBinding;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseBindingFragment<ProfileFragmentBinding> implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Opens the sleep-timer dialog. The Timer is held in an AtomicReference that the show and
     * dismiss listeners share, so the timer started inside the dialog can be cancelled when the
     * dialog closes.
     */
    private void autoStopPlay() {
        AtomicReference<Timer> timer = new AtomicReference<>();
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_auto_close, true)
                .title("定时关闭播放")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the dialog only stops the per-second label updates.
                        // "autoStopPlayKey" stays in the cache, so reopening the dialog shows the
                        // running state again.
                        if (timer.get() != null) {
                            timer.get().cancel();
                            timer.get().purge();
                        }
                    }
                })
                .build();
        dialog.show();
        // The show listener wires up the dialog's views and gets the same timer holder as the
        // dismiss listener.
        dialog.setOnShowListener(new ProfileFragment$2(this, dialog, timer));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // No extras are passed to view-model factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public ProfileFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        // container must be non-null when attachToParent is true.
        if (attachToParent) {
            container.addView(view);
        }
        // 依次查找必需的子控件，缺失时记录其id
        int missingId = R.id.auto_close_btn;
        SuperTextView autoCloseBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.auto_close_btn, view);
        if (autoCloseBtn != null) {
            missingId = R.id.about_btn;
            SuperTextView aboutBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.about_btn, view);
            if (aboutBtn != null) {
                missingId = R.id.account_btn;
                SuperTextView accountBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.account_btn, view);
                if (accountBtn != null) {
                    missingId = R.id.about_ext;
                    SuperTextView aboutExt = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.about_ext, view);
                    if (aboutExt != null) {
                        missingId = R.id.feedback_btn;
                        SuperTextView feedbackBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.feedback_btn, view);
                        if (feedbackBtn != null) {
                            missingId = R.id.scan_btn;
                            SuperTextView scanBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.scan_btn, view);
                            if (scanBtn != null) {
                                missingId = R.id.settings_btn;
                                SuperTextView settingsBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.settings_btn, view);
                                if (settingsBtn != null) {
                                    missingId = 2131297265;
                                    if ((RadiusImageView) com.bumptech.glide.e_2.findChildViewById(2131297265, view) != null) {
                                        // The root is cast to SmartRefreshLayout. The image view
                                        // is required to be present but is not kept in the
                                        // binding.
                                        return new ProfileFragmentBinding((SmartRefreshLayout) view, autoCloseBtn, aboutBtn, accountBtn,
                                                aboutExt, feedbackBtn, scanBtn, settingsBtn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the first id that was not found, so the message names exactly that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        //暂无
    }

    @Override
    public void initListeners() {
        // Every button uses this fragment as its listener, and onClick dispatches on view id. A
        // button added here also needs a branch there.
        binding.settingsBtn.setOnSuperTextViewClickListener(this);
        binding.autoCloseBtn.setOnSuperTextViewClickListener(this);
        binding.accountBtn.setOnSuperTextViewClickListener(this);
        binding.feedbackBtn.setOnSuperTextViewClickListener(this);
        binding.aboutBtn.setOnSuperTextViewClickListener(this);
        binding.aboutExt.setOnSuperTextViewClickListener(this);
        binding.scanBtn.setOnSuperTextViewClickListener(this);
    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @Override
    public void onClick(SuperTextView view) {
        int id = view.getId();
        if (id == R.id.settings_btn) {
            openNewPage(SettingsFragment.class);
        } else if (id == R.id.about_btn) {
            openNewPage(AboutFragment.class);
        } else if (id == R.id.about_ext) {
            openNewPage(DspFragment.class);
        } else if (id == R.id.feedback_btn) {
            openNewPage(FeedbackFragment.class);
        } else if (id == R.id.account_btn) {
            // Login state comes only from the in-memory cache. A null "loginUserKey" entry leads
            // to login; any stored value leads to the account page.
            UserInfo userInfo = CacheMemoryStaticUtils.get("loginUserKey");
            if (userInfo == null) {
                openNewPage(LoginFragment.class);
            } else {
                openNewPage(AccountFragment.class);
            }
        } else if (id == R.id.auto_close_btn) {
            autoStopPlay();
        } else if (id == R.id.scan_btn) {
            // 进入歌名扫描页面
            openNewPage(ScanSongByFileFragment.class);
        }
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }
}
