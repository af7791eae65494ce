/*
 * Exercises the config features of the DSP console on top of DspHost's fresh start: built-in
 * presets from the toolbar menu, export of the live config as a .roco file into a picked folder
 * and its import, the saved-config sheet and its row menu, and .rdb database imports. Files come
 * through FolderDocuments, which turns a temp directory into the picked tree and its documents.
 * pick() answers the picker intent the page started. Row 8 is the stereo reverb switch, and its
 * state is the marker the tests use to tell an imported, reset or bound config from a fresh one.
 */
package com.dranenex.app.fragment.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import com.blankj.utilcode.util.GsonUtils;
import com.dranenex.app.R;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.service.MediaPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio.dsp.AudioEffectProcessor;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

/**
 * Built-in presets, a .roco export into a picked folder and its import, the saved configs
 * of the config sheet (create, rename, bind to the speaker so the service picks it, delete) and a
 * .rdb import that replaces them.
 */
@RunWith(RobolectricTestRunner.class)
public class DspConfigTest extends DspHost {

    private Menu menu() {
        return console.binding.toolbar.getMenu();
    }

    private static ToneConfig live() {
        return AudioEffectProcessor.getInstance().config;
    }

    @Test
    public void builtInPresetLoads() throws Exception {
        menu().performIdentifierAction(R.id.action_preset_bass_2, 0); // preset/低频环绕.roco: a name that is not ASCII
        idle();
        assertTrue(live().getBt().isEnabled());
        assertEquals(4.0F, live().getBt().getBassGain(), 0F);
        waitUntil(() -> row(4).switchView.isChecked()); // the list follows the loaded preset
        // The saved copy is read after savedConfig's wait, so this shows the preset reached
        // persistent storage as well as the live processor.
        assertTrue(GsonUtils.fromJson(savedConfig(), ToneConfig.class).getBt().isEnabled());
    }

    @Test
    public void configExportsToAFolderAndImportsBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Files.createTempDirectory("picked").toFile();
        FolderDocuments.install(folder);
        // Turns on stereo reverb so the exported file differs from a fresh config.
        row(8).switchView.performClick();

        menu().performIdentifierAction(R.id.action_export_config, 0);
        // Export first asks for a folder tree, then for a name; confirm types mine, and the file
        // appears as mine.roco in that folder.
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, FolderDocuments.tree());
        confirm("mine");
        File exported = new File(folder, "mine.roco");
        waitUntil(() -> exported.length() > 0);
        // The length can turn positive while writing is still going on, so the test pauses before
        // parsing the JSON.
        Thread.sleep(300);
        ToneConfig written = GsonUtils.fromJson(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8), ToneConfig.class);
        assertTrue(written.getStereoReverb().isEnabled());

        // Reset turns reverb off, so seeing it on after the import proves the import restored it.
        menu().performIdentifierAction(R.id.action_reset, 0);
        assertFalse(live().getStereoReverb().isEnabled());
        menu().performIdentifierAction(R.id.action_import_config, 0);
        // Import takes a single document picked with ACTION_GET_CONTENT, not the folder tree.
        pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("mine.roco"));
        waitUntil(() -> live().getStereoReverb().isEnabled());
    }

    @Test
    public void savedConfigsAreMadeRenamedBoundAndDeleted() throws Exception {
        // Reverb on before saving makes the stored config distinguishable from the defaults later.
        row(8).switchView.performClick();
        View sheet = openSheet();
        sheet.findViewById(R.id.ll_create_config).performClick();
        confirm("Room");
        waitUntil(() -> com.bumptech.glide.c_2.getConfigs().size() == 1);
        assertEquals("Room", com.bumptech.glide.c_2.getConfigs().get(0).getName());

        // The sheet is opened again so it lists the new config; this same view then serves every
        // row menu below.
        sheet = openSheet();
        assertNotNull(sheetRow(sheet, 0));
        rowMenu(sheet, 0, R.id.nav_rename);
        confirm("Hall");
        assertEquals("Hall", com.bumptech.glide.c_2.getConfigs().get(0).getName());

        rowMenu(sheet, 0, R.id.nav_speaker);
        assertEquals(1, com.bumptech.glide.c_2.getConfigs().get(0).getType());
        // with no headset the output is the speaker: a starting player takes the speaker's config
        menu().performIdentifierAction(R.id.action_reset, 0);
        assertFalse(live().getStereoReverb().isEnabled());
        // Creating the playback service applies the config bound to the current output. Reverb was
        // just reset, so seeing it on again shows the bound config was applied.
        Robolectric.buildService(MediaPlaybackService.class).create();
        assertTrue(live().getStereoReverb().isEnabled());

        rowMenu(sheet, 0, R.id.nav_delete);
        assertTrue(com.bumptech.glide.c_2.getConfigs().isEmpty());
    }

    /** A saved config named "old", and a picked folder holding configs.rdb with these lines. */
    private void savedConfigAndDatabaseFile(String lines) throws Exception {
        // The existing config has id 1 and default settings; a successful import shows up as old
        // disappearing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RocoConfig old = new RocoConfig();
        old.setId(1L);
        old.setName("old");
        old.setToneconfig(GsonUtils.toJson(new ToneConfig()));
        com.bumptech.glide.c_2.saveConfig(old);
        File folder = Files.createTempDirectory("picked").toFile();
        FolderDocuments.install(folder);
        // Written as UTF-8 into the picked folder, where FolderDocuments.document finds it by
        // name.
        Files.write(new File(folder, "configs.rdb").toPath(), lines.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void configDatabaseImportReplacesTheSavedConfigs() throws Exception {
        // one JSON config a line; a blank line ends the import
        savedConfigAndDatabaseFile(
                "{\"id\":7,\"name\":\"Car\",\"type\":3,\"createTime\":2,\"toneconfig\":{\"bt\":{\"enabled\":true}}}\n"
                + "{\"id\":8,\"name\":\"Desk\",\"type\":0,\"createTime\":1,\"toneconfig\":{}}\n\n"
                + "{\"id\":9,\"name\":\"Lost\",\"type\":0,\"createTime\":0,\"toneconfig\":{}}\n");

        openSheet().findViewById(R.id.ll_import_config).performClick();
        pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("configs.rdb"));
        // The Lost line comes after the blank line, so only Car and Desk arrive and old is gone.
        // The wait checks both count and order because the replacement happens in the background.
        waitUntil(() -> com.bumptech.glide.c_2.getConfigs().size() == 2 && "Car".equals(com.bumptech.glide.c_2.getConfigs().get(0).getName()));
        // A further pause lets any remaining writes finish before the list is read for the
        // assertions.
        Thread.sleep(300);
        List<RocoConfig> configs = com.bumptech.glide.c_2.getConfigs();
        assertEquals(2, configs.size());
        assertEquals("Desk", configs.get(1).getName());
        // Car was stored with type 3, so the config bound to type 3 is Car's, whose bt is on.
        assertTrue(com.bumptech.glide.c_2.getBoundToneConfig(3).getBt().isEnabled());
    }

    @Test
    public void configDatabaseImportWithABadLineKeepsTheSavedConfigs() throws Exception {
        savedConfigAndDatabaseFile("{\"id\":7,\"name\":\"Car\",\"type\":3,\"createTime\":2,\"toneconfig\":{}}\n"
                + "not a config\n");
        AtomicBoolean ended = new AtomicBoolean();
        // The flag latches: compareAndSet only changes it while it is still false, so once a
        // message with what 21 sets it true, later messages cannot clear it.
        MessageListener end = message -> ended.compareAndSet(false, message.what == 21);
        MessageBus.addListener(end);
        try {
            openSheet().findViewById(R.id.ll_import_config).performClick();
            pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("configs.rdb"));
            waitUntil(ended::get);
        } finally {
            // MessageBus.listeners is static, so the listener is removed in finally to keep it
            // from outliving the test even when the wait fails.
            MessageBus.listeners.remove(end);
        }
        List<RocoConfig> configs = com.bumptech.glide.c_2.getConfigs();
        // With a line that is not JSON, the import ends without changing the saved list, and old
        // is still the only config.
        assertEquals(1, configs.size());
        assertEquals("old", configs.get(0).getName());
    }

    @Test
    public void emptyConfigFileImportKeepsTheLiveConfig() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = Files.createTempDirectory("picked").toFile();
        FolderDocuments.install(folder);
        Files.write(new File(folder, "empty.roco").toPath(), new byte[0]);
        // Reverb is on before the import and must still be on afterwards, showing the empty file
        // did not replace the live config.
        row(8).switchView.performClick();

        menu().performIdentifierAction(R.id.action_import_config, 0);
        pick(Intent.ACTION_GET_CONTENT, FolderDocuments.document("empty.roco"));
        waitUntil(() -> {
            Toast toast = ShadowToast.getLatestToast();
            // The toast's text is taken from the first TextView of its view when it has one, and
            // from the shadow's recorded text otherwise.
            return toast != null && "file read error".equals(toast.getView() == null
                    ? String.valueOf(ShadowToast.getTextOfLatestToast())
                    : find(toast.getView(), TextView.class).getText().toString());
        });
        assertTrue(live().getStereoReverb().isEnabled());
    }
}
