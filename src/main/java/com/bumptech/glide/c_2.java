package com.bumptech.glide;

import android.content.Context;
import android.util.TypedValue;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dranenex.app.model.RocoConfig;
import com.dranenex.app.model.ToneConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.database.DatabaseHelper;
import app.database.TableInfo;
import query.QueryBuilder;
import schema.PrimaryKey;

/**
 * Table SQL of a model class (a = table name, b = CREATE TABLE statement), the store of the saved
 * effect configs (RocoConfig rows) and theme attribute lookup.
 */
public final class c_2 {
    public final String a;
    public final String b;

    public c_2(String tableName, String createSql) {
        this.a = tableName;
        this.b = createSql;
    }

    /**
     * "CREATE TABLE name (col TYPE, col TYPE ...)" for the class's Column fields; the primary key
     * column is "INTEGER PRIMARY KEY".
     */
    public static c_2 b(Class<?> clz) {
        String tableName = TableInfo.getTableName(clz);
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" (");
        boolean first = true;
        for (Field field : TableInfo.getFields(clz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(TableInfo.getColumnName(field)).append(' ').append(TableInfo.getColumnType(field));
            if (field.getAnnotation(PrimaryKey.class) != null) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(")");
        return new c_2(tableName, sql.toString());
    }

    private static QueryBuilder configs() {
        return DatabaseHelper.obtainSession(Utils.getApp()).query(RocoConfig.class);
    }

    /**
     * All saved configs, newest first.
     */
    public static ArrayList<RocoConfig> getConfigs() {
        QueryBuilder builder = configs();
        builder.orderBy("createTime DESC");
        return builder.find();
    }

    /**
     * Stores the config (a row with the same id is replaced).
     */
    public static void saveConfig(RocoConfig rocoConfig) {
        configs().save(rocoConfig);
    }

    /**
     * The effect settings of the config bound to this output type (1 speaker, 2 wired headset,
     * 3 Bluetooth), or null when none is bound or its JSON cannot be read.
     */
    public static ToneConfig getBoundToneConfig(int type) {
        QueryBuilder builder = configs();
        builder.where("type = ?", type);
        RocoConfig rocoConfig = (RocoConfig) builder.findFirst();
        if (rocoConfig == null) {
            return null;
        }
        try {
            return GsonUtils.fromJson(rocoConfig.getToneconfig(), ToneConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The colour the context's theme gives this attribute (0 when the theme has none).
     */
    public static int getThemeColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return 0;
        }
        if (typedValue.resourceId != 0) {
            return context.getResources().getColor(typedValue.resourceId, context.getTheme());
        }
        return typedValue.data;
    }
}
