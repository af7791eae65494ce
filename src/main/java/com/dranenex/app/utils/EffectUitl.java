/*
 * Resets a compressor configuration whose version is 1 or lower. It copies six parameters from a
 * newly constructed Compressor onto the stored one, marks it as version 2, saves through the
 * EffectManager singleton, posts a command tagged with the compressor effect type on the EventBus,
 * and shows a warning dialog. The two overloads run the same steps: one on a ToneConfig passed in,
 * the other on the config held by EffectManager.
 */
package com.dranenex.app.utils;

import android.content.Context;

import androidx.transition.v_2;

import com.dranenex.app.R;
import com.dranenex.app.model.Compressor;
import com.dranenex.app.model.ToneConfig;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import effect.EffectManager;

import event.EventBus;
import effect.EffectType;

public class EffectUitl {
    public EffectUitl() {
    }

    /**检查音效配置 版本--compressor*/
    public static void checkVersion(Context context, ToneConfig toneConfig) {
        // The test is <= 1, so after setVersion(2) below a second call on the same config does
        // nothing.
        if (toneConfig.getCompressor().getVersion() <= 1){
            Compressor compressor = toneConfig.getCompressor();
            Compressor compressorDefault = new Compressor();

            // Each of these fields is overwritten with the value a new Compressor starts with, so
            // any earlier user setting for them is discarded.
            compressor.setAttack(compressorDefault.getAttack());
            compressor.setKnee(compressorDefault.getKnee());
            compressor.setOutput(compressorDefault.getOutput());
            compressor.setRatio(compressorDefault.getRatio());
            compressor.setRelease(compressorDefault.getRelease());
            compressor.setThreshold(compressorDefault.getThreshold());
            compressor.setVersion(2);

            // Saving comes before the command is posted, and the command's b field is set to
            // EffectType.compressor before posting.
            EffectManager.getInstance().save();
            v_2 effectCommand = new v_2(5, 0);
            effectCommand.b = EffectType.compressor;
            EventBus.getInstance().post(effectCommand);


            MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(context);
            mMaterialDialog.title(R.string.warn);
            mMaterialDialog.content("\u68c0\u6d4b\u5230\u538b\u9650\u5668\u5347\u7ea7\uff0c\u5c06\u91cd\u7f6e\u538b\u9650\u5668\u53c2\u6570");
            // The confirm handler is empty, so the dialog only informs the user; the reset has
            // already been applied and saved before it is shown.
            mMaterialDialog.positiveText(R.string.confirm).onPositive((dialog, action) -> {
            });
            mMaterialDialog.show();

        }
    }

    /**检查音效配置 版本--compressor*/
    public static void checkVersion(Context context) {
         // Same upgrade as the overload above, but it reads and changes the config held by the
         // EffectManager singleton instead of a passed-in ToneConfig.
         if (EffectManager.getInstance().config.getCompressor().getVersion() <= 1){
             Compressor compressor = EffectManager.getInstance().config.getCompressor();
             Compressor compressorDefault = new Compressor();

             compressor.setAttack(compressorDefault.getAttack());
             compressor.setKnee(compressorDefault.getKnee());
             compressor.setOutput(compressorDefault.getOutput());
             compressor.setRatio(compressorDefault.getRatio());
             compressor.setRelease(compressorDefault.getRelease());
             compressor.setThreshold(compressorDefault.getThreshold());
             compressor.setVersion(2);

             EffectManager.getInstance().save();
             v_2 effectCommand = new v_2(5, 0);
             effectCommand.b = EffectType.compressor;
             EventBus.getInstance().post(effectCommand);


             MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(context);
             mMaterialDialog.title(R.string.warn);
             mMaterialDialog.content("\u68c0\u6d4b\u5230\u538b\u9650\u5668\u5347\u7ea7\uff0c\u5c06\u91cd\u7f6e\u538b\u9650\u5668\u53c2\u6570");
             mMaterialDialog.positiveText(R.string.confirm).onPositive((dialog, action) -> {
             });
             mMaterialDialog.show();

       }
    }
}
