/*
 * Hosts the app's pages and links the UI to MusicService. onCreate opens MainFragment, may show a
 * first-run dialog, then calls init. init starts and binds the service, registers MainUIReceiver
 * for media-button, music_prev/toggle/next, view and becoming-noisy broadcasts, and registers the
 * bus listener. The binder callback stores the service in a field and in SharedCache and sets
 * serviceBound. onDestroy undoes these registrations and stops the service. The bus listener plays
 * playFromFileManager events through musicService, so those events can only be handled once the
 * connection has arrived.
 */
package com.dranenex.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.e_2;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dranenex.app.fragment.MainFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.receive.MainUIReceiver;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import helper.PositiveListener;
import cache.SharedCache;

public class MainActivity extends XPageActivity {
    public final ServiceConn serviceConnection = new ServiceConn();
    public MainUIReceiver uiReceiver;
    public final BusListener busListener = new BusListener();
    public MusicService musicService;
    public static final int initialValue = 0;
    public boolean serviceBound = false;

    /**
     * Starting the service before binding keeps it running on its own after unbinding, which is
     * why onDestroy also calls stopSelf.
     */
    public final void init() {
        if (!serviceBound) {
            Intent intent = new Intent(this, MusicService.class);
            startService(intent);
            // Flag value 1 is Context.BIND_AUTO_CREATE; onServiceConnected fires later and
            // asynchronously, so musicService is still null when init returns.
            bindService(intent, serviceConnection, 1);
        } // activity 第一次运行才生效
        IntentFilter uiFilter = new IntentFilter();
        uiFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        uiFilter.addAction("music_prev");
        uiFilter.addAction("music_toggle");
        uiFilter.addAction("music_next");
        uiFilter.addAction(Intent.ACTION_VIEW);
        uiFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        uiFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver is kept in a field so onDestroy can unregister the same instance;
        // registering it leaves it receiving until then.
        registerReceiver(uiReceiver = new MainUIReceiver(), uiFilter);
        EventBusUtil.getEvent().register(busListener);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        XUI.initTheme(this);   //程序化自定义安卓原生状态栏
        super.onCreate(savedInstanceState);
        openPage(MainFragment.class); //使用XPage的展示fragment
        // The dialog is not modal to the code that follows, so init runs right away, whether or
        // not the user has confirmed yet.
        if (RuokeUtil.isFirst()) {//是否第一次打开就提示
            new MaterialDialog.Builder(this).iconRes(R.drawable.ic_zhengo)
                    .title(R.string.app_tips)
                    .content(R.string.firstStart_tips)
                    .positiveText(R.string.lab_yes)
                    .cancelable(false)
                    .onPositive(new PositiveListener(this))
                    .show();
        }
        init();

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("play", "横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("play", "竖屏");
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // serviceBound only becomes true inside onServiceConnected, so unbinding is skipped if the
        // connection never arrived.
        if (serviceBound) {
            unbindService(serviceConnection);
            if (musicService != null)
                musicService.stopSelf();
            serviceBound = false;
        }
        if (uiReceiver != null)
            unregisterReceiver(uiReceiver);
        EventBusUtil.getEvent().unregister(busListener);

    }

    private class ServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to MusicService.MusicBinder, so binding only works when the
            // service returns that binder type.
            musicService = ((MusicService.MusicBinder) iBinder).getService();
            SharedCache.getInstance().setCach("musicservice", musicService);
            serviceBound = true;
            Event event = new Event();
            // 通知界面更新播放状态
            e_2.v(event, Event.Command.updatePlayStatus, event);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service's process dies, not on a normal unbind.
            // The binding stays registered, so serviceBound stays set and onDestroy still unbinds.

        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the bound flag under "ServiceState"; onRestoreInstanceState reads it back with
        // the same key.
        outState.putBoolean("ServiceState", serviceBound);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        serviceBound = savedInstanceState.getBoolean("ServiceState");
    }

    private class BusListener implements EventBusUtil.EventBusListener {

        @Override
        public void registerMessage(Event event) {
            // Other commands are ignored; the event data is read as a string with "" as the
            // fallback and parsed as a Uri.
            if (event.getCommand() == Event.Command.playFromFileManager) {
                String uri = Convert.to(event.getData(), "");
                Song songFile=MusicUtil.getSong(MainActivity.this, Uri.parse(uri));
                songFile.setFormat("未做解析");
                songFile.setSize(0);
                songFile.setPath("来自文件管理");
                songFile.setUri(uri);
                // Dereferences musicService directly, so this event must not be posted before
                // onServiceConnected has set it.
                musicService.playSong(songFile);
                musicService.currentSong= songFile;
                CacheMemoryStaticUtils.put("bufferUpdateKey", songFile);
            }
        }
    }


}
