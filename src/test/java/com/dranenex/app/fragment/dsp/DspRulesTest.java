/*
 * Checks console-wide rules through the DspHost helpers. The processor singleton is dropped and
 * rebuilt to show that it reads the toneConfigKey entry. Exports and imports go through the
 * toolbar menu and the sheet, with the picked files served by FolderDocuments. Saved configs are
 * stored through saved and bound through the sheet's row menus. Results are read from the
 * singleton, the stored preferences and the files on disk.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.ToneConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.audio.dsp.AudioEffectProcessor;

/**
 * The rules the console's config jobs rest on: the processor starts from the saved config (or the
 * default), an export to a taken name asks before replacing it, imports take only their own file
 * types, and an output type is bound to one saved config at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class DspRulesTest extends DspHost {

    /**
     * Runs a toolbar menu item as a tap would, then lets the work it posted run.
     */
    private void menu(int id) {
        console.binding.toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Returns the latest dialog, which must be an AlertDialog for the button lookups that follow.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void yes() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void processorStartsFromTheSavedConfigOrTheDefault() {
        ToneConfig saved = new ToneConfig();
        saved.getBt().setEnabled(true);
        SPStaticUtils.put("toneConfigKey", GsonUtils.toJson(saved));
        // Clearing the static instance makes the next getInstance build a new processor, which
        // reads the saved entry. Without this, the earlier instance would simply be returned.
        AudioEffectProcessor.instance = null;
        assertTrue(AudioEffectProcessor.getInstance().config.getBt().isEnabled());

        // An empty entry gives the default config, in which bt is off.
        SPStaticUtils.put("toneConfigKey", "");
        AudioEffectProcessor.instance = null;
        assertFalse(AudioEffectProcessor.getInstance().config.getBt().isEnabled());
    }

    @Test
    public void exportToATakenNameAsksAndImportTakesOnlyRoco() throws Exception {
        // Granted up front so the export and import paths reach the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Files.createTempDirectory("picked").toFile();
        // mine.roco already exists, so exporting under the name mine must ask first. mine.json
        // carries bt on, so a wrongly accepted import would show up as bt enabled.
        Files.write(new File(folder, "mine.roco").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "mine.json").toPath(), "{\"bt\":{\"enabled\":true}}".getBytes(StandardCharsets.UTF_8));
        FolderDocuments.install(folder);
        // Row 8's switch turns on the stereo reverb, the setting the exported file is checked for.
        row(8).switchView.performClick();

        menu(R.id.action_export_config);
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, FolderDocuments.tree());
        AlertDialog name = dialog();
        find(name.getWindow().getDecorView(), EditText.class).setText("mine");
        yes();
        assertTrue("a file of that name is there: the user is asked first", dialog() != name);
        // Still only the two seeded files: nothing is written before the user agrees.
        assertEquals(2, folder.list().length);
        yes();
        File exported = new File(folder, "mine.roco");
        // The export replaces the two-byte {} content. The test waits for more than that, then 300
        // ms more for the write to end before parsing.
        waitUntil(() -> exported.length() > 2);
        Thread.sleep(300);
        assertTrue(GsonUtils.fromJson(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8),
                ToneConfig.class).getStereoReverb().isEnabled());

        menu(R.id.action_import_config);
        pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("mine.json"));
        // refused before it is read or remembered as the last folder
        assertEquals(FolderDocuments.tree().toString(), SPStaticUtils.getString(GlobalConstans.effectConfigInitFolderKey));
        // The remembered folder is still the export's tree and bt stays off, so the .json pick was
        // neither stored as the last folder nor applied.
        assertFalse(AudioEffectProcessor.getInstance().config.getBt().isEnabled());
    }

    /**
     * Stores a RocoConfig with the given id, name, type and creation time, its ToneConfig kept as
     * JSON.
     */
    private static void saved(long id, String name, int type, long createTime, ToneConfig config) {
        RocoConfig rocoConfig = new RocoConfig();
        rocoConfig.setId(id);
        rocoConfig.setName(name);
        rocoConfig.setType(type);
        rocoConfig.setCreateTime(createTime);
        rocoConfig.setToneconfig(GsonUtils.toJson(config));
        com.bumptech.glide.c_2.saveConfig(rocoConfig);
    }

    @Test
    public void configDatabaseImportTakesOnlyRdbAndATypeIsBoundToOneConfig() throws Exception {
        ToneConfig bass = new ToneConfig();
        bass.getBt().setEnabled(true);
        // Car holds type 1 first. Desk holds type 0 and has bt on, so the config bound to type 1
        // shows which of the two holds it.
        saved(7, "Car", 1, 2, new ToneConfig());
        saved(8, "Desk", 0, 1, bass);
        File folder = Files.createTempDirectory("picked").toFile();
        // A single JSON line in a .txt file, the kind of file the database import must refuse.
        Files.write(new File(folder, "configs.txt").toPath(), "{\"id\":9,\"name\":\"Bad\",\"toneconfig\":{}}\n"
                .getBytes(StandardCharsets.UTF_8));
        FolderDocuments.install(folder);
        android.view.View sheet = openSheet();

        sheet.findViewById(R.id.ll_import_config).performClick();
        pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("configs.txt"));
        // The remembered URI stays empty and the count stays at two: the file was neither
        // remembered nor read in.
        assertEquals("", SPStaticUtils.getString(GlobalConstans.toneconfigManageInitUri));
        assertEquals(2, com.bumptech.glide.c_2.getConfigs().size());

        // binding Desk to the speaker takes the speaker from Car; unbinding leaves none bound
        rowMenu(sheet, 1, R.id.nav_speaker);
        // Once Desk takes type 1, the first listed config is back at type 0, and type 1 yields
        // Desk's config with bt on.
        assertEquals(0, com.bumptech.glide.c_2.getConfigs().get(0).getType());
        assertTrue(com.bumptech.glide.c_2.getBoundToneConfig(1).getBt().isEnabled());
        rowMenu(sheet, 1, R.id.nav_cancel);
        assertEquals(null, com.bumptech.glide.c_2.getBoundToneConfig(1));
    }
}
