/*
 * Theme settings page with two buttons. Each one opens a confirmation dialog and, on confirmation,
 * stores a theme through ThemeUtil and restarts the app so that it takes effect. The default
 * button passes 0 and the black button passes 1 to reStartApp, which maps the number to a theme
 * inside the dialog's positive callback. viewBindingInflate checks that both buttons and a
 * stateful layout exist before building the binding, but keeps only the two buttons.
 */
package com.dranenex.app.fragment;


import com.dranenex.app.R;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.utils.RuokeUtil;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import databinding.ThemeBinding;

/**
 * 此类用于设置主题
 **/
@Page(name = "主题设置")
public class ThemeFragment extends BaseBindingFragment<ThemeBinding> {

    @Override
    public ThemeBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        // 逐个检查布局中必需的子视图，缺失时抛出异常
        int id = R.id.empty_view_tv;
        // id is updated before each lookup, so the exception below names the first view that is
        // missing.
        Button btnBlack = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.empty_view_tv, view);
        if (btnBlack != null) {
            id = R.id.btn_default;
            Button btnDefault = (Button) com.bumptech.glide.e_2.findChildViewById(R.id.btn_default, view);
            if (btnDefault != null) {
                id = R.id.state_layout;
                if ((StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.state_layout, view) != null) {
                    // The stateful layout must exist but is not kept; the root must be a
                    // LinearLayout for this cast.
                    return new ThemeBinding((LinearLayout) view, btnBlack, btnDefault);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        // Both buttons lead to reStartApp and differ only in the number they pass: 0 for the
        // default button, 1 for the black one.
        this.binding.btnDefault.setOnClickListener(this::onRestartClick);
        this.binding.btnBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reStartApp(1);
            }
        });
    }

    /**
     * 切换默认主题
     */
    private void onRestartClick(View view) {
        reStartApp(0);
    }

    private void reStartApp(int i) {
        // The theme is saved and the app restarted only from the positive callback, so dismissing
        // the dialog changes nothing.
        e_2.k(new MaterialDialog.Builder(getContext()), 2131951689, 2131951876, 2131951756, 2131951747)
                .onPositive((dialog, which) -> {
                    // Any value other than 0 or 1 sets no theme, but the app is still restarted.
                    if (i == 0) ThemeUtil.setTheme(ThemeUtil.defaultTheme);
                    else if (i == 1) ThemeUtil.setTheme(ThemeUtil.blackTheme);
                    RuokeUtil.restartApp();
                })
                .show();

    }

}
