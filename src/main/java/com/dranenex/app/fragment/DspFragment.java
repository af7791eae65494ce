/*
 * Shows on/off switches for every effect in a shared ToneConfig held by the EffectManager
 * singleton, and opens a dedicated editor page when an effect card is tapped. Toggling a switch
 * writes one enable flag and commits, and most changes are wrapped in downVolume and upVolume
 * events posted on the event bus. Whole configurations can come from bundled preset assets, a
 * local JSON file, a server lookup by number, or a reset; each goes through EffectManager.apply
 * and then updateSwitch, and the chosen preset index is stored under presetKey. The current config
 * can be exported as formatted JSON into a folder the user picks or into the app's own export
 * directory.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.fragment.dsp.CompressorFragment;
import com.dranenex.app.fragment.dsp.CrossFeedFragment;
import com.dranenex.app.fragment.dsp.DelayReverbFragment;
import com.dranenex.app.fragment.dsp.DiffFragment;
import com.dranenex.app.fragment.dsp.DualStateVariableFragment;
import com.dranenex.app.fragment.dsp.DspParametricEqFragment;
import com.dranenex.app.fragment.dsp.ExciterFragment;
import com.dranenex.app.fragment.dsp.FatigueFragment;
import com.dranenex.app.fragment.dsp.FirFragment;
import com.dranenex.app.fragment.dsp.FlangerFragment;
import com.dranenex.app.fragment.dsp.FullgainFragment;
import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.dranenex.app.fragment.dsp.HaasSurroundFragment;
import com.dranenex.app.fragment.dsp.HighLowFragment;
import com.dranenex.app.fragment.dsp.LimiterFragment;
import com.dranenex.app.fragment.dsp.OverDriveFragment;
import com.dranenex.app.fragment.dsp.PanFragment;
import com.dranenex.app.fragment.dsp.PhaserFragment;
import com.dranenex.app.fragment.dsp.SimpleEffectFragment;
import com.dranenex.app.fragment.dsp.StateVariableFragment;
import com.dranenex.app.fragment.dsp.StereoEnhancaFragment;
import com.dranenex.app.fragment.dsp.StereoPannerFragment;
import com.dranenex.app.fragment.dsp.StereoReverbFragment;
import com.dranenex.app.fragment.dsp.TimeScaleFragment;
import com.dranenex.app.fragment.dsp.ToneFragment;
import com.dranenex.app.fragment.dsp.Tube6N16BFragment;
import com.dranenex.app.fragment.dsp.TubeFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.ReturnPo;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.model.UserInfo;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EffectUitl;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.JSONStrFormater;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.ThemeUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.bar.CookieBar;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.file.FileIOUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.xuexiang.xutil.resource.ResourceUtils;

import databinding.DspBinding;
import androidx.documentfile.provider.DocumentFile;
import effect.EffectManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Acts as the click listener for every button and card, and as the checked-change listener for
 * every effect switch, dispatching on the view id in onClick and onCheckedChanged.
 */
@Page(name = "数字调音台")
public class DspFragment extends BaseBindingFragment<DspBinding> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Built lazily on the first tap of the effect button and reused after that; position 0 is
     * import and position 1 is export, matching handlePopupItem and onImportExportChosen.
     */
    private XUISimplePopup mListPopup;
    private Switch dsp_eq_switch;
    private Switch dsp_graphic_eq_switch;
    private Switch dsp_stereo_width_switch;
    private Switch dsp_stereo_reverb_switch;
    private Switch dsp_simple_effect_switch;
    private Switch dsp_diff_surround_switch;
    private Switch dsp_haas_surround_switch;
    private Switch dsp_delay_reverb_switch;
    private Switch dsp_highlow_switch;
    private Switch dsp_resonator_switch;
    private Switch dsp_crossfeed_switch;
    private Switch dsp_flanger_switch;
    private Switch dsp_lmh_switch;
    private Switch dsp_state_switch;
    private Switch dsp_dualstate_switch;
    private Switch dsp_stereo_panner_switch;
    private Switch dsp_pan_switch;
    private Switch dsp_phaser_switch;
    private Switch dsp_fullgain_switch;
    private Switch dsp_overdrive_switch;
    private Switch dsp_fir_switch;
    private Switch dsp_timescale_switch;
    private Switch dsp_tube_switch;
    private Switch dsp_tube_6n16b_switch;
    private Switch dsp_fatigue_switch;
    private Switch dsp_compressor_switch;
    private Switch dsp_limiter_switch;
    private BottomSheet presetBottomSheet;
    private boolean isFromPlaying=false;
    /**
     * Starts true, is set true again by onPause, and is cleared 500 ms after onResume. While it is
     * true, onCheckedChanged still writes and commits but posts no volume events, so programmatic
     * setChecked calls during setup and resume stay quiet.
     */
    private boolean isFirst=true;
    /**
     * Armed by a long press on the listen button and cleared by the next tap, so only a tap that
     * follows a long press sets listenMuted.
     */
    private boolean tapListen=false;
    /**
     * When an updateEffect event arrives from elsewhere, the stored preset index moves to the last
     * entry (16, the custom one), so the next preset list preselects custom instead of a preset
     * whose values have since been edited.
     */
    private EventBusUtil.EventBusListener eventBusListener=new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if(event.getCommand()== Event.Command.updateEffect){
                MMKVUtils.put("presetKey",preset.length-1);
            }
        }
    };
    /**
     * Registers the bus listener; onDestroy removes it.
     */
    private void addEventLis(){
        EventBusUtil.getEvent().register(eventBusListener);
    }
    /**
     * Wires the buttons, binds each switch to its config flag, applies the compressor/limiter rule
     * and sets the long-press actions. It must run before updateSwitch or onCheckedChanged,
     * because those use the switch fields it fills.
     */
    @Override
    public void initViews() {
        // getArguments() must return a bundle here or this line throws; a missing key reads as
        // false.
        isFromPlaying = getArguments().getBoolean("isFromPlaying", false);
        // Every button and effect card routes to onClick, which picks the action by view id.
        findViewById(R.id.btn_preset).setOnClickListener(DspFragment.this);
        findViewById(R.id.btn_reset).setOnClickListener(DspFragment.this);
        findViewById(R.id.btn_settings).setOnClickListener(DspFragment.this);

        findViewById(R.id.eq).setOnClickListener(DspFragment.this);
        findViewById(R.id.stereo_enhance).setOnClickListener(DspFragment.this);
        findViewById(R.id.diff_surround).setOnClickListener(DspFragment.this);
        findViewById(R.id.haas_surround).setOnClickListener(DspFragment.this);
        findViewById(R.id.delay_reverb).setOnClickListener(DspFragment.this);
        findViewById(R.id.highlow).setOnClickListener(DspFragment.this);
        findViewById(R.id.exciter).setOnClickListener(DspFragment.this);
        findViewById(R.id.phaser).setOnClickListener(DspFragment.this);
        findViewById(R.id.fullgain).setOnClickListener(DspFragment.this);
        findViewById(R.id.flanger).setOnClickListener(DspFragment.this);
        findViewById(R.id.stereo_panner).setOnClickListener(DspFragment.this);
        findViewById(R.id.pan).setOnClickListener(DspFragment.this);
        findViewById(R.id.state).setOnClickListener(DspFragment.this);
        findViewById(R.id.tube).setOnClickListener(DspFragment.this);
        findViewById(R.id.tube_6n16b).setOnClickListener(DspFragment.this);
        findViewById(R.id.compressor).setOnClickListener(DspFragment.this);
        findViewById(R.id.time_scale).setOnClickListener(DspFragment.this);
        findViewById(R.id.crossfeed).setOnClickListener(DspFragment.this);
        findViewById(R.id.stereo_reverb).setOnClickListener(DspFragment.this);
        findViewById(R.id.overdrive).setOnClickListener(DspFragment.this);
        findViewById(R.id.graphic_eq).setOnClickListener(DspFragment.this);
        findViewById(R.id.lmh).setOnClickListener(DspFragment.this);
        findViewById(R.id.simple_effect).setOnClickListener(DspFragment.this);
        findViewById(R.id.fatigue).setOnClickListener(DspFragment.this);
        findViewById(R.id.fir).setOnClickListener(DspFragment.this);
        findViewById(R.id.limiter).setOnClickListener(DspFragment.this);
        findViewById(R.id.dualstate).setOnClickListener(DspFragment.this);

        // Each switch gets its listener before setChecked, so a switch whose flag is true fires
        // onCheckedChanged once here. CompoundButton only notifies on a real change, so switches
        // that stay false are silent. Because isFirst is still true, that call only rewrites the
        // same flag and commits.
        dsp_graphic_eq_switch = (Switch) findViewById(R.id.graphic_eq_switch);
        dsp_graphic_eq_switch.setOnCheckedChangeListener(this);
        dsp_graphic_eq_switch.setChecked(EffectManager.get().config.isEnabledGraphicEq());
        dsp_eq_switch = (Switch) findViewById(R.id.eq_switch);
        dsp_eq_switch.setOnCheckedChangeListener(this);
        dsp_eq_switch.setChecked(EffectManager.get().config.isEnabledEq());
        dsp_lmh_switch = (Switch) findViewById(R.id.lmh_switch);
        dsp_lmh_switch.setOnCheckedChangeListener(this);
        dsp_lmh_switch.setChecked(EffectManager.get().config.isEnabledTone());
        dsp_highlow_switch = (Switch) findViewById(R.id.highlow_switch);
        dsp_highlow_switch.setOnCheckedChangeListener(this);
        dsp_highlow_switch.setChecked(EffectManager.get().config.getHighLow().isEnabled());
        dsp_diff_surround_switch = (Switch) findViewById(R.id.diff_surround_switch);
        dsp_diff_surround_switch.setOnCheckedChangeListener(this);
        dsp_diff_surround_switch.setChecked(EffectManager.get().config.getDiffSurround().isEnabled());
        dsp_haas_surround_switch = (Switch) findViewById(R.id.haas_surround_switch);
        dsp_haas_surround_switch.setOnCheckedChangeListener(this);
        dsp_haas_surround_switch.setChecked(EffectManager.get().config.getHaasSurround().isEnabled());
        dsp_stereo_reverb_switch = (Switch) findViewById(R.id.stereo_reverb_switch);
        dsp_stereo_reverb_switch.setOnCheckedChangeListener(this);
        dsp_stereo_reverb_switch.setChecked(EffectManager.get().config.getStereoReverb().isEnabled());
        dsp_stereo_width_switch = (Switch) findViewById(R.id.stereo_width_switch);
        dsp_stereo_width_switch.setOnCheckedChangeListener(this);
        dsp_stereo_width_switch.setChecked(EffectManager.get().config.getStereoWidth().isEnabled());
        dsp_simple_effect_switch = (Switch) findViewById(R.id.simple_effect_switch);
        dsp_simple_effect_switch.setOnCheckedChangeListener(this);
        dsp_simple_effect_switch.setChecked(EffectManager.get().config.getSimpleEffect().isEnabled());
        dsp_delay_reverb_switch = (Switch) findViewById(R.id.delay_reverb_switch);
        dsp_delay_reverb_switch.setOnCheckedChangeListener(this);
        dsp_delay_reverb_switch.setChecked(EffectManager.get().config.getDelayReverb().isEnabled());
        // This field is bound to the exciter switch and mirrors the exciter config, as are its
        // uses in updateSwitch.
        dsp_resonator_switch = (Switch) findViewById(R.id.exciter_switch);
        dsp_resonator_switch.setOnCheckedChangeListener(this);
        dsp_resonator_switch.setChecked(EffectManager.get().config.getExciter().isEnabled());
        dsp_phaser_switch = (Switch) findViewById(R.id.phaser_switch);
        dsp_phaser_switch.setOnCheckedChangeListener(this);
        dsp_phaser_switch.setChecked(EffectManager.get().config.getPhaser().isEnabled());
        dsp_fullgain_switch = (Switch) findViewById(R.id.fullgain_switch);
        dsp_fullgain_switch.setOnCheckedChangeListener(this);
        dsp_fullgain_switch.setChecked(EffectManager.get().config.getFullgain().isEnabled());
        dsp_flanger_switch = (Switch) findViewById(R.id.flanger_switch);
        dsp_flanger_switch.setOnCheckedChangeListener(this);
        dsp_flanger_switch.setChecked(EffectManager.get().config.getFlanger().isEnabled());
        dsp_stereo_panner_switch = (Switch) findViewById(R.id.stereo_panner_switch);
        dsp_stereo_panner_switch.setOnCheckedChangeListener(this);
        dsp_stereo_panner_switch.setChecked(EffectManager.get().config.getStereoPanner().isEnabled());
        dsp_pan_switch = (Switch) findViewById(R.id.pan_switch);
        dsp_pan_switch.setOnCheckedChangeListener(this);
        dsp_pan_switch.setChecked(EffectManager.get().config.getPan().isEnabled());
        dsp_overdrive_switch = (Switch) findViewById(R.id.overdrive_switch);
        dsp_overdrive_switch.setOnCheckedChangeListener(this);
        dsp_overdrive_switch.setChecked(EffectManager.get().config.getOverDrive().isEnabled());
        dsp_state_switch = (Switch) findViewById(R.id.state_switch);
        dsp_state_switch.setOnCheckedChangeListener(this);
        dsp_state_switch.setChecked(EffectManager.get().config.getStateVariable().isEnabled());
        dsp_tube_switch = (Switch) findViewById(R.id.tube_switch);
        dsp_tube_switch.setOnCheckedChangeListener(this);
        dsp_tube_switch.setChecked(EffectManager.get().config.getTube().isEnabled());
        dsp_tube_6n16b_switch = (Switch) findViewById(R.id.tube_6n16b_switch);
        dsp_tube_6n16b_switch.setOnCheckedChangeListener(this);
        dsp_tube_6n16b_switch.setChecked(EffectManager.get().config.getTube6N16B().isEnabled());
        dsp_fatigue_switch = (Switch) findViewById(R.id.fatigue_switch);
        dsp_fatigue_switch.setOnCheckedChangeListener(this);
        dsp_fatigue_switch.setChecked(EffectManager.get().config.getFatigue().isEnabled());
        dsp_compressor_switch = (Switch) findViewById(R.id.compressor_switch);
        dsp_compressor_switch.setOnCheckedChangeListener(this);
        dsp_compressor_switch.setChecked(EffectManager.get().config.getCompressor().isEnabled());
        dsp_timescale_switch = (Switch) findViewById(R.id.time_scale_switch);
        dsp_timescale_switch.setOnCheckedChangeListener(this);
        dsp_timescale_switch.setChecked(EffectManager.get().config.getTimeScale().isEnabled());
        dsp_fir_switch = (Switch) findViewById(R.id.fir_switch);
        dsp_fir_switch.setOnCheckedChangeListener(this);
        dsp_fir_switch.setChecked(EffectManager.get().config.getFirFilter().isEnabled());
        dsp_crossfeed_switch = (Switch) findViewById(R.id.crossfeed_switch);
        dsp_crossfeed_switch.setOnCheckedChangeListener(this);
        dsp_crossfeed_switch.setChecked(EffectManager.get().config.getCrossFeed().isEnabled());
        dsp_limiter_switch = (Switch) findViewById(R.id.limiter_switch);
        dsp_limiter_switch.setOnCheckedChangeListener(this);
        dsp_limiter_switch.setChecked(EffectManager.get().config.getLimiter().isEnabled());
        // The limiter switch is disabled for touch and only follows the compressor. When the
        // compressor is on, the limiter is forced off, and the resulting listener call writes
        // limiter disabled into the config, so the two are never left enabled together.
        dsp_limiter_switch.setEnabled(false);
        boolean enabled = EffectManager.get().config.getCompressor().isEnabled();
        if(enabled){
            dsp_limiter_switch.setChecked(!enabled);
        }
        dsp_dualstate_switch = (Switch) findViewById(R.id.dualstate_switch);
        dsp_dualstate_switch.setOnCheckedChangeListener(this);
        dsp_dualstate_switch.setChecked(EffectManager.get().config.getDualStateVariable().isEnabled());
        // Runs once per initViews call and pairs with the unregister in onDestroy.
        addEventLis();

        // Long-pressing the EQ card flips the stored defaultFilter flag (default true) and copies
        // the new value into EffectManager.defaultRender. The toast text is chosen from the old
        // value: old true gives new false and the "off" message. Returning true consumes the long
        // press, so the EQ page does not also open.
        findViewById(R.id.eq).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean defaultFilter = MMKVUtils.getBoolean("defaultFilter",true);
                MMKVUtils.put("defaultFilter",!defaultFilter);
                EffectManager.get().defaultRender = !defaultFilter;
                XToastUtils.toast(defaultFilter?"关闭默认渲染模式":"打开默认渲染模式");
                return true;
            }
        });
        // Before any long press a tap only shows a hint. After one, the tap sets listenMuted to
        // true and clears tapListen, so the following tap shows the hint again.
        binding.listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!tapListen){
                    XToastUtils.toast("长按可以临时屏蔽所有效果器");
                    return;
                }
                XToastUtils.toast("stop");
                tapListen=false;
                EffectManager.get().listenMuted = true;
            }
        });
        // Clears listenMuted and arms tapListen so that a later tap can set it back. Returning
        // false leaves the long press unconsumed.
        binding.listenButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EffectManager.get().listenMuted = false;
                tapListen=true;
                XToastUtils.toast("start");
                return false;
            }
        });
    }

    /**
     * The load button opens the number dialog and the effect button opens the import/export popup.
     */
    @Override
    public void initListeners() {
        binding.loadButton.setOnClickListener(v -> onLoadConfigClick(v));
        binding.effectButton.setOnClickListener(v -> onEffectButtonClick(v));
    }
    private void initListPopup() {
        String[] listItems = new String[]{"从本地导入配置", "导出配置到本地"};
        // The popup width of 170 dp is converted to pixels for the device density, and item taps
        // go to handlePopupItem.
        mListPopup = new XUISimplePopup<>(getContext(), listItems).create(DensityUtils.dip2px(getContext(), 170),
                (adapter, item, position) -> handlePopupItem(adapter, item, position));
        mListPopup
                .setHasDivider(true);
        // A long press on the export item skips both the folder picker and the permission check.
        // It writes straight to the app-specific external directory named export, creating it
        // first if it is missing. Returning true for every position consumes the long press, so
        // the normal item tap does not follow, and a long press on import does nothing.
        mListPopup.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long i1) {
                if(i==1){ //长按导出项时直接保存到应用目录
                    File file = getContext().getExternalFilesDir("export");
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    // The timestamp runs down to the second, so two saves in the same second would
                    // share one name.
                    String fileName = "配置" + TimeUtils.date2String(new Date(),"yyyyMMddHHmmss")+".json";
                    File file1 = new File(file,fileName);
                    ToneConfig config = EffectManager.get().config;
                    // The JSON is pretty-printed before writing; exportConfigToTree and
                    // overwriteConfig produce the same format.
                    String json = JSONStrFormater.format(JsonUtil.toJson(config));
                    FileIOUtils.writeFileFromString(file1,json);
                    XToastUtils.toast("保存至"+file1.getAbsolutePath(),3000);
                }
                return true;
            }
        });
    }
    // 剪贴板为分享格式时，把最后一个标记之后的编号填入输入框
    private static void prefillFromClipboard(MaterialDialog dialog, DialogInterface dialog1) {
        // Each early return leaves the input empty, covering a null clipboard, empty text, and
        // text without the shared prefix.
        CharSequence data = ClipboardUtils.getText();
        if (data == null) return;
        String text = data.toString();
        if (StringUtils.isEmpty(text)) return;
        if (!text.startsWith("###复制全部###\n###tone.example###\n")) return;
        // Keeps everything after the last marker; 4 is the length of the marker. For example, the
        // prefix followed by ABC12 leaves ABC12 in the input. loadConfigByNumber strips pasted
        // text the same way.
        int index = text.lastIndexOf("###\n");
        if (index < 0) return;
        index = index + 4;
        String substring = text.substring(index, text.length());
        dialog.getInputEditText().setText(substring);
    }

    /**
     * Holds 17 display names. Index 16 (preset.length - 1) is the custom entry, which has no
     * asset; it is stored as presetKey whenever a config comes from anywhere other than a bundled
     * preset. The case numbers in applyPreset must stay in the same order as this array.
     */
    private String[] preset=new String[]{"推荐","rockbox默认","rockbox车载","低音环绕","低音混响","一级低音","二级低音","三级低音","专业设备","原声","发烧","饱满","人声","经典四段","特色音质","仿抖音效果","自定义"
    };

    /**
     * Runs on the positive button of the load dialog. Empty input shows a warning and keeps the
     * dialog open, because the dialog was built with autoDismiss(false). The input may be a bare
     * number or the full shared text; the prefix is stripped in the same way as
     * prefillFromClipboard.
     */
    private void loadConfigByNumber(MaterialDialog dialog, DialogAction which) {
        String newNicknameStr = dialog.getInputEditText().getText().toString().trim();
        if (StringUtils.isEmpty(newNicknameStr)) {
            XToastUtils.warning("编号不能为空");
            return;
        }
        if(newNicknameStr.startsWith("###复制全部###\n###tone.example###\n")){
            // If stripping throws, the catch leaves the text exactly as the user typed it.
            try{
                newNicknameStr= newNicknameStr.substring(newNicknameStr.lastIndexOf("###\n")+4, newNicknameStr.length());
            }catch (Exception e){

            }
        }
        final String finalNewNickname = newNicknameStr;
        // The request runs on a worker thread. Toasts and switch updates are posted back with
        // runOnUiThread because they touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String encode = "";
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch does not
                    // run in practice and encode holds the percent-encoded number.
                    encode = URLEncoder.encode(finalNewNickname, "utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                String url = "https://tone.example/prod-api/app/toneconfig/load?num="+encode;
                String str = HttpUtil.doGetByToken(url);
                // The response is parsed as ReturnPo; a null result ends the thread without any
                // message.
                ReturnPo returnPo = JsonUtil.fromJson(str, ReturnPo.class);
                if(returnPo==null){
                    return;
                }
                // On code 200 the map carries the config JSON and a display name, each read as a
                // string with an empty default.
                if(returnPo.getCode()==200){
                    String config = Convert.to(returnPo.getMap().get("config"), "");
                    String name = Convert.to(returnPo.getMap().get("name"), "");
                    // An empty config string means nothing can be loaded for this number, and the
                    // user gets a toast.
                    if(StringUtils.isEmpty(config)){
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToastUtils.success("效果器配置已被删除啦");
                            }
                        });
                        return;
                    }
                    // A config that does not parse into ToneConfig is reported together with its
                    // name, and nothing is applied.
                    ToneConfig toneConfig = JsonUtil.fromJson(config, ToneConfig.class);
                    if(toneConfig==null){
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                XToastUtils.success("加载失败，效果器配置有误："+name);
                            }
                        });
                        return;
                    }
                    // The load itself sits between downVolume and upVolume. It calls apply, sets
                    // the compressor version to 2, and stores the custom index as presetKey, which
                    // is the same order used by the file import and preset paths.
                    com.dranenex.app.model.Event event = new com.dranenex.app.model.Event();
                    event.setCommand(com.dranenex.app.model.Event.Command.downVolume);
                    EventBusUtil.getEvent().post(event);
                    EffectManager.get().apply(toneConfig);
                    EffectManager.get().config.getCompressor().setVersion(2);
                    MMKVUtils.put("presetKey", preset.length-1);
                    // updateSwitch runs on the UI thread after apply so the switches show the new
                    // flags. The loaded config is also passed to EffectUitl.checkVersion.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateSwitch();
                            XToastUtils.success("已加载："+name);
                            EffectUitl.checkVersion(getActivity(),toneConfig);
                        }
                    });
                    // upVolume is posted from the worker thread right after the UI work is queued,
                    // so it can fire before the switches are refreshed.
                    com.dranenex.app.model.Event event2 = new com.dranenex.app.model.Event();
                    event2.setCommand(com.dranenex.app.model.Event.Command.upVolume);
                    EventBusUtil.getEvent().post(event2);
                    // The clipboard is cleared after a successful load so the next dialog does not
                    // prefill the same number again.
                    ClipboardUtils.clear();
                }else{
                    // For any other code, the server's message is shown as a toast.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToastUtils.toast(returnPo.getMsg());
                        }
                    });
                }
            }
        }).start();
        // The dialog closes as soon as the thread starts, so all results appear as toasts.
        dialog.dismiss();
    }

    /**
     * Lets the user pick a directory tree. Request code 300 is handled in onActivityResult, which
     * then asks for a file name.
     */
    private void exportEffectConfig() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, 300);
    }

    /**
     * Lets the user pick one openable file of any type. Request code 100 is handled in
     * onActivityResult, where size, existence and the .json suffix are checked.
     */
    private void importEffectConfig() {
        Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
        // 任意类型
        intent1.setType("*/*");
        // 不允许多选
        intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        // 只选择可以“打开的”
        intent1.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent1, 100);

    }

    /**
     * Runs when the overwrite prompt is confirmed and writes the current config over the existing
     * file of that name. The tree URI is resolved to a File, and null is reported as a failure.
     * new File(null, name) is legal in Java, so temp is built before the null check without
     * throwing. Only the name dialog is dismissed on success; on failure it stays open for another
     * try. The confirm dialog and the action are not used here.
     */
    private static void overwriteConfig(DocumentFile item, String value, MaterialDialog dialog, MaterialDialog dialog1, DialogAction which) {
        File directory = UriUtils.uri2FileNoCacheCopy(item.getUri());
        ToneConfig config = EffectManager.get().config;
        String json = JSONStrFormater.format(JsonUtil.toJson(config));
        File temp = new File(directory, value);
        if (directory == null || !FileIOUtils.writeFileFromString(temp, json)) {
            XToastUtils.error("保存失败");
            return;
        }
        XToastUtils.toast("保存成功");
        dialog.dismiss();
    }

    /**
     * The popup is created on first use and reused after that.
     */
    private void onEffectButtonClick(View v) {
        if (mListPopup==null){
            initListPopup();
        }
        // The popup is anchored below the effect button.
        mListPopup.showDown(binding.effectButton);
    }
    /**
     * If MANAGE_EXTERNAL_STORAGE is granted, position 0 imports and position 1 exports right away.
     * Otherwise a persistent bar explains the permission and a confirm dialog appears; dismissing
     * the dialog also dismisses the bar.
     */
    private void handlePopupItem(XUISimpleAdapter xuiSimpleAdapter, AdapterItem adapterItem, int i) {
        if ( XXPermissions.isGranted(getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            if (i == 0) {
                importEffectConfig();
            } else if (i == 1) {
                exportEffectConfig();
            }
        } else {
            CookieBar bar = CookieBar.builder(getActivity())
                    .setTitle("存储权限说明")
                    .setMessage("用于扫描您设备上的音频文件，或对音频文件进行读写操作，本app对音频具有专业处理，由于可能出现对超大音频文件进行解析，或是扫描特殊音频格式，不适合使用SAF缓存至私有存储目录等操作，需要读取音频真实路径，所以必须要此权限")
                    .setDuration(-1)
                    .setBackgroundColor(R.color.day_status_bar_color)
                    .setActionColor(android.R.color.white)
                    .setTitleColor(android.R.color.white)
                    .create();
            bar.show();
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.tip);
            builder.content(R.string.add_hint_content);
            builder.positiveText(R.string.confirm);
            builder.negativeText(R.string.cancel);
            // Confirming runs the same import or export as the granted branch, through
            // onImportExportChosen.
            builder.onPositive((dialog, which) -> onImportExportChosen(i, dialog, which));
            builder.dismissListener(dialogInterface -> bar.dismiss());
            builder.show();

        }
    }
    /**
     * Maps popup position 0 to import and 1 to export; any other position does nothing.
     */
    private void onImportExportChosen(int i, MaterialDialog materialDialog, DialogAction dialogAction) {
        if (i == 0) {
            importEffectConfig();
        } else if (i == 1) {
            exportEffectConfig();
        }
    }
    /**
     * The dialog stays open until loadConfigByNumber or the negative button dismisses it, because
     * autoDismiss is off. The input is read on the positive button, not in the input callback.
     */
    private void onLoadConfigClick(View v) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title("加载效果器配置")
                .input(getString(R.string.input_config_number), "", false, (materialDialog, input) -> {
                    // 输入内容在点击确定时读取
                })
                .positiveText(R.string.positive)
                .negativeText(R.string.negative)
                .onNegative((materialDialog, which) -> materialDialog.dismiss())
                .onPositive((materialDialog, which) -> loadConfigByNumber(materialDialog, which))
                .autoDismiss(false)
                .build();
        // When the dialog appears, the input is prefilled from the clipboard if the clipboard
        // holds shared text.
        dialog.setOnShowListener(dialogInterface -> prefillFromClipboard(dialog, dialogInterface));
        dialog.show();
    }
    /**
     * downVolume is posted as the list opens, and upVolume is posted by applyPreset or when the
     * list is cancelled. When nothing is stored, the default key of 16 preselects the custom entry.
     */
    private void showPresetList() {
        Event event = new Event();
        event.setCommand(Event.Command.downVolume);
        EventBusUtil.getEvent().post(event);
        int presetKey = MMKVUtils.getInt("presetKey", preset.length - 1);
        // Both the negative button and cancel post upVolume, balancing the downVolume above when
        // no preset gets applied.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext()).
                title("预设")
                .items(preset)
                .itemsCallbackSingleChoice(presetKey, (materialDialog, itemView, position, text) -> applyPreset(materialDialog, itemView, position, text))
                .positiveText(R.string.app_ok)
                .negativeText(R.string.negative)
                .onNegative((materialDialog, which) -> postUpVolume())
                .cancelListener(dialogInterface -> postUpVolume())
                .show();
    }
    /**
     * Positions 0 to 15 each parse one bundled asset under preset/; position 16, the custom entry,
     * leaves toneConfig null, and so does an asset that fails to parse. For example, position 3
     * reads the fourth asset and stores presetKey 3. A null config shows a hint, posts upVolume
     * and returns false to the single-choice callback. A loaded config is applied, the switches
     * are refreshed, and the method returns true.
     */
    private boolean applyPreset(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        ToneConfig toneConfig=null;
        switch (position){
            case 0:
                toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/推荐.json"), ToneConfig.class);
                break;
            case 1:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/rockbox默认.json"), ToneConfig.class);
                break;
            case 2:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/rockbox车载.json"), ToneConfig.class);
                break;
            case 3:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/低音环绕.json"), ToneConfig.class);
                break;
            case 4:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/低音混响.json"), ToneConfig.class);
                break;
            case 5:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/一级低音.json"), ToneConfig.class);
                break;
            case 6:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/二级低音.json"), ToneConfig.class);
                break;
            case 7:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/三级低音.json"), ToneConfig.class);
                break;
            case 8:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/专业设备.json"), ToneConfig.class);
                break;
            case 9:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/原声.json"), ToneConfig.class);
                break;
            case 10:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/发烧.json"), ToneConfig.class);
                break;
            case 11:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/饱满.json"), ToneConfig.class);
                break;
            case 12:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/人声.json"), ToneConfig.class);
                break;
            case 13:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/经典四段.json"), ToneConfig.class);
                break;
            case 14:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/特色音质.json"), ToneConfig.class);
                break;
            case 15:toneConfig = JsonUtil.fromJson(ResourceUtils.readStringFromAssert("preset/抖音效果.json"), ToneConfig.class);
                break;
        }
        if(toneConfig==null){
            XToastUtils.toast("自定义无需选择，您直接修改参数就行");
            postUpVolume();
            return false;
        }
        // Every load path sets the compressor version to 2 right after apply: preset, file import,
        // server load and reset. A new load path should do the same.
        EffectManager.get().apply(toneConfig);
        XToastUtils.toast("已加载:"+ preset[position]);
        EffectManager.get().config.getCompressor().setVersion(2);
        // Only switches whose state differs from the new config fire onCheckedChanged, and each of
        // those commits again.
        updateSwitch();
        // The position is stored so the next preset list preselects it, until the updateEffect
        // listener moves it to custom.
        MMKVUtils.put("presetKey", position);
        Event event2 = new Event();
        event2.setCommand(Event.Command.upVolume);
        EventBusUtil.getEvent().post(event2);
        return true;
    }

    /**
     * Used wherever a downVolume must be balanced without applying a config, such as on cancel or
     * after a failed parse.
     */
    private static void postUpVolume() {
        Event event = new Event();
        event.setCommand(Event.Command.upVolume);
        EventBusUtil.getEvent().post(event);
    }

    /**
     * Runs on the positive button of the export-name dialog. The trimmed name gets .json appended,
     * so "mix" becomes "mix.json". An empty name warns and keeps the dialog open. If a file with
     * the same name exists in the picked tree, the user is asked to confirm an overwrite;
     * otherwise the file is written directly.
     */
    private void exportConfigToTree(Uri data, MaterialDialog dialog, DialogAction which) {
        String fileName = dialog.getInputEditText().getText().toString().trim();
        if (StringUtils.isEmpty(fileName)) {
            XToastUtils.warning("配置名称不能为空");
            return;
        }
        final String jsonFileName = fileName + ".json";
        final FragmentActivity context = getActivity();
        DocumentFile documentTree = DocumentFile.fromTreeUri(
                context,
                data
        );
        // 检查文件是否已存在
        DocumentFile[] children = documentTree.listFiles();
        // The children are scanned in order and the first exact, case-sensitive name match wins.
        DocumentFile existingFile = null;
        for (DocumentFile child : children) {
            if (jsonFileName.equals(child.getName())) {
                existingFile = child;
                break;
            }
        }

        // The name dialog stays open behind the prompt, and only a successful write in
        // overwriteConfig dismisses it.
        if (existingFile != null) {
            // 文件存在，弹出确认框
            new MaterialDialog.Builder(getContext())
                    .content(R.string.file_exists)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive((confirmDialog, confirmWhich) -> overwriteConfig(documentTree, jsonFileName, dialog, confirmDialog, confirmWhich))
                    .show();
        } else {
            // 文件不存在，直接保存
            File directory = UriUtils.uri2FileNoCacheCopy(documentTree.getUri());
            // directory comes from converting the tree URI to a File with uri2FileNoCacheCopy;
            // null means no direct path was found, which is reported as a failure below.
            ToneConfig config = EffectManager.get().config;
            String json = JSONStrFormater.format(JsonUtil.toJson(config));
            // new File(null, name) is legal, so building temp before the null check does not
            // throw.
            File temp = new File(directory, jsonFileName);
            if (directory == null || !FileIOUtils.writeFileFromString(temp, json)) {
                XToastUtils.error("保存失败");
                return;
            }
            XToastUtils.toast("保存成功");
            dialog.dismiss();
        }
    }

    /**
     * Inflates the generated DspBinding, from which binding fields such as listenButton and
     * loadButton come.
     */
    @Override
    public DspBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DspBinding.inflate(inflater, container, attachToRoot);

    }

    /**
     * Supplies empty creation extras for view models created from this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }



    /**
     * A resultCode of -1 equals Activity.RESULT_OK, so cancelled picks are ignored. Request code
     * 100 is the file import and 300 is the folder export.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 100) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The picked URI is resolved to a File. A null or missing file is rejected,
                    // and so is one larger than 5 * 1024 * 1024 = 5,242,880 bytes; a 6 MB file
                    // would fail here.
                    File file = UriUtils.uri2File(uri);
                    if (file == null || !file.exists() || file.length() > 5 *1024* 1024) {
                        XToastUtils.error("文件不存在或者文件有误");
                        return;
                    }
                    //判断文件名称是否.json结尾
                    if (!file.getName().endsWith(".json")) {
                        // endsWith is case-sensitive, so a name ending in .JSON also gets this
                        // error.
                        XToastUtils.error("只支持json文件");
                        return;
                    }
                    // 开始应用效果器配置
                    Event event = new Event();
                    // downVolume is posted before parsing, so the parse-failure branch must post
                    // upVolume to balance it.
                    event.setCommand(Event.Command.downVolume);
                    EventBusUtil.getEvent().post(event);
                    ToneConfig toneConfig = JsonUtil.fromJson(FileIOUtils.readFile2String(file), ToneConfig.class);
                    if (toneConfig == null) {
                        XToastUtils.error("文件不存在或者文件有误");
                        postUpVolume();
                        return;
                    }
                    // The same apply sequence as a server load, and presetKey is set to the custom
                    // index.
                    EffectManager.get().apply(toneConfig);
                    XToastUtils.toast("已加载:"+file.getName());
                    EffectManager.get().config.getCompressor().setVersion(2);
                    updateSwitch();
                    MMKVUtils.put("presetKey", preset.length - 1);
                    Event event2 = new Event();
                    event2.setCommand(Event.Command.upVolume);
                    EventBusUtil.getEvent().post(event2);
                }
            } else if (requestCode == 300) {
                //导出效果器配置
                Uri uri = data.getData();
                if (uri != null) {
                    // The dialog is built with cancelable(false) and autoDismiss(false), so it
                    // closes only through the negative button or a successful save. The name is
                    // read in exportConfigToTree, not in the input callback.
                    MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                            .title("导出效果器配置")
                            .input(getString(R.string.export_config_name), "", false,
                                    (materialDialog, input) -> {
                                        // 输入内容在点击确定时读取
                                    })
                            .positiveText(R.string.positive)
                            .negativeText(R.string.negative)
                            .onNegative((materialDialog, which) -> materialDialog.dismiss())
                            .onPositive((materialDialog, which) -> exportConfigToTree(uri, materialDialog, which))
                            .autoDismiss(false)
                            .cancelable(false)
                            .build();
                    // When the dialog appears, a default name with today's date is filled in.
                    dialog.setOnShowListener(dialogInterface -> prefillExportName(dialog, dialogInterface));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Fills in a fixed prefix followed by today's date as eight digits in year, month and day
     * order.
     */
    private static void prefillExportName(MaterialDialog dialog, DialogInterface dialogInterface) {
        dialog.getInputEditText().setText("星河音乐效果器配置" + TimeUtils.date2String(new Date(), "yyyyMMdd"));
    }

    /**
     * Applies a fresh ToneConfig with its defaults, sets the compressor version to 2 and refreshes
     * the switches. No volume events are posted and presetKey is left unchanged. It only runs
     * after the reset confirmation in onClick.
     */
    private void resetAllEffects(MaterialDialog dialog, DialogAction which) {
        ToneConfig config = new ToneConfig();
        EffectManager.get().apply(config);
        EffectManager.get().config.getCompressor().setVersion(2);
        updateSwitch();
        XToastUtils.toast("已重置所有效果器");
    }
    /**
     * Waits 500 ms, then refreshes the switches and clears isFirst in the same runnable, so
     * listener calls caused by that refresh post no volume events.
     */
    @Override
    public void onResume() {
        super.onResume();
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                updateSwitch();
                isFirst=false;
            }
        },500);
        // The status bar colour depends on whether the black theme is active.
        if (ThemeUtil.getTheme().equals(ThemeUtil.blackTheme)) {
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(R.color.night_status_bar_color), getResources().getColor(R.color.action_bar_text_day_color));
        } else {
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(R.color.day_status_bar_color), getResources().getColor(R.color.action_bar_text_day_color));
        }
    }

    /**
     * Every switch change, whether from the user or from setChecked, rewrites one config flag and
     * calls commit once. When isFirst is false, the change is also wrapped in downVolume and
     * upVolume. An unknown id skips straight to commit.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isFirst){
            com.dranenex.app.model.Event event = new com.dranenex.app.model.Event();
            event.setCommand(com.dranenex.app.model.Event.Command.downVolume);
            EventBusUtil.getEvent().post(event);
        }
        switch (buttonView.getId()) {
            case R.id.eq_switch:
                EffectManager.get().config.setEnabledEq(isChecked);
                break;
            case R.id.stereo_width_switch:
                EffectManager.get().config.getStereoWidth().setEnabled(isChecked);
                break;
            case R.id.stereo_reverb_switch:
                EffectManager.get().config.getStereoReverb().setEnabled(isChecked);
                break;
            case R.id.simple_effect_switch:
                EffectManager.get().config.getSimpleEffect().setEnabled(isChecked);
                break;
            case R.id.diff_surround_switch:
                EffectManager.get().config.getDiffSurround().setEnabled(isChecked);
                break;
            case R.id.haas_surround_switch:
                EffectManager.get().config.getHaasSurround().setEnabled(isChecked);
                break;
            case R.id.delay_reverb_switch:
                EffectManager.get().config.getDelayReverb().setEnabled(isChecked);
                break;
            case R.id.highlow_switch:
                EffectManager.get().config.getHighLow().setEnabled(isChecked);
                break;
            case R.id.exciter_switch:
                EffectManager.get().config.getExciter().setEnabled(isChecked);
                break;
            case R.id.phaser_switch:
                EffectManager.get().config.getPhaser().setEnabled(isChecked);
                break;
            case R.id.fullgain_switch:
                EffectManager.get().config.getFullgain().setEnabled(isChecked);
                break;
            case R.id.flanger_switch:
                EffectManager.get().config.getFlanger().setEnabled(isChecked);
                break;
            case R.id.stereo_panner_switch:
                EffectManager.get().config.getStereoPanner().setEnabled(isChecked);
                break;
            case R.id.pan_switch:
                EffectManager.get().config.getPan().setEnabled(isChecked);
                break;
            case R.id.lmh_switch:
                EffectManager.get().config.setEnabledTone(isChecked);
                break;
            case R.id.state_switch:
                EffectManager.get().config.getStateVariable().setEnabled(isChecked);
                break;
            case R.id.crossfeed_switch:
                EffectManager.get().config.getCrossFeed().setEnabled(isChecked);
                break;

            case R.id.dualstate_switch:
                EffectManager.get().config.getDualStateVariable().setEnabled(isChecked);
                break;
            case R.id.fir_switch:
                EffectManager.get().config.getFirFilter().setEnabled(isChecked);
                break;
            case R.id.overdrive_switch:
                EffectManager.get().config.getOverDrive().setEnabled(isChecked);
                break;
            case R.id.fatigue_switch:
                EffectManager.get().config.getFatigue().setEnabled(isChecked);
                break;
            case R.id.compressor_switch:
                EffectManager.get().config.getCompressor().setEnabled(isChecked);
                // The limiter is set to the opposite of the compressor, and that change fires the
                // limiter case below, which writes the limiter flag. Turning the compressor on
                // turns the limiter off; turning it off turns the limiter on, even if the limiter
                // was off before.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dsp_limiter_switch != null)
                            dsp_limiter_switch.setChecked(!isChecked);
                    }
                });
                break;
            case R.id.limiter_switch:
                EffectManager.get().config.getLimiter().setEnabled(isChecked);
                break;
            case R.id.time_scale_switch:
                EffectManager.get().config.getTimeScale().setEnabled(isChecked);
                break;
            case R.id.tube_switch:
                EffectManager.get().config.getTube().setEnabled(isChecked);
                break;
            case R.id.tube_6n16b_switch:
                EffectManager.get().config.getTube6N16B().setEnabled(isChecked);
                break;
            case R.id.graphic_eq_switch:
                EffectManager.get().config.setEnabledGraphicEq(isChecked);
                break;
            default:
                break;
        }
        // Runs after the flag is written, so the engine always receives the updated config.
        EffectManager.get().commit();
        if(!isFirst){
            com.dranenex.app.model.Event event = new com.dranenex.app.model.Event();
            event.setCommand(com.dranenex.app.model.Event.Command.upVolume);
            EventBusUtil.getEvent().post(event);
        }
    }

    /**
     * Copies every config flag onto its switch and must run on the UI thread after initViews. Only
     * switches that differ from the config fire onCheckedChanged, each producing one commit. It is
     * called by the load paths, by reset and from onResume.
     */
    private void updateSwitch() {
        dsp_eq_switch.setChecked(EffectManager.get().config.isEnabledEq());
        dsp_graphic_eq_switch.setChecked(EffectManager.get().config.isEnabledGraphicEq());
        dsp_lmh_switch.setChecked(EffectManager.get().config.isEnabledTone());
        dsp_highlow_switch.setChecked(EffectManager.get().config.getHighLow().isEnabled());
        dsp_diff_surround_switch.setChecked(EffectManager.get().config.getDiffSurround().isEnabled());
        dsp_haas_surround_switch.setChecked(EffectManager.get().config.getHaasSurround().isEnabled());
        dsp_stereo_reverb_switch.setChecked(EffectManager.get().config.getStereoReverb().isEnabled());
        dsp_stereo_width_switch.setChecked(EffectManager.get().config.getStereoWidth().isEnabled());
        dsp_delay_reverb_switch.setChecked(EffectManager.get().config.getDelayReverb().isEnabled());
        dsp_resonator_switch.setChecked(EffectManager.get().config.getExciter().isEnabled());
        dsp_phaser_switch.setChecked(EffectManager.get().config.getPhaser().isEnabled());
        dsp_fullgain_switch.setChecked(EffectManager.get().config.getFullgain().isEnabled());
        dsp_flanger_switch.setChecked(EffectManager.get().config.getFlanger().isEnabled());
        dsp_stereo_panner_switch.setChecked(EffectManager.get().config.getStereoPanner().isEnabled());
        dsp_pan_switch.setChecked(EffectManager.get().config.getPan().isEnabled());
        dsp_overdrive_switch.setChecked(EffectManager.get().config.getOverDrive().isEnabled());
        dsp_state_switch.setChecked(EffectManager.get().config.getStateVariable().isEnabled());
        dsp_tube_switch.setChecked(EffectManager.get().config.getTube().isEnabled());
        dsp_tube_6n16b_switch.setChecked(EffectManager.get().config.getTube6N16B().isEnabled());
        dsp_fatigue_switch.setChecked(EffectManager.get().config.getFatigue().isEnabled());
        dsp_compressor_switch.setChecked(EffectManager.get().config.getCompressor().isEnabled());
        dsp_timescale_switch.setChecked(EffectManager.get().config.getTimeScale().isEnabled());
        dsp_fir_switch.setChecked(EffectManager.get().config.getFirFilter().isEnabled());
        dsp_crossfeed_switch.setChecked(EffectManager.get().config.getCrossFeed().isEnabled());
        dsp_dualstate_switch.setChecked(EffectManager.get().config.getDualStateVariable().isEnabled());
        dsp_simple_effect_switch.setChecked(EffectManager.get().config.getSimpleEffect().isEnabled());
        //互斥switch
        boolean enabled = EffectManager.get().config.getCompressor().isEnabled();
        // The limiter is first set from the config and then forced off when the compressor is on,
        // the same rule initViews applies.
        dsp_limiter_switch.setChecked(EffectManager.get().config.getLimiter().isEnabled());
        if(enabled){
            dsp_limiter_switch.setChecked(!enabled);
        }
    }

    /**
     * btn_preset opens the preset list, btn_reset asks for confirmation, and btn_settings checks
     * the login. Every other id opens the editor page for that effect, which edits the same shared
     * config.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preset:
                showPresetList();
                break;

            case R.id.btn_reset:
                // 重置所有效果
                new MaterialDialog.Builder(getContext())
                        .title(R.string.tip)
                        .content("是否重置所有效果器，重置将删除所有新增的滤波器")
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> resetAllEffects(dialog, which))
                        .show();
                break;

            case R.id.btn_settings:
                // 未登录时先登录，否则管理效果器配置
                if (StringUtils.isEmpty(MMKVUtils.getString("tokenKey", ""))) {
                    // With no stored token, the login page opens without a network call.
                    openNewPage(LoginFragment.class);
                } else {
                    // With a token, user info is fetched on a worker thread. A null parse does
                    // nothing, code 200 opens the config manager page, 401 handles the expired
                    // login, and any other code shows the server message as a toast on the UI
                    // thread.
                    new Thread(new Runnable() {

                        @Override

                        public void run() {

                            String url = "https://tone.example/prod-api/getInfo";

                            String str = HttpUtil.doGetByToken(url);

                            UserInfo userInfo = JsonUtil.fromJson(str, UserInfo.class);

                            if (userInfo == null) {

                                return;

                            }

                            if (userInfo.getCode() == 200) {

                                openNewPage(ManagerToneConfigFragment.class);

                            } else if (userInfo.getCode() == 401) {

                                // On 401 the cached login user is removed and updateUserInfo is
                                // posted before the login page opens.
                                CacheMemoryStaticUtils.remove("loginUserKey");

                                com.dranenex.app.model.Event event1 = new com.dranenex.app.model.Event();

                                event1.setCommand(com.dranenex.app.model.Event.Command.updateUserInfo);

                                EventBusUtil.getEvent().post(event1);

                                openNewPage(LoginFragment.class);

                            } else {

                                ThreadUtils.runOnUiThread(new Runnable() {

                                    @Override

                                    public void run() {

                                        XToastUtils.toast(userInfo.getMsg());

                                    }

                                });

                            }

                        }

                    }).start();

                }
                break;

            case R.id.eq:
                // 均衡器
                openNewPage(DspParametricEqFragment.class);
                break;

            case R.id.stereo_panner:
                // 立体声声像
                openNewPage(StereoPannerFragment.class);
                break;
            case R.id.stereo_enhance:
                // 动态立体声拓宽
                openNewPage(StereoEnhancaFragment.class);
                break;
            case R.id.pan:
                // 声道平衡
                openNewPage(PanFragment.class);
                break;
            case R.id.diff_surround:
                // 环绕音效
                openNewPage(DiffFragment.class);
                break;
            case R.id.haas_surround:
                // 立体声场
                openNewPage(HaasSurroundFragment.class);
                break;
            case R.id.delay_reverb:
                // 延迟混响
                openNewPage(DelayReverbFragment.class);
                break;
            case R.id.highlow:
                openNewPage(HighLowFragment.class);
                break;
            case R.id.fullgain:
                openNewPage(FullgainFragment.class);
                break;
            case R.id.exciter:
                openNewPage(ExciterFragment.class);
                break;
            case R.id.phaser:
                // 相位效果器
                openNewPage(PhaserFragment.class);
                break;
            case R.id.flanger:
                // 镶边
                openNewPage(FlangerFragment.class);
                break;
            case R.id.state:
                // 状态可变滤波器
                openNewPage(StateVariableFragment.class);
                break;
            case R.id.crossfeed:
                openNewPage(CrossFeedFragment.class);
                break;

            case R.id.dualstate:
                openNewPage(DualStateVariableFragment.class);
                break;
            case R.id.fir:
                openNewPage(FirFragment.class);
                break;
            case R.id.overdrive:
                openNewPage(OverDriveFragment.class); // 过载
                break;
            case R.id.fatigue:
                openNewPage(FatigueFragment.class); // 减少听音疲劳
                break;
            case R.id.compressor:

                openNewPage(CompressorFragment.class);
                break;
            case R.id.limiter:
                openNewPage(LimiterFragment.class);
                break;
            case R.id.time_scale:
                openNewPage(TimeScaleFragment.class);
                break;
            case R.id.tube:
                openNewPage(TubeFragment.class);
                break;
            case R.id.tube_6n16b:
                openNewPage(Tube6N16BFragment.class);
                break;
            case R.id.graphic_eq:
                openNewPage(GraphicEQFragment.class);
                break;

            case R.id.stereo_reverb:
                openNewPage(StereoReverbFragment.class);
                break;

            case R.id.lmh:
                openNewPage(ToneFragment.class);
                break;
            case R.id.simple_effect:
                openNewPage(SimpleEffectFragment.class);
                break;
            default:
                break;
        }

    }

    /**
     * Re-arms isFirst so that switch changes made while away, and during the first 500 ms after
     * the next resume, post no volume events.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirst=true;
    }

    /**
     * Removes the bus listener that initViews registered, so updateEffect no longer writes
     * presetKey after this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }
}
