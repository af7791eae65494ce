/*
 * Builds the about page from a toolbar-and-panels layout and wires each panel to an action. Three
 * panels open AgentWebActivity on a web page passed as an Intent extra, and one pushes the
 * open-source page. The toolbar's navigation arrow pops back. The subtitle shows the app's version
 * name and code, and the title shows a formatted resource string with the current year. The static
 * forwarders at the end let outside listener classes reach the private click handlers.
 */
package com.dranenex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.core.webview.AgentWebActivity;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

import app.databinding.PanelToolbarBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.lifecycle.viewmodel.CreationExtras;

@Page
public class AboutFragment extends BaseFragment<PanelToolbarBinding> {

    private void onBackClick(View view) {
        popToBack();
    }

    /**
     * Needs the fragment to be attached, because the Context from getContext both builds the
     * Intent and starts the activity.
     */
    private void onWebsiteClick(View view) {
        Context context = getContext();
        int requestCode = AgentWebActivity.DEFAULT_REQUEST;
        Intent intent = new Intent(context, AgentWebActivity.class);
        // The page address travels as a string extra under this key. The three web handlers differ
        // only in the value they put here.
        intent.putExtra("com.xuexiang.xuidemo.base.webview.key_url", "https://www.app.example");
        context.startActivity(intent);
    }

    /**
     * Same flow as onWebsiteClick, but it opens the user license agreement page.
     */
    private void onLicenseClick(View view) {
        Context context = getContext();
        int requestCode = AgentWebActivity.DEFAULT_REQUEST;
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("com.xuexiang.xuidemo.base.webview.key_url", "https://www.app.example/common/user_license_agreement.html");
        context.startActivity(intent);
    }

    /**
     * Same flow as onWebsiteClick, but it opens the privacy policy page.
     */
    private void onPrivacyClick(View view) {
        Context context = getContext();
        int requestCode = AgentWebActivity.DEFAULT_REQUEST;
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra("com.xuexiang.xuidemo.base.webview.key_url", "https://www.app.example/common/privacy_policy.html");
        context.startActivity(intent);
    }

    /**
     * Pushes OpenSourceFragment on the page stack and passes no arguments.
     */
    private void onOpenSourceClick(View view) {
        openNewPage(OpenSourceFragment.class);
    }

    /**
     * Hands the default view-model factory no creation extras.
     */
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Inflates without attaching, then adds the root to container only when attachToParent is set.
     * Each required child is then looked up in a fixed order, and a null result ends the chain.
     */
    public PanelToolbarBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.panel_toolbar, container, false);
        if (attachToParent) {
            container.addView(inflate);
        }
        // id always holds the view currently being looked up, so the exception below names the
        // first one that is missing. For example, if middle_panel is absent, id has already been
        // set to R.id.middle_panel when the chain stops.
        int id = R.id.content_panel;
        LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.content_panel, inflate);
        if (linearLayout != null) {
            id = R.id.middle_panel;
            LinearLayout linearLayout2 = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.middle_panel, inflate);
            if (linearLayout2 != null) {
                id = R.id.bottom_panel;
                LinearLayout linearLayout3 = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.bottom_panel, inflate);
                if (linearLayout3 != null) {
                    id = R.id.side_panel;
                    LinearLayout linearLayout4 = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.side_panel, inflate);
                    if (linearLayout4 != null) {
                        id = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, inflate);
                        if (materialToolbar != null) {
                            id = R.id.title_text;
                            TextView textView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.title_text, inflate);
                            if (textView != null) {
                                id = R.id.subtitle_text;
                                TextView textView2 = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.subtitle_text, inflate);
                                if (textView2 != null) {
                                    // The root itself must be a LinearLayout. It becomes the
                                    // binding's first view, followed by the seven children in
                                    // lookup order.
                                    return new PanelToolbarBinding((LinearLayout) inflate, linearLayout, linearLayout2, linearLayout3, linearLayout4, materialToolbar, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the saved id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Each panel gets its own handler. For version name 1.2 and code 12, the subtitle reads
     * "Version：1.2-Build-12".
     */
    @SuppressLint({"StringFormatInvalid"})
    public void initViews() {
        ((PanelToolbarBinding) binding).toolbar.setNavigationOnClickListener(this::onBackClick);
        ((PanelToolbarBinding) binding).subtitleText.setText("Version：" + AppUtils.getAppVersionName() + "-Build-" + AppUtils.getAppVersionCode());
        ((PanelToolbarBinding) binding).sidePanel.setOnClickListener(this::onWebsiteClick);
        ((PanelToolbarBinding) binding).bottomPanel.setOnClickListener(this::onLicenseClick);
        ((PanelToolbarBinding) binding).middlePanel.setOnClickListener(this::onPrivacyClick);
        ((PanelToolbarBinding) binding).contentPanel.setOnClickListener(this::onOpenSourceClick);
        ((PanelToolbarBinding) binding).titleText.setText(String.format(getResources().getString(R.string.about_our_right_content), new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date())));
    }

    /**
     * Returns null, so no TitleBar is built. The layout's own MaterialToolbar handles navigation.
     */
    public TitleBar initTitle() {
        return null;
    }

    // Static forms of the click handlers, for AboutClickListener (kinds 0 to 3 and the default).
    public static void onBackClick(AboutFragment fragment, View view) {
        fragment.onBackClick(view);
    }

    public static void onWebsiteClick(AboutFragment fragment, View view) {
        fragment.onWebsiteClick(view);
    }

    public static void onLicenseClick(AboutFragment fragment, View view) {
        fragment.onLicenseClick(view);
    }

    public static void onPrivacyClick(AboutFragment fragment, View view) {
        fragment.onPrivacyClick(view);
    }

    public static void onOpenSourceClick(AboutFragment fragment, View view) {
        fragment.onOpenSourceClick(view);
    }
}
