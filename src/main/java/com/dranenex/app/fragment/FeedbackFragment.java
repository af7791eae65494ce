/*
 * Sends a feedback message together with a contact value to the server. The commit button's
 * handler checks both trimmed fields, disables the button and posts the pair as JSON from a cached
 * background thread. The reply only decides which toast appears, and every toast goes through
 * showInfo.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.utils.HttpUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import databinding.FeedbackBinding;

@Page(name = "意见反馈")
public class FeedbackFragment extends BaseBindingFragment<FeedbackBinding> {
    @Override
    public void initViews() {
        // These views are looked up by id rather than through the binding.
        Button commit =  (Button)findViewById(R.id.commit);
        MaterialEditText contactView = (MaterialEditText)findViewById(R.id.contact);
        MultiLineEditText feelingView = (MultiLineEditText)findViewById(R.id.feeling);
        commit.setOnClickListener((View view) -> {
            String contact = contactView.getEditValue().trim();
            String feeling = feelingView.getContentText().trim();
            // Content is checked before contact, so when both are empty only the content message
            // is shown.
            if (StringUtils.isEmpty(feeling)) {
                showInfo("内容不能为空");
                return;
            }
            if (StringUtils.isEmpty(contact)) {
                showInfo("联系方式不能为空");
                return;
            }
            // The button is disabled before the request so repeated taps cannot send duplicates.
            // It is re-enabled only when the call returns null and stays disabled after a send
            // succeeds.
            commit.setEnabled(false);
            //post
            Map<String, String> params = new HashMap<>();
            params.put("contact", contact);
            params.put("content", feeling);
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<String>() {
                @Override
                public String doInBackground() throws Throwable {
                    return HttpUtil.post("https://api.example/prod-api/app/feedback", JsonUtil.toJson(params));
                }

                @Override
                public void onSuccess(String result) {
                    // Only null counts as failure; any non-null body, whatever it contains, is
                    // treated as submitted.
                    if (result == null) {
                        commit.setEnabled(true);
                        showInfo("服务正忙，提交失败");
                        return;
                    }
                    showInfo("您已经成功提交，感谢您的反馈！");

                }
            });
        });
    }

    @Override
    public void initListeners() {

    }

    private void showInfo(String info) {
        // Posting through runOnUiThread lets showInfo be called from the click handler and from
        // task callbacks alike.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XToastUtils.info(info);
            }
        });
    }

    @Override
    public FeedbackBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FeedbackBinding.inflate(inflater, container, attachToRoot);
    }

}
