/*
 * Adapts a list to a RecyclerView in one of two fixed modes chosen by the constructor's type. Type
 * 0 shows RocoConfig rows in ConfigItemHolder, and any other value shows Sheet rows in
 * FolderItemViewHolder. Both modes share the single untyped items list, so whatever setItems
 * receives must hold the class that onBindViewHolder casts to for that type. saveConfig writes a
 * config to the database, then refills the list through setItems, which replaces the contents and
 * redraws every row. showGuide separately shows a one-step guide over the top activity.
 */
package app.ui.list;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compat.DelegatingCallback;
import app.database.DatabaseHelper;
import guide.GuideCaseHelper;
import query.QueryBuilder;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.Sheet;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConfigAdapter extends RecyclerView.Adapter {
    public DelegatingCallback listener;
    /**
     * Fixed at construction. Every method switches on it, and the view type that RecyclerView
     * passes in is never consulted.
     */
    public final int type;
    public final Context context;
    public final ArrayList items;
    public final TypedValue themeValue;

    /**
     * The RecyclerView argument is only null-checked for a debug log and is not kept. The context
     * is stored for inflation and string lookup.
     */
    public ConfigAdapter(Context context, RecyclerView recyclerView, int i) {
        this.type = i;
        switch (i) {
            case 0:
                new SparseBooleanArray();
                this.context = context;
                this.items = new ArrayList();
                this.themeValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorPrimary, this.themeValue, true);
                if (recyclerView == null) {
                    LogUtils.d("recyclerView is null");
                    return;
                }
                return;
            default:
                new SparseBooleanArray();
                this.context = context;
                this.items = new ArrayList();
                this.themeValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorPrimary, this.themeValue, true);
                if (recyclerView == null) {
                    LogUtils.d("recyclerView is null");
                    return;
                }
                return;
        }
    }

    /**
     * Saves rocoConfig, then reloads items from the list returned by com.bumptech.glide.c_2.getConfigs().
     */
    public static void saveConfig(ConfigAdapter configAdapter, RocoConfig rocoConfig) {
        // Calling getClass on a null adapter throws NullPointerException before any database write
        // happens.
        configAdapter.getClass();
        int type = rocoConfig.type;
        // only one config may hold a given type, so clear it on the others first
        QueryBuilder query = DatabaseHelper.obtainSession(MyApp.instance).query(RocoConfig.class);
        query.where("type = ?", type);
        Iterator it = ((ArrayList<RocoConfig>) query.find()).iterator();
        while (it.hasNext()) {
            // Each matching row is set to type 0 and saved on its own. When rocoConfig.type is
            // itself 0, the loop just re-saves rows that are already at 0.
            RocoConfig rocoConfig2 = (RocoConfig) it.next();
            rocoConfig2.setType(0);
            DatabaseHelper.obtainSession(MyApp.instance).query(RocoConfig.class).save(rocoConfig2);
        }
        // The new config is saved last, so it ends up as the only row with its type. For example,
        // saving a type 2 config turns an existing type 2 row into type 0.
        DatabaseHelper.obtainSession(MyApp.instance).query(RocoConfig.class).save(rocoConfig);
        configAdapter.setItems(com.bumptech.glide.c_2.getConfigs());
    }

    /**
     * Clears and then copies the list, so later changes to the caller's list do not reach the
     * adapter. A null list makes addAll throw after the old items are already gone.
     */
    public final void setItems(List list) {
        switch (this.type) {
            case 0:
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
            default:
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
        }
    }

    public static void showGuide(ConfigAdapter configAdapter) {
        configAdapter.getClass();
        // The guide attaches to whatever activity ActivityUtils reports as topmost, not to the
        // adapter's context. Only the title string comes from that context.
        GuideCaseBuilder guideCaseBuilder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        guideCaseBuilder.title = configAdapter.context.getString(2131886471);
        guideCaseBuilder.focusShape = 1;
        guideCaseBuilder.titleStyle = 0;
        GuideCaseView guideCaseView = guideCaseBuilder.build();
        GuideCaseHelper guideCaseHelper = new GuideCaseHelper(8);
        guideCaseHelper.add(guideCaseView);
        guideCaseHelper.show();
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.type) {
            case 0:
                ConfigItemHolder configItemHolder = (ConfigItemHolder) viewHolder;
                RocoConfig rocoConfig = (RocoConfig) this.items.get(i);
                configItemHolder.nameView.setText(rocoConfig.name);
                // Rows show a 1-based index, so position 0 displays 1. The timestamp uses dashes
                // between hours, minutes and seconds.
                configItemHolder.indexView.setText("" + (i + 1));
                configItemHolder.timeView.setText(TimeUtils.millis2String(rocoConfig.createTime, "yyyy-MM-dd HH-mm-ss"));
                // Types 1, 2 and 3 pick the speaker, headset and Bluetooth icons. Any other type
                // clears the image, so a recycled holder does not keep the previous row's icon.
                if (rocoConfig.getType() == 1) {
                    configItemHolder.typeIcon.setImageResource(com.dranenex.app.R.drawable.ic_speaker);
                    return;
                }
                if (rocoConfig.getType() == 2) {
                    configItemHolder.typeIcon.setImageResource(com.dranenex.app.R.drawable.ic_headset);
                    return;
                } else if (rocoConfig.getType() == 3) {
                    configItemHolder.typeIcon.setImageResource(com.dranenex.app.R.drawable.ic_bluetooth);
                    return;
                } else {
                    configItemHolder.typeIcon.setImageBitmap(null);
                    return;
                }
            default:
                FolderItemViewHolder folderItemViewHolder = (FolderItemViewHolder) viewHolder;
                Sheet sheet = (Sheet) this.items.get(i);
                folderItemViewHolder.titleView.setText(sheet.name);
                folderItemViewHolder.subtitleView.setText("" + (i + 1));
                // The count is the size of the list fetched for sheet.id on every bind, followed
                // by a string resource.
                folderItemViewHolder.countView.setText(com.bumptech.glide.e_2.getSongs(sheet.id, "").size() + " " + this.context.getString(2131886772));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.type) {
            case 0:
                return new ConfigItemHolder(this, LayoutInflater.from(this.context).inflate(com.dranenex.app.R.layout.dialog_rococonfig_item, viewGroup, false));
            default:
                return new FolderItemViewHolder(this, LayoutInflater.from(this.context).inflate(com.dranenex.app.R.layout.dialog_sheet_item, viewGroup, false));
        }
    }
}
