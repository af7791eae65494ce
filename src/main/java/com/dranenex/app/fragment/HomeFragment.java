/*
 * Home page of the app: four cards and a drawer button that opens the drawer owned by the parent
 * fragment. Three cards open other pages; the fourth opens a single-choice dialog of built-in
 * sound presets. Picking a preset reads its JSON from the assets folder and applies it through the
 * ToneConfigManager singleton. It then stores the chosen index under presetKey, which also
 * preselects that entry the next time. The file also has helpers for an update check that shares
 * one reusable loading dialog, and for a plain tip dialog.
 */
package com.dranenex.app.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.utils.GsonUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.loading.IMessageLoader;
import com.xuexiang.xupdate.easy.EasyUpdate;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xutil.resource.ResUtils;
import com.xuexiang.xutil.resource.ResourceUtils;

import manager.ToneConfigManager;

@Page(name = "若可音乐")
public class HomeFragment extends XPageFragment implements View.OnClickListener {

    private IMessageLoader mIMessageLoader;
    private DrawerLayout drawerLayout;

    /**
     * The left title icon opens the drawer. It relies on drawerLayout, which is only assigned in
     * initViews.
     */
    @Override
    public TitleBar initTitleBar() {
        return super.initTitleBar()
                .setLeftVisible(true)
                .setLeftImageResource(R.drawable.ic_drawer)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawerLayout.open();
                    }
                });
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_local_manage, null);
    }

    @Override
    public void initViews() {
        // The drawer belongs to the parent fragment's view, not this one. This page must therefore
        // be hosted inside a parent fragment whose layout contains drawer_layout.
        drawerLayout = getParentFragment().getView().findViewById(R.id.drawer_layout);


        findViewById(R.id.item1_card).setOnClickListener(this);
        findViewById(R.id.item2_card).setOnClickListener(this);
        findViewById(R.id.item3_card).setOnClickListener(this);
        findViewById(R.id.item4_card).setOnClickListener(this);


    }

    @Override
    public void initListeners() {

    }

    /**
     * Routes the four card clicks by view id: three open pages directly, and the fourth opens the
     * preset chooser.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.item1_card) {
            openPage(LocalFragment.class);
        } else if( id==R.id.item2_card) {
            openPage(DspFragment.class);
        }else if( id==R.id.item3_card) {
            openPage(ManagerSongListFragment.class);
        }else if( id==R.id.item4_card) {
            showPresetList();
        }
    }

    /**
     * Shows a fixed warning dialog built entirely from string resources, with one acknowledge
     * button.
     */
    private void showSimpleTipDialog() {
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_warning)
                .title(R.string.title_warning)
                .content(R.string.content_simple_tip)
                .positiveText(R.string.lab_know)
                .show();
    }

    /**
     * 弹出更新框
     */
    private void updateApp() {

        // Checks the remote update description with the app's primary colour for the prompt. The
        // overridden checker adds a "latest version" toast and the loading dialog around the
        // check.
        EasyUpdate.create(getContext(), "https://code.musicapp.example/update_api.json")
                .promptThemeColor(ResUtils.getColor(R.color.colorPrimary))
                .updateChecker(new DefaultUpdateChecker() {
                    @Override
                    public void noNewVersion(Throwable throwable) {
                        super.noNewVersion(throwable);
                        XToastUtils.toast("已是最新版本！");
                    }

                    @Override
                    public void onAfterCheck() {
                        super.onAfterCheck();
                        mIMessageLoader.dismiss();
                    }

                    // onBeforeCheck creates or reuses the loader through getMessageLoader, and
                    // onAfterCheck dismisses mIMessageLoader directly. The dismiss therefore
                    // depends on this call having run first.
                    @Override
                    public void onBeforeCheck() {
                        super.onBeforeCheck();
                        getMessageLoader("查询中...").show();

                    }
                })
                .update();
    }

    /**
     * Keeps a single loading dialog per fragment: the first call creates it, and later calls only
     * change its message before returning the same instance.
     */
    public IMessageLoader getMessageLoader(String content) {
        if (mIMessageLoader == null) {
            mIMessageLoader = WidgetUtils.getMiniLoadingDialog(getContext(), content);
        } else {
            mIMessageLoader.updateMessage(content);
        }
        return mIMessageLoader;
    }

    private void showPresetList() {

        // The array order is the index contract for the callback below: positions 0 to 15 each map
        // to one asset file, and position 16 is the custom entry.
        String preset_list[] = {"推荐" , "rockbox默认" , "rockbox车载" , "低音环绕" ,
                "低音混响" , "一级低音" , "二级低音" , "三级低音" , "专业设备"
                ,"原声" , "发烧","饱满","人声","经典四段","特色音质","仿抖音效果","自定义"};

        // Defaults to 16, the last entry, so with no saved choice the dialog opens with the custom
        // option selected.
        int last_preset_id = SPStaticUtils.getInt("presetKey", 16);

        new MaterialDialog.Builder(getContext()).title("预设").items(preset_list).itemsCallbackSingleChoice(
                last_preset_id, (dialog, itemView, which, text) -> {

                    ToneConfig toneConfigLast = null;
                    // Each index reads its own JSON file under preset/ in the assets and parses it
                    // into a ToneConfig. Any index not listed, which here means 16, leaves the
                    // config null.
                    if (which == 0) {
                        String str = ResourceUtils.readStringFromAssert("preset/推荐.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    } else if (which == 1) {
                        String str = ResourceUtils.readStringFromAssert("preset/rockbox默认.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    } else if (which == 2) {
                        String str = ResourceUtils.readStringFromAssert("preset/rockbox车载.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    } else if (which == 3) {
                        String str = ResourceUtils.readStringFromAssert("preset/低音环绕.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 4) {
                        String str = ResourceUtils.readStringFromAssert("preset/低音混响.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 5) {
                        String str = ResourceUtils.readStringFromAssert("preset/一级低音.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 6) {
                        String str = ResourceUtils.readStringFromAssert("preset/二级低音.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 7) {
                        String str = ResourceUtils.readStringFromAssert("preset/三级低音.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 8) {
                        String str = ResourceUtils.readStringFromAssert("preset/专业设备.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 9) {
                        String str = ResourceUtils.readStringFromAssert("preset/原声.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 10) {
                        String str = ResourceUtils.readStringFromAssert("preset/发烧.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }else if (which == 11) {
                        String str = ResourceUtils.readStringFromAssert("preset/饱满.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 12) {
                        String str = ResourceUtils.readStringFromAssert("preset/人声.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }
                    else if (which == 13) {
                        String str = ResourceUtils.readStringFromAssert("preset/经典四段.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }else if (which == 14) {
                        String str = ResourceUtils.readStringFromAssert("preset/特色音质.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }else if (which == 15) {
                        String str = ResourceUtils.readStringFromAssert("preset/抖音效果.json");
                        toneConfigLast = GsonUtil.gsonToBean(str, ToneConfig.class);
                    }else{
                        toneConfigLast = null;
                    }


                    // A null config comes from the custom entry or from a preset whose JSON failed
                    // to parse. Both show the custom-mode hint and return false, so nothing is
                    // applied and presetKey keeps its old value.
                    if (toneConfigLast == null) {
                        XToastUtils.info("自定义无需选择，您直接修改参数即可");
                        return false;
                    }

                    // Applies the preset before saving its index, so the stored index only ever
                    // names a preset that was actually applied.
                    ToneConfigManager.getInstance().applyConfig(toneConfigLast);
                    XToastUtils.info("已加载:" + preset_list[which]);


                    SPStaticUtils.put("presetKey", which);
                    return true;
                }).positiveText(R.string.md_choose_label).negativeText(R.string.md_cancel_label).show();
    }
}
