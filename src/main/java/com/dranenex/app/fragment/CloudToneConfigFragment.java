/*
 * Shows the user's cloud-saved tone configurations in a list and lets them save the current effect
 * settings under a name. Saving and loading each run the HTTP call on a new thread and switch back
 * to the UI thread for toasts, list updates and navigation. A successful save triggers a fresh
 * list load. Each load is tagged with a sequence number from loadSeq, so an older response that
 * arrives late cannot overwrite a newer one. A 401 from either call clears the cached login,
 * broadcasts a user-info update and leaves the page.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ManagerToneconfig;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.ReturnTable;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.HttpUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.common.StringUtils;

import adapter.ToneConfigAdapter;
import manager.ToneConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Page(name = "云上音效")
public class CloudToneConfigFragment extends XPageFragment implements View.OnClickListener {



    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cloud_tone_config, null);
    }


    /**
     * Opens the save dialog from the save button. Only the positive button starts an upload, and
     * only when the name field is non-empty.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new MaterialDialog.Builder(getContext()).customView(R.layout.card_save_dialog2,true)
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
                            MaterialEditText materialEditText = dialog.findViewById(R.id.et_name);
                            // Trimming first means a name made only of spaces counts as empty and
                            // is rejected with a warning.
                            String name = materialEditText.getEditValue().trim();
                            if(StringUtils.isEmpty(name)){
                                XToastUtils.warning("请填写名称");
                                return;
                            }
                            final ManagerToneconfig managerToneconfig = new ManagerToneconfig();
                            managerToneconfig.setName(name);
                            // Takes a snapshot of the live config from the ToneConfigManager
                            // singleton as JSON, before the thread starts, so later edits do not
                            // change what is uploaded.
                            managerToneconfig.setConfig(GsonUtil.toJsonString(ToneConfigManager.getInstance().config));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    String res = HttpUtil.postByToken("https://www.musicapp.example/prod-api/app/toneconfig",GsonUtil.toJsonString(managerToneconfig));
                                    System.out.println(res);
                                    final ReturnPo returnPo = GsonUtil.gsonToBean(res,ReturnPo.class);
                                    // A null parse result is reported as possible server
                                    // maintenance, and nothing else is done.
                                    if(returnPo==null){
                                        //服务器可能在维护
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                XToastUtils.info("服务器可能正在维护，请稍后再试");
                                            }
                                        });
                                        return;
                                    }

                                    if(returnPo.getCode()==200){
                                        // Runs on the worker thread, which is acceptable because
                                        // initView only starts another thread and touches no views
                                        // directly; the reload makes the new entry appear.
                                        initView();
                                    }else if(returnPo.getCode()==401){
                                        //登陆过期，重新登陆
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                XToastUtils.toast("登入状态已过期，请重新登入");
                                                // Dropping the cached login entry and posting
                                                // updateUserInfo lets other listeners refresh their
                                                // login state before this page is popped.
                                                CacheMemoryStaticUtils.remove("loginUserKey");
                                                Event event = new Event();
                                                event.setCommand(Event.Command.updateUserInfo);
                                                EventBusUtil.getEvent().post(event);

                                                popToBack();
                                            }
                                        });

                                    }else{
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                XToastUtils.info(returnPo.getMsg());
                                            }
                                        });

                                    }
                                }
                            }).start();

                            // Dismisses as soon as the upload thread starts, without waiting for
                            // it. The outcome shows up later only as a toast or a reloaded list.
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };

    @Override
    public void initViews() {

        findViewById(R.id.btn_save).setOnClickListener(clickListener);
        listView = findViewById(R.id.lv_toneconfig);
        initView();

    }

    @Override
    public void initListeners() {

    }

    private void initView() {

        // Every call takes a new, higher number, even when calls come from different threads. If
        // loads 1 and 2 overlap and 2 finishes first, shownSeq becomes 2, and load 1's result is
        // discarded when it arrives.
        final int seq = loadSeq.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Fetches a single page of at most 100 entries, so any entries past the first 100
                // are not listed.
                String resultStr = HttpUtil.doGetByToken("https://www.musicapp.example/prod-api/app/toneconfig/list?pageNum=1&pageSize=100");
                System.out.println(resultStr);
                final ReturnTable returnTable = GsonUtil.gsonToBean(resultStr,ReturnTable.class);
                if(returnTable==null){
                    //服务器可能在维护
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.info("服务器可能正在维护，请稍后再试");
                        }
                    });

                    return;
                }
                if(returnTable.getCode()==200){
                    // Rows arrive as generic maps from the JSON parse. Each one is copied into a
                    // new ManagerToneconfig with only name, id and createTime; the config body is
                    // not part of the list.
                    final List rows = returnTable.getRows();
                    final List<ManagerToneconfig> objectList = new ArrayList<ManagerToneconfig>();
                    Iterator iterator = rows.iterator();
                    while (iterator.hasNext()){
                        Map map = (Map) iterator.next();
                        ManagerToneconfig toneconfig = new ManagerToneconfig();

                        // Each field goes through Convert.to with a fallback of "" or 0L, which
                        // keeps a missing key from leaving the model unset.
                        toneconfig.setName(Convert.to(map.get("name"), ""));
                        toneconfig.setId(Convert.to(map.get("id"), 0L));
                        toneconfig.setCreateTime(Convert.to(map.get("createTime"), ""));
                        objectList.add(toneconfig);
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // shownSeq is read and written only inside UI-thread runnables, so
                            // this check-and-set cannot race. A result equal to or newer than the
                            // shown one replaces it.
                            if(seq < shownSeq){
                                return;
                            }
                            shownSeq = seq;
                            // The adapter is created on the first successful load and reused after
                            // that, so later loads swap its list instead of replacing the adapter.
                            if(toneconfigListAdapter!=null){
                                toneconfigListAdapter.updateList(objectList);
                            }else{
                                // The adapter is built and attached to the ListView on the UI thread.
                                toneconfigListAdapter = new ToneConfigAdapter(getContext(),objectList);
                                listView.setAdapter(toneconfigListAdapter);
                                toneconfigListAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }else if(returnTable.getCode()==401){
                    //登陆过期，重新登陆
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



                }else{
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.info(returnTable.getMsg());
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Stays null until the first successful list load.
     */
    private ToneConfigAdapter toneconfigListAdapter;

    /**
     * Counter for list loads; the value a load captures at its start identifies it when its result
     * returns.
     */
    private final AtomicInteger loadSeq = new AtomicInteger();

    /**
     * Sequence number of the load whose rows are currently displayed; 0 until the first load is
     * shown.
     */
    private int shownSeq;

    private ListView listView;


    @Override
    public void onClick(View v) {
        final int id = v.getId();

    }

}
