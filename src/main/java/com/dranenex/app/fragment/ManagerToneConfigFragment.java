/*
 * Loads the signed-in user's saved effect configurations from the server into a list, and lets the
 * user save the current effect settings under a name. initViews wires the save button and list
 * view, then calls initView. initView shows a loading state and, after a 500 ms one-shot timer,
 * fetches the rows on the timer thread and maps each into a ManagerToneconfig. It then posts the
 * state-layout and adapter updates back to the UI thread. A successful save runs initView again so
 * the list reloads, and a 401 reply on either path clears the cached login, broadcasts
 * updateUserInfo and leaves the page.
 */
package com.dranenex.app.fragment;


import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerToneconfig;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.ReturnTable;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.HttpUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.ToneConfigListAdapter;
import effect.EffectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import databinding.ManagerToneconfigBinding;

@Page(name = "效果器配置管理")
public class ManagerToneConfigFragment extends BaseBindingFragment<ManagerToneconfigBinding> implements View.OnClickListener {


    /**
     * Created on the first successful load and reused afterwards, so later reloads refill its data
     * list in place instead of replacing the adapter.
     */
    private ToneConfigListAdapter toneconfigListAdapter;
    /**
     * Assigned in initViews before initView runs, because the first load hands the new adapter to
     * this view.
     */
    private ListView listView;

    /**
     * Fetches the configuration list and shows one of three outcomes: loading then content, an
     * empty state, or a toast. It can be called again at any time to refresh.
     */
    private void initView(){
        binding.stateLayout.showLoading();
        // The TimerTask runs on the Timer's own background thread, which keeps the blocking HTTP
        // call off the UI thread. The timer is cancelled as the task's first step, so it never
        // fires a second time.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Only the first page of 100 rows is requested, so at most 100 configurations are
                // listed.
                String s = HttpUtil.doGetByToken("https://api.service.example/prod-api/app/toneconfig/list?pageNum=1&pageSize=100");
                ReturnTable returnTable = JsonUtil.fromJson(s, ReturnTable.class);
                // A reply that cannot be parsed yields null here and is shown as a
                // server-maintenance message in the empty state rather than as an error toast.
                if (returnTable == null){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.stateLayout.showEmpty("服务器可能正在维护，请稍后再试");
                        }
                    });
                    return;
                }
                if (returnTable.getCode() == 200){
                    List<Map<String, Object>> rows = returnTable.getRows();
                    final List<ManagerToneconfig> list = new ArrayList<>();

                    // Each row map becomes one ManagerToneconfig. Every field goes through
                    // Convert.to with a typed default as the second argument, so a row lacking,
                    // for example, "isDefault" is stored with 0.
                    for (Map<String, Object> stringObjectMap : rows) {
                        ManagerToneconfig managerToneconfig = new ManagerToneconfig();
                        managerToneconfig.setName(com.dranenex.app.utils.Convert.to(stringObjectMap.get("name"), ""));
                        managerToneconfig.setId(com.dranenex.app.utils.Convert.to(stringObjectMap.get("id"), 0L));
                        managerToneconfig.setNum(com.dranenex.app.utils.Convert.to(stringObjectMap.get("num"), ""));
                        managerToneconfig.setDeviceType(com.dranenex.app.utils.Convert.to(stringObjectMap.get("deviceType"), 0));
                        managerToneconfig.setIsDefault(com.dranenex.app.utils.Convert.to(stringObjectMap.get("isDefault"), 0));
                        managerToneconfig.setCreateTime(com.dranenex.app.utils.Convert.to(stringObjectMap.get("createTime"), ""));
                        list.add(managerToneconfig);

                    }
                    // The state layout switches on the mapped list's size: 0 rows show the "no
                    // data" empty state, and any other count shows the content.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list.isEmpty()){
                                binding.stateLayout.showEmpty("暂无数据");
                            }else {
                                binding.stateLayout.showContent();
                            }
                        }
                    });
                    // This check and the adapter's creation happen on the timer thread. Only the
                    // later list-view and data updates are posted to the UI thread.
                    if (toneconfigListAdapter != null){
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing and refilling the adapter's own list on the UI thread
                                // keeps the adapter instance already attached to the list view
                                // valid.
                                toneconfigListAdapter.data.clear();
                                toneconfigListAdapter.data.addAll(list);
                                toneconfigListAdapter.notifyDataSetChanged();
                            }
                        });
                    }else {
                        // The adapter is built from the freshly mapped list, and the list view
                        // receives it only in the posted UI-thread task.
                        toneconfigListAdapter = new ToneConfigListAdapter(getContext(), list);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setAdapter(toneconfigListAdapter);
                                toneconfigListAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                }else if (returnTable.getCode() == 401){
                    // An expired token removes "loginUserKey" from the memory cache and posts an
                    // updateUserInfo event so other screens refresh. It then pops this page.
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
                    // Any other response code shows the server's message as an info toast, and the
                    // loading state is left as it is.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.info(returnTable.getMsg());
                        }
                    });
                }
            }
        }, 500);
    }

    @Override
    public void initViews() {
        // The save button uses the clickListener field below, not this fragment's own onClick.
        findViewById(R.id.saveButton).setOnClickListener(clickListener);
        listView = findViewById(R.id.listview);
        initView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    /**
     * Opens a form dialog asking for a name, then uploads the current EffectManager config under
     * that name.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {
            // autoDismiss(false) keeps the dialog open after a button press, so each callback must
            // dismiss it itself. This lets an empty name leave the form showing. cancelable(false)
            // blocks dismissal from outside the buttons.
            new MaterialDialog.Builder(getContext())
                    .customView(R.layout.save_toneconfig_form, true)
                    .title("保存当前效果器配置")
                    .positiveText("确定")
                    .negativeText("取消")
                    .cancelable(false)
                    .autoDismiss(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MaterialEditText nameEdit = dialog.findViewById(R.id.nameEdit);
                            String name = nameEdit.getEditValue().trim();
                            // The name is trimmed first, so a name of only spaces is rejected and
                            // the dialog stays open.
                            if (StringUtils.isEmpty(name)){
                                XToastUtils.warning("请填写名称");
                                return;
                            }
                            final ManagerToneconfig managerToneconfig = new ManagerToneconfig();
                            managerToneconfig.setName(name);
                            // The config is serialized at the moment of the tap, so later effect
                            // changes are not part of this save.
                            managerToneconfig.setConfig(JsonUtil.toJson(EffectManager.getInstance().config));
                            // The upload runs on a new plain thread, and every UI change from its
                            // result is posted back with ThreadUtils.runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String post = HttpUtil.postByToken("https://api.service.example/prod-api/app/toneconfig", JsonUtil.toJson(managerToneconfig));
                                    ReturnPo returnPo = JsonUtil.fromJson(post, ReturnPo.class);
                                    // An unparseable reply ends the thread silently with no toast,
                                    // because the dialog is already gone.
                                    if (returnPo == null){
                                        return;
                                    }
                                    if (returnPo.getCode() == 200){
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reloading through initView brings the newly saved
                                                // entry into the list.
                                                initView();
                                            }
                                        });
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
                            // The dialog closes as soon as the upload thread starts, before any
                            // reply arrives.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty extras, so no default arguments are passed to ViewModel factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public ManagerToneconfigBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The view is inflated without attaching, and it is added to the container by hand only
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_dsp_graphic_eq_item, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // Each required child view is looked up in turn; the first missing one is reported
        int missingId = R.id.saveButton;
        // The save button and list view are only checked for presence here. The binding keeps just
        // the root and the state layout, and initViews finds the other two by id.
        if ((XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.saveButton, view) != null) {
            missingId = R.id.listview;
            if ((ListView) com.bumptech.glide.e_2.findChildViewById(R.id.listview, view) != null) {
                missingId = R.id.state_layout;
                StatefulLayout stateLayout = (StatefulLayout) com.bumptech.glide.e_2.findChildViewById(R.id.state_layout, view);
                if (stateLayout != null) {
                    return new ManagerToneconfigBinding((LinearLayout) view, stateLayout);
                }
            }
        }
        // missingId holds the id of the last lookup attempted, so the exception names the first
        // required view that was absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
