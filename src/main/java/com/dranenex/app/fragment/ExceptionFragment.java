/*
 * Shows the text passed in the "content" argument and offers two buttons: one exits the app, the
 * other uploads that text with ROM, device, Android and app version details as a JSON POST. The
 * send handler runs on the UI thread and sets the `send` flag before it starts a worker thread,
 * which checks the network, posts, and returns to the UI thread for every toast. The flag is
 * cleared only when the network is unavailable, so the user can retry. The view binding is built
 * by hand from the inflated layout.
 */
package com.dranenex.app.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.button.MaterialButton;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import java.util.HashMap;

import app.databinding.ExceptionFragmentBinding;

@Page(anim = CoreAnim.slide)
public class ExceptionFragment extends BaseFragment<ExceptionFragmentBinding> implements View.OnClickListener {

    /**
     * Set on the UI thread before the worker starts, so only the first tap per fragment instance
     * starts an upload (cleared again if the network was unavailable); later taps just show the
     * thanks toast.
     */
    private boolean send = false;

    @Override
    public TitleBar initTitle() {
        // No TitleBar object is handed back for this page.
        return null;
    }

    public static void onExitClick(View view) {
        AppUtil.exitApp();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {
        // getArguments() must not be null here; a missing "content" key shows and sends an empty
        // string.
        String content = getArguments().getString("content", "");
        binding.contentText.setText(content);

        binding.exitButton.setOnClickListener(ExceptionFragment::onExitClick);
        binding.sendButton.setOnClickListener(v -> {
            if (send) {
                ToastUtil.toast("Thank you for your feedback");
                return;
            }
            // Set before the thread starts, so a second tap during the upload sees true and starts
            // no duplicate upload.
            send = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The availability check and the upload both run on this worker thread, not
                    // the UI thread.
                    if (NetworkUtils.isAvailable()) {
                        HashMap<String, Object> body = new HashMap<>();
                        body.put("content", content);
                        body.put("romName", RomUtils.getRomInfo().getName());
                        body.put("romVersion", RomUtils.getRomInfo().getVersion());
                        body.put("deviceManufacturer", Build.MANUFACTURER);
                        body.put("deviceModel", Build.MODEL);
                        body.put("androidVersion", Build.VERSION.RELEASE);
                        body.put("androidSdk", Build.VERSION.SDK_INT);
                        body.put("appVersion", AppUtils.getAppVersionName());
                        body.put("appCode", AppUtils.getAppVersionCode());
                        // The return value of HttpUtil.post is not used, so the thanks toast
                        // follows any call that returns.
                        HttpUtil.post("https://api.feedback.example/prod-api/app/log", GsonUtils.toJson(body));

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.toast("Thank you for your feedback");
                            }
                        });
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared on the UI thread, where the click handler reads it, so
                                // the next tap tries again.
                                send = false;
                                ToastUtil.toast("Network error");
                            }
                        });
                    }
                }
            }).start();

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public ExceptionFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated unattached and added by hand only when asked, so the binding alone decides
        // attachment.
        View rootView = inflater.inflate(R.layout.exception_fragment, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        // The text view's id comes from the page library's R class, not the app's R.
        int i = com.xuexiang.xpage.R.id.content;
        TextView contentText = (TextView) com.bumptech.glide.e_2.findChildViewById(i, rootView);
        if (contentText != null) {
            i = R.id.exitButton;
            MaterialButton exitButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(i, rootView);
            if (exitButton != null) {
                i = R.id.sendButton;
                MaterialButton sendButton = (MaterialButton) com.bumptech.glide.e_2.findChildViewById(i, rootView);
                if (sendButton != null) {
                    return new ExceptionFragmentBinding((LinearLayout) rootView, contentText, exitButton, sendButton);
                }
            }
        }
        // `i` still holds the id of the first lookup that failed, so the message names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
