/*
 * Bundles several unrelated behaviours behind one handler type, picked by the kind code. The data
 * field holds whatever that behaviour needs: a compress format, a list adapter or a plain list.
 * The position field is either a list index or a compression quality. Two static methods create a
 * fixed SQLite schema of work, tag, name, progress and preference tables and check a live database
 * against it. The instance methods compress a bitmap resource into bytes, test a list index, or
 * run a row's popup-menu action. Every instance method casts data to the type it expects, so the
 * kind given at construction must match the method that is called.
 */
package app.song;

import com.dranenex.app.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.s2_2;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UriUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.fragment.ServerFragment;
import com.dranenex.app.fragment.ServerMenuListener;
import com.dranenex.app.fragment.SongIndexCallback;
import com.dranenex.app.model.MediaServer;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.ScanFolder;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.PlayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.media.PlayQueue;

import db.schema.TableColumn;
import db.schema.TableForeignKey;
import db.schema.TableIndex;
import db.schema.TableSchema;

import db.sqlite.SqlDatabase;

import image.decode.Options;
import com.bumptech.glide.load.engine.Resource;

import app.ui.list.ConfigAdapter;
import app.ui.list.ConfirmActionListener;
import app.ui.list.ConfirmDialogClickListener;
import app.ui.list.FileBrowserAdapter2;
import app.ui.list.ListActionClickListener;
import app.ui.list.MediaServerAdapter;
import app.ui.list.ScanFolderAdapter;
import app.ui.list.SheetAdapter;

import app.listener.DialogClickListener;

import app.billing.BillingHelper;

import app.database.DatabaseHelper;

import query.QueryBuilder;

import app.eventbus.Message2;
import app.eventbus.MessageBus;

import app.audio.dsp.ResourceHolder;

import layout.LayoutBuilder;


/**
 * Serves as the s2_2 callback and also as a resource converter and list cursor. Only the methods
 * that fit the constructor used will work on a given instance.
 */
public final class ActionHandler implements s2_2
{
    /**
     * For kind 6 this is the JPEG quality, fixed at 100. For the adapter kinds it is the row index
     * used to look up the tapped item. For the list constructor it keeps its default of 0.
     */
    public int position;
    /**
     * Selects the branch in onMenuItemClick: 7 config rows, 8 file rows, 9 scan folders, 10 media
     * servers, and any other value sheet rows. Kind 6 is for convert and kind 12 for the list
     * form.
     */
    public int kind;

    /**
     * Final and set once per constructor. Its runtime type depends on kind, so a wrong cast here
     * surfaces as a ClassCastException in whichever method reads it.
     */
    public final Object data;

    /**
     * Only kind 6 is accepted. It produces a converter that writes JPEG at quality 100, and any
     * other value throws before data can be assigned.
     */
    public ActionHandler(int i){
        this.kind = i;
        switch( kind) {
            case 6:
                this.position = 100;
                this.data = Bitmap.CompressFormat.JPEG;
                break;
            default:
                // Rejecting other kinds here means data, which is final, never needs a fallback
                // value.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Issues every statement unconditionally. Thanks to IF NOT EXISTS, running it against a
     * database that already has these tables changes nothing except the master-table row at the
     * end.
     */
    public static void createAllTables( SqlDatabase db) {
        // Dependency names WorkSpec as its foreign-key target before WorkSpec exists. SQLite
        // accepts this because foreign keys are resolved when rows are written, not when tables
        // are created.
        db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        // Every table created below points its work_spec_id at this table's id, with cascading
        // update and delete. Removing a WorkSpec row therefore also removes its dependency, tag,
        // system id, name and progress rows.
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // Holds a single bookkeeping row that records the schema identity. validateSchema does not
        // check this table.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, however many times this
        // method runs.
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * Checks seven tables in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
     * WorkProgress, Preference. For each, it builds the expected TableSchema, reads the real one
     * with TableSchema.read and compares them with equals. The first mismatch returns at once with
     * a false holder, so later tables go unchecked. These definitions must be kept in step with
     * the DDL in createAllTables.
     */
    public static ResourceHolder validateSchema(SqlDatabase db) {
        HashMap hashMap= new HashMap<>(2);
        // The first argument follows each column's place in the PRIMARY KEY declared in
        // createAllTables (1 and 2 for this composite key, 0 for any other column). The boolean is
        // true exactly for the NOT NULL columns.
        hashMap.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
        hashMap.put("prerequisite_id", new TableColumn(2, "prerequisite_id", "TEXT", null, true, 1));
        HashSet hashSet= new HashSet<>(2);
        // One foreign key per referencing column, each with CASCADE for update and delete,
        // matching the two FOREIGN KEY clauses of the Dependency DDL.
        hashSet.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
        hashSet.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}), Arrays.asList(new String[]{"id"})));
        HashSet hashSet2 = new HashSet(2);
        hashSet2.add(new TableIndex("index_Dependency_work_spec_id", Arrays.asList(new String[]{"work_spec_id"}), false));
        hashSet2.add(new TableIndex("index_Dependency_prerequisite_id", Arrays.asList(new String[]{"prerequisite_id"}), false));
        TableSchema expectedDependency = new TableSchema("Dependency", hashMap, hashSet, hashSet2);
        // Reads the table as it exists in the given database, so a missing or altered table yields
        // a schema that fails equals.
        TableSchema dependencyInfo = TableSchema.read(db, "Dependency");
        if (expectedDependency.equals((Object) dependencyInfo)) {
            // All 25 WorkSpec columns, only id in the key. The three nullable columns
            // (input_merger_class_name, required_network_type, content_uri_triggers) carry false.
            HashMap hashMap2 = new HashMap(25);
            hashMap2.put("id", new TableColumn(1, "id", "TEXT", null, true, 1));
            hashMap2.put("state", new TableColumn(0, "state", "INTEGER", null, true, 1));
            hashMap2.put("worker_class_name", new TableColumn(0, "worker_class_name", "TEXT", null, true, 1));
            hashMap2.put("input_merger_class_name", new TableColumn(0, "input_merger_class_name", "TEXT", null, false, 1));
            hashMap2.put("input", new TableColumn(0, "input", "BLOB", null, true, 1));
            hashMap2.put("output", new TableColumn(0, "output", "BLOB", null, true, 1));
            hashMap2.put("initial_delay", new TableColumn(0, "initial_delay", "INTEGER", null, true, 1));
            hashMap2.put("interval_duration", new TableColumn(0, "interval_duration", "INTEGER", null, true, 1));
            hashMap2.put("flex_duration", new TableColumn(0, "flex_duration", "INTEGER", null, true, 1));
            hashMap2.put("run_attempt_count", new TableColumn(0, "run_attempt_count", "INTEGER", null, true, 1));
            hashMap2.put("backoff_policy", new TableColumn(0, "backoff_policy", "INTEGER", null, true, 1));
            hashMap2.put("backoff_delay_duration", new TableColumn(0, "backoff_delay_duration", "INTEGER", null, true, 1));
            hashMap2.put("period_start_time", new TableColumn(0, "period_start_time", "INTEGER", null, true, 1));
            hashMap2.put("minimum_retention_duration", new TableColumn(0, "minimum_retention_duration", "INTEGER", null, true, 1));
            hashMap2.put("schedule_requested_at", new TableColumn(0, "schedule_requested_at", "INTEGER", null, true, 1));
            hashMap2.put("run_in_foreground", new TableColumn(0, "run_in_foreground", "INTEGER", null, true, 1));
            hashMap2.put("out_of_quota_policy", new TableColumn(0, "out_of_quota_policy", "INTEGER", null, true, 1));
            hashMap2.put("required_network_type", new TableColumn(0, "required_network_type", "INTEGER", null, false, 1));
            hashMap2.put("requires_charging", new TableColumn(0, "requires_charging", "INTEGER", null, true, 1));
            hashMap2.put("requires_device_idle", new TableColumn(0, "requires_device_idle", "INTEGER", null, true, 1));
            hashMap2.put("requires_battery_not_low", new TableColumn(0, "requires_battery_not_low", "INTEGER", null, true, 1));
            hashMap2.put("requires_storage_not_low", new TableColumn(0, "requires_storage_not_low", "INTEGER", null, true, 1));
            hashMap2.put("trigger_content_update_delay", new TableColumn(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
            hashMap2.put("trigger_max_content_delay", new TableColumn(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
            hashMap2.put("content_uri_triggers", new TableColumn(0, "content_uri_triggers", "BLOB", null, false, 1));
            // WorkSpec is only ever the target of foreign keys and declares none itself, so its
            // expected set is empty.
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(2);
            hashSet4.add(new TableIndex("index_WorkSpec_schedule_requested_at", Arrays.asList(new String[]{"schedule_requested_at"}), false));
            hashSet4.add(new TableIndex("index_WorkSpec_period_start_time", Arrays.asList(new String[]{"period_start_time"}), false));
            TableSchema expectedWorkSpec = new TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4);
            TableSchema workSpecInfo = TableSchema.read(db, "WorkSpec");
            if (expectedWorkSpec.equals((Object) workSpecInfo)) {
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("tag", new TableColumn(1, "tag", "TEXT", null, true, 1));
                hashMap3.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
                HashSet hashSet5 = new HashSet(1);
                hashSet5.add(new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet6 = new HashSet(1);
                hashSet6.add(new TableIndex("index_WorkTag_work_spec_id", Arrays.asList(new String[]{"work_spec_id"}), false));
                TableSchema expectedWorkTag = new TableSchema( "WorkTag", hashMap3, hashSet5, hashSet6);
                TableSchema workTagInfo = TableSchema.read(db, "WorkTag");
                if (expectedWorkTag.equals( workTagInfo)) {
                    HashMap hashMap4 = new HashMap(2);
                    hashMap4.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
                    hashMap4.put("system_id", new TableColumn(0, "system_id", "INTEGER", null, true, 1));
                    HashSet hashSet7 = new HashSet( 1);
                    hashSet7.add(new TableForeignKey( "WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                    // SystemIdInfo has no index in createAllTables, so an empty index set is
                    // expected.
                    HashSet hashSet8 = new HashSet(0);
                    TableSchema expectedSystemId = new TableSchema("SystemIdInfo", hashMap4, hashSet7, hashSet8);
                    TableSchema systemIdInfo = TableSchema.read(db, "SystemIdInfo");
                    if (expectedSystemId.equals(systemIdInfo)) {
                        HashMap hashMap5 = new HashMap(2);
                        hashMap5.put("name", new TableColumn(1, "name", "TEXT", null, true, 1));
                        hashMap5.put("work_spec_id", new TableColumn(2, "work_spec_id", "TEXT", null, true, 1));
                        HashSet hashSet9 = new HashSet(1);
                        hashSet9.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                        HashSet hashSet10 = new HashSet(1);
                        hashSet10.add(new TableIndex("index_WorkName_work_spec_id", Arrays.asList(new String[]{"work_spec_id"}), false));
                        TableSchema expectedWorkName = new TableSchema("WorkName", hashMap5, hashSet9, hashSet10);
                        TableSchema workNameInfo = TableSchema.read(db, "WorkName");
                        if (expectedWorkName.equals( workNameInfo)) {
                            HashMap hashMap6 = new HashMap(2);
                            hashMap6.put("work_spec_id", new TableColumn(1, "work_spec_id", "TEXT", null, true, 1));
                            hashMap6.put("progress", new TableColumn(0, "progress", "BLOB", null, true, 1));
                            HashSet hashSet11 = new HashSet( 1);
                            hashSet11.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                            HashSet hashSet12 = new HashSet(0);
                            TableSchema expectedWorkProgress = new TableSchema("WorkProgress", hashMap6, hashSet11, hashSet12);
                            TableSchema workProgressInfo = TableSchema.read(db, "WorkProgress");
                            if (expectedWorkProgress.equals( workProgressInfo)) {
                                HashMap hashMap7 = new HashMap(2);
                                hashMap7.put("key", new TableColumn(1, "key", "TEXT", null, true, 1));
                                hashMap7.put("long_value", new TableColumn(0, "long_value", "INTEGER", null, false, 1));
                                HashSet hashSet13 = new HashSet(0);
                                // Preference has neither foreign keys nor indexes. Its long_value
                                // column is nullable and therefore carries false.
                                TableSchema expectedPreference = new TableSchema("Preference", hashMap7, hashSet13, new HashSet(0));
                                TableSchema preferenceInfo = TableSchema.read(db, "Preference");
                                if (expectedPreference.equals( preferenceInfo)) {
                                    // Reached only when all seven tables match. A null message
                                    // with true signals success.
                                    return new ResourceHolder(null, true);
                                }
                                // Each failure message gives the table and model name, then the
                                // expected and the found schema, so the exact difference can be
                                // read from the message.
                                return new ResourceHolder("Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expectedPreference + "\n Found:\n" + preferenceInfo, false);
                            }
                            return new ResourceHolder("WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expectedWorkProgress + "\n Found:\n" + workProgressInfo, false);
                        }
                        return new ResourceHolder("WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expectedWorkName + "\n Found:\n" + workNameInfo, false);
                    }
                    return new ResourceHolder("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expectedSystemId + "\n Found:\n" + systemIdInfo, false);
                }
                return new ResourceHolder("WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expectedWorkTag + "\n Found:\n" + workTagInfo, false);
            }
            return new ResourceHolder("WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expectedWorkSpec + "\n Found:\n" + workSpecInfo, false);
        }
        // Dependency is checked first, so a database with no tables at all fails here.
        return new ResourceHolder("Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expectedDependency + "\n Found:\n" + dependencyInfo, false);
    }

    /**
     * Only valid for the list constructor, where data is a List; on a kind 6 instance the cast
     * throws. Position starts at 0 and nothing shown advances it, so a fresh handler over a
     * 3-element list returns true, and one whose position has reached 3 returns false.
     */
    public final boolean hasMore() {
        return this.position < ((List) this.data).size();
    }
    /**
     * Only valid for kind 6, where data is a compress format and position is the quality. The
     * result is a byte resource holding the JPEG encoding of the input bitmap at quality 100, and
     * options does not influence it.
     */
    public final Resource convert(Resource resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.data, this.position, byteArrayOutputStream);
        // Recycling must come after compress, because the recycled resource may release the bitmap
        // it wraps.
        resource.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Looks up the tapped row through data and position, then branches on kind and on the menu
     * item id. Config rows use R.id items; the other lists compare raw ids 0 to 4.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // No branch sets this, so the method returns false on every path.
        boolean handled = false;
        Object obj = this.data;
        switch(this.kind) {
            case 7:
                // Position was captured at construction, so it has to still index the same row of
                // items when the menu is clicked.
                RocoConfig rocoConfig = (RocoConfig) ((ConfigAdapter) obj).items.get(this.position);
                if (menuItem.getItemId() == R.id.nav_speaker) {
                    // Speaker, headset and bluetooth store types 1, 2 and 3 respectively, and
                    // cancel stores 0. Each choice is saved through the adapter at once.
                    rocoConfig.setType(1);
                    ConfigAdapter.saveConfig((ConfigAdapter) obj, rocoConfig);
                    // The guide appears only when AppUtil.isFirstShowGuide reports a first showing
                    // for this key. The cancel branch never shows it.
                    if (AppUtil.isFirstShowGuide("autoRococonfig")) {
                        ConfigAdapter.showGuide((ConfigAdapter) obj);
                    }
                } else if (menuItem.getItemId() == R.id.nav_headset) {
                    rocoConfig.setType(2);
                    ConfigAdapter.saveConfig((ConfigAdapter) obj, rocoConfig);
                    if (AppUtil.isFirstShowGuide("autoRococonfig")) {
                        ConfigAdapter.showGuide((ConfigAdapter) obj);
                    }
                } else if (menuItem.getItemId() == R.id.nav_bluetooth) {
                    rocoConfig.setType(3);
                    ConfigAdapter.saveConfig((ConfigAdapter) obj, rocoConfig);
                    if (AppUtil.isFirstShowGuide("autoRococonfig")) {
                        ConfigAdapter.showGuide((ConfigAdapter) obj);
                    }
                } else if (menuItem.getItemId() == R.id.nav_cancel) {
                    rocoConfig.setType(0);
                    ConfigAdapter.saveConfig((ConfigAdapter) obj, rocoConfig);
                } else if (menuItem.getItemId() == R.id.nav_rename) {
                    // Builds the rename dialog in code: a single edit text holding the current
                    // name, wrapped in a padded LinearLayout.
                    ConfigAdapter configAdapter = (ConfigAdapter) obj;
                    int i = this.position;
                    configAdapter.getClass();
                    EditText editText = new AppCompatEditText(configAdapter.context);
                    editText.setText(rocoConfig.getName());
                    editText.setHint(2131886719);
                    LinearLayout linearLayout = new LinearLayout(configAdapter.context);
                    LayoutBuilder.applyParams(-1, -2, linearLayout, 1);
                    // Unit 1 is dip, so the 16 is scaled by display density and truncated to int.
                    // At a density of 2.0 that gives 32 px of padding on every side.
                    int applyDimension = (int) TypedValue.applyDimension(1, 16, configAdapter.context.getResources().getDisplayMetrics());
                    linearLayout.setPadding(applyDimension, applyDimension, applyDimension, applyDimension);
                    linearLayout.addView(editText);
                    AlertDialog.Builder builder = new AlertDialog.Builder(configAdapter.context);
                    builder.setTitle(2131886669);
                    builder.setView(linearLayout);
                    // The new name is read and saved by ConfirmActionListener, which receives the
                    // adapter, the field, the config and the row index. The cancel button gets its
                    // own listener with code 3.
                    builder.setPositiveButton(2131886235, new ConfirmActionListener(configAdapter, editText, rocoConfig, i, 0));
                    builder.setNegativeButton(2131886219, new DialogClickListener(3));
                    builder.show();
                } else if (menuItem.getItemId() == R.id.nav_share) {
                    String str5 = rocoConfig.getToneconfig();
                    // The share file lives in the external cache directory and is named after the
                    // config with a .roco suffix. Its contents are the config's tone config
                    // string.
                    String str6 = MyApp.instance.getExternalCacheDir().getAbsolutePath() + "/" + rocoConfig.getName() + ".roco";
                    File file = new File(str6);
                    // Any earlier copy with the same name is removed first, so the share never
                    // sends stale contents.
                    if (file.exists()) {
                        file.delete();
                    }
                    // The share sheet opens only if the write succeeds. On a failed write the menu
                    // click does nothing visible.
                    if (FileIOUtils.writeFileFromString(file, str5, false)) {
                        Uri fileUri = UriUtils.file2Uri(file);
                        // A SEND intent carries the file as its STREAM extra with a generic binary
                        // type. It goes through a chooser so the user picks the receiving app.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/octet-stream");
                        intent.putExtra("android.intent.extra.STREAM", fileUri);
                        Context context = ((ConfigAdapter) obj).context;
                        context.startActivity(Intent.createChooser(intent, context.getString(2131886759)));
                    }
                } else if (menuItem.getItemId() == R.id.nav_delete) {
                    // The database row is deleted by id first, then the row is removed from the
                    // adapter's list. Removing from the list before notifyItemRemoved keeps the
                    // adapter's count consistent with the notification.
                    QueryBuilder session = DatabaseHelper.obtainSession(MyApp.instance).from(RocoConfig.class);
                    session.where("id = ?", rocoConfig.id);
                    session.execute();
                    ((ConfigAdapter) obj).items.remove(this.position);
                    ((ConfigAdapter) obj).notifyItemRemoved(this.position);
                    // Broadcasts message code 21 on the bus once the config has been deleted, so
                    // other screens can react.
                    Message2 message2 = new Message2();
                    message2.what = 21;
                    MessageBus.getInstance().post(message2);
                }
                break;
            case 8:
                File file2 = (File) ((FileBrowserAdapter2) obj).entries.get(this.position);
                if (menuItem.getItemId() != 0 && menuItem.getItemId() != 1 && menuItem.getItemId() != 2) {
                    if (menuItem.getItemId() == 3) {
                        SongIndexCallback songIndexCallback = ((FileBrowserAdapter2) obj).fragment;
                        break;
                    } else {
                        menuItem.getItemId();
                        break;
                    }
                }
                break;
            case 9:
                // Only item 0, remove, does anything for scan folders.
                ScanFolder scanFolder = (ScanFolder) ((ScanFolderAdapter) obj).folders.get(this.position);
                if (menuItem.getItemId() == 0) {
                    ScanFolderAdapter scanFolderAdapter = (ScanFolderAdapter) obj;
                    Uri parse = Uri.parse(scanFolder.getUri());
                    // Flag 3 combines the read and write URI grants, giving up both persisted
                    // permissions for the folder before it leaves the list.
                    scanFolderAdapter.context.getContentResolver().releasePersistableUriPermission(parse, 3);
                    ((ScanFolderAdapter) this.data).folders.remove(this.position);
                    ((ScanFolderAdapter) this.data).notifyItemRemoved(this.position);
                    // Once the last folder is gone, the fragment is asked to update its state, so
                    // the empty case is handled right after the removal.
                    if (((ScanFolderAdapter) this.data).folders.isEmpty()) {
                        ((ScanFolderAdapter) this.data).fragment.updateState();
                    }
                }
                break;
            case 10:
                // Items 0 to 2 take no action here. Item 3 edits the server and item 4 deletes it.
                MediaServer mediaServer = (MediaServer) ((MediaServerAdapter) obj).servers.get(this.position);
                if (menuItem.getItemId() != 0 && menuItem.getItemId() != 1 && menuItem.getItemId() != 2) {
                    if (menuItem.getItemId() == 3) {
                        // Prefills the four dialog fields (alias, URL, user name, password) with
                        // the server's current values.
                        MediaServerAdapter mediaServerAdapter = (MediaServerAdapter) obj;
                        int i2 = this.position;
                        Context context2 = mediaServerAdapter.context;
                        View inflate = LayoutInflater.from(context2).inflate(R.layout.dialog_webdav_edit, null);
                        AppCompatEditText editText2 = (AppCompatEditText) inflate.findViewById(R.id.alias);
                        AppCompatEditText editText3 = (AppCompatEditText) inflate.findViewById(R.id.server_url);
                        AppCompatEditText editText4 = (AppCompatEditText) inflate.findViewById(R.id.username);
                        AppCompatEditText editText5 = (AppCompatEditText) inflate.findViewById(R.id.password);
                        editText2.setText(mediaServer.alias);
                        editText3.setText(mediaServer.serverUrl);
                        editText4.setText(mediaServer.username);
                        editText5.setText(mediaServer.password);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(context2);
                        builder2.setTitle(2131886552);
                        builder2.setView(inflate);
                        // The save button uses the DialogClickListener from the list package,
                        // named in full. The bare DialogClickListener on the next line is the
                        // different class imported from the listener package.
                        builder2.setPositiveButton(context2.getString(2131886235), new app.ui.list.DialogClickListener(mediaServerAdapter, editText2, editText3, editText4, editText5, mediaServer, i2));
                        builder2.setNegativeButton(context2.getString(2131886219), new DialogClickListener(9));
                        builder2.show();
                    } else if (menuItem.getItemId() == 4) {
                        // Saved servers are kept as a JSON array under one preference key.
                        // Deleting means read, edit and write the whole array back.
                        MediaServer[] savedServers = GsonUtils.fromJson(SPStaticUtils.getString("mediaServerKey"), MediaServer[].class);
                        List mediaServers;
                        // A missing or unparsable preference yields null, which is treated as an
                        // empty list so the search below still works.
                        if (savedServers == null) {
                            mediaServers = new ArrayList();
                        } else {
                            mediaServers = CollectionUtils.newArrayList(savedServers);
                        }
                        // Linear search for the first saved server whose id equals the tapped one;
                        // mediaServer.id must be non-null because equals is called on it. With
                        // saved ids [a, b, c] and tapped id b, the loop stops at 1; with no match,
                        // the index becomes -1.
                        int i3 = 0;
                        while (true) {
                            if (i3 >= mediaServers.size()) {
                                i3 = -1;
                                break;
                            } else if (mediaServer.id.equals(((MediaServer) mediaServers.get(i3)).id)) {
                                break;
                            } else {
                                i3++;
                            }
                        }
                        // On no match the list is written back unchanged, but the row still leaves
                        // the adapter.
                        if (i3 >= 0) {
                            mediaServers.remove(i3);
                        }
                        // The remaining list is serialised back over the same key, replacing the
                        // previous array.
                        SPStaticUtils.put("mediaServerKey", GsonUtils.toJson(mediaServers));
                        ((MediaServerAdapter) obj).servers.remove(this.position);
                        ((MediaServerAdapter) obj).notifyItemRemoved(this.position);
                        // The fragment may be absent. When present, its owner is told which server
                        // was removed so the server state can refresh.
                        ServerMenuListener serverMenuListener = ((MediaServerAdapter) obj).fragment;
                        if (serverMenuListener != null) {
                            ServerFragment.refreshServerState(serverMenuListener.owner, mediaServer);
                        }
                    }
                }
                break;
            default:
                // Any kind not listed above treats data as a SheetAdapter, so the constructor must
                // be given one for such kinds.
                Sheet sheet = (Sheet) ((SheetAdapter) obj).sheets.get(this.position);
                if (menuItem.getItemId() == 0) {
                    // Fetches the songs for this sheet's id with an empty second argument.
                    ArrayList song_list = com.bumptech.glide.e_2.getSongs(sheet.id, "");
                    // An empty sheet neither touches the play queue nor sends a play event.
                    // Otherwise the queue is replaced starting at index 0 and playback is
                    // signalled.
                    if (!song_list.isEmpty()) {
                        PlayQueue.getInstance().resetQueue(0, song_list);
                        PlayUtil.sendPlayEvent();
                    }
                } else if (menuItem.getItemId() == 1) {
                    // Builds a rename dialog with the same padded layout as the config rename, but
                    // the field starts empty.
                    SheetAdapter sheetAdapter = (SheetAdapter) obj;
                    int i4 = this.position;
                    sheetAdapter.getClass();
                    EditText editText6 = new AppCompatEditText(sheetAdapter.context);
                    // Input type 1 is the plain text class, giving a single-line text keyboard.
                    editText6.setInputType(1);
                    LinearLayout linearLayout2 = new LinearLayout(sheetAdapter.context);
                    LayoutBuilder.applyParams(-1, -2, linearLayout2, 1);
                    int applyDimension2 = (int) TypedValue.applyDimension(1, 16, sheetAdapter.context.getResources().getDisplayMetrics());
                    linearLayout2.setPadding(applyDimension2, applyDimension2, applyDimension2, applyDimension2);
                    linearLayout2.addView(editText6);
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(sheetAdapter.context);
                    builder3.setTitle(2131886669);
                    builder3.setView(linearLayout2);
                    // ConfirmDialogClickListener receives the adapter, the field and the row
                    // index, with mode 1, and applies the entered name when confirmed.
                    builder3.setPositiveButton(sheetAdapter.context.getString(2131886235), new ConfirmDialogClickListener(sheetAdapter, editText6, i4, 1));
                    builder3.setNegativeButton(sheetAdapter.context.getString(2131886219), new DialogClickListener(11));
                    builder3.show();
                } else if (menuItem.getItemId() == 2) {
                    // Deletion only happens after confirmation: the positive button's
                    // ListActionClickListener receives the row index, mode 1 and the adapter.
                    SheetAdapter sheetAdapter2 = (SheetAdapter) obj;
                    int i5 = this.position;
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(sheetAdapter2.context);
                    builder4.setTitle(2131886538);
                    builder4.setPositiveButton(2131886237, new ListActionClickListener(i5, 1, sheetAdapter2));
                    builder4.setNegativeButton(2131886228, new DialogClickListener(12));
                    builder4.show();
                }
                break;
        }
        return handled;
    }

    /**
     * Note the argument order: the first int is the row index and the second is the kind. For
     * example, (3, 9, adapter) targets folder row 3 of a scan-folder adapter.
     */
    public ActionHandler(int i, int i2, Object obj) {
        this.kind = i2;
        this.data = obj;
        this.position = i;
    }



    /**
     * Used as a list cursor with kind 12. Position keeps its default of 0, so hasMore starts out
     * true for any non-empty list.
     */
    public ActionHandler(ArrayList arrayList) {
        this.kind = 12;
        this.data = arrayList;
    }
}
