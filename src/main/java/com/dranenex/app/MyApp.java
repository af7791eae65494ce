/*
 * Sets up process-wide state when the app starts. attachBaseContext wraps the base context with
 * the saved language. onCreate then stores the static instance and runs two one-time cleanups,
 * each gated by a stored flag. After that it configures page, scaling, language, crash, pinyin,
 * cursor, image, ads and billing support, then registers lifecycle callbacks. The instance must be
 * stored before the song cleanup, which opens the database session through it.
 */
package com.dranenex.app;

import android.app.Application;
import android.content.Context;
import android.database.CursorWindow;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.android.gms.ads.MobileAds;
import com.hjq.language.MultiLanguages;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.AppUtil;
import com.xuexiang.xpage.PageConfig;

import app.database.DatabaseHelper;

import boot.ContextInstaller;

import app.billing.BillingConnectionListener;
import app.billing.BillingHelper;

import crash.CrashHandler;

import java.lang.reflect.Field;

import listener.NoOpUpdater;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import query.QueryBuilder;

import startup.AdsInitListener;
import startup.BackgroundInitTask;
import startup.LifecycleCallbacks;

public class MyApp extends Application {
    public static MyApp instance;

    /**
     * 根据语言进行获取当前context
     */
    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping is done before super, so the attached base context already carries the chosen
        // locale; ContextInstaller runs once a base context exists.
        super.attachBaseContext(MultiLanguages.attach(base));
        ContextInstaller.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Both flags default to true, so on a fresh install or after app data is cleared, each
        // cleanup runs once and then stores false.
        boolean resetDb = SPStaticUtils.getBoolean("resetDbKey", true);
        boolean resetSong = SPStaticUtils.getBoolean("resetSongKey", true);
        if (resetDb) {
            CleanUtils.cleanInternalCache();
            CleanUtils.cleanExternalCache();
            CleanUtils.cleanInternalDbs();
            CleanUtils.cleanInternalFiles();
            CleanUtils.cleanInternalSp();

            // The flag is stored after cleanInternalSp, which clears saved preferences, so the
            // cleanup does not erase its own flag.
            SPStaticUtils.put("resetDbKey", false);
        }

        if (resetSong) {
            // Deletes every Song row whose sheetId is 0, opening the session through instance.
            QueryBuilder songDelete = DatabaseHelper.obtainSession(instance).queryBuilder(Song.class);
            songDelete.where("sheetId = ?", 0L);
            songDelete.delete();

            SPStaticUtils.put("resetSongKey", false);
        }


        //页面框架
        PageConfig.getInstance()
                .debug(false)
                .setContainActivityClazz(BaseActivity.class)
                .init(this);

        //屏幕适配
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance()
               .setExcludeFontScale(true)
               .setUseDeviceSize(true)
               .setBaseOnWidth(false)
               .setOnAdaptListener(new NoOpUpdater(0, 0));
        MultiLanguages.init(this);
        // 监听语言切换
        MultiLanguages.setOnLanguageListener(new NoOpUpdater(0, 0));

        CrashHandler handler = CrashHandler.INSTANCE;
        handler.context = this;
        Thread.getDefaultUncaughtExceptionHandler();
        // The handler's context is set first, so it is available when any thread throws an
        // uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(handler);

        ThreadUtils.getCpuPool().execute(new BackgroundInitTask());

        // 使用中国城市词典初始化拼音库
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        // This reflects on a private platform field. If the field is missing or access is refused,
        // the exception is only printed and startup continues.
        try {
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 10 * 1024 * 1024); //the 10MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化Glide
        GlideBuilder glideBuilder = new GlideBuilder();
        // Level 6 is the Android Log.ERROR priority, so Glide logs only errors.
        glideBuilder.setLogLevel(6);
        // Glide.init replaces an instance that already exists, under Glide's own lock.
        Glide.init(this, glideBuilder);

        MobileAds.initialize(this, new AdsInitListener());

        // 创建结算客户端，未就绪时开始连接
        BillingHelper billingHelper = BillingHelper.getInstance();
        Context applicationContext = getApplicationContext();
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        // A BillingConnectionListener serves both as the purchases listener here and as the
        // connection state listener below, so it implements both interfaces; each call gets its
        // own instance.
        billingHelper.billingClient = BillingClient.newBuilder(applicationContext)
                .enablePendingPurchases(pendingPurchasesParams)
                .setListener(new BillingConnectionListener(billingHelper))
                .build();
        if (!billingHelper.isReady()) {
            billingHelper.billingClient.startConnection(new BillingConnectionListener(billingHelper));
        }

        AppUtil.isFirstSetDate(this);
        registerActivityLifecycleCallbacks(new LifecycleCallbacks());

    }

}
