/*
 * Main screen: hosts a home page and a settings page in one container, switched from a navigation
 * drawer, plus a bottom play bar that drives the host activity's music service. initViews looks up
 * the views, adds the child pages, registers the event bus listener (removed in onDestroyView) and
 * starts two background jobs: a first-run copy of a bundled audio file and a user-info request.
 * Background threads hand every view change back through ThreadUtils to the UI thread. Play bar
 * buttons and media keys go through mainActivity.musicService and are skipped while it is null,
 * and updatePlayState redraws the bar 200 ms after each change.
 */
package com.dranenex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.navigation.NavigationView;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.components.MarqueeTextView;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.UserInfo;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.HttpUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.RuokeUtil;
import com.dranenex.app.utils.SongUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.DrawableUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.app.ActivityLifecycleHelper;
import com.xuexiang.xutil.app.ProcessUtils;
import com.xuexiang.xutil.app.ServiceUtils;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ImageUtils;

import androidx.documentfile.provider.DocumentFile;
import resources.ColorResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * One instance is both the click listener for the play bar and the item listener for the drawer,
 * so onClick and onNavigationItemSelected share the same fields.
 */
@Page(name = "若可音乐\n专业音乐播放器", anim = CoreAnim.fade)
public class MainFragment extends XPageFragment implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Set in onAttach only when the host is a MainActivity; its musicService field is the single
     * entry point for playback used by clicks, keys and updatePlayState.
     */
    private MainActivity mainActivity;
    private DrawerLayout drawerLayout;
    private NavigationView navigation;
    private XUIAlphaImageButton playBtn, prevBtn, nextBtn;
    private ImageView playIcon;
    private MarqueeTextView song, singer;
    private RadiusImageView ivAvatar;
    /**
     * Raw list of the two child pages; position 0 is home and 1 is settings, matching the indexes
     * passed to FragmentUtils.showHide.
     */
    private List xPageFragments;
    private TextView tv_avatar, tv_sign;

    @Override
    public TitleBar initTitleBar() {
        // Returns null instead of the base class title bar, so this page builds no title bar of
        // its own.
        return null;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_artist, null);
    }

    @Override
    public void initListeners() {
        // Only the three transport buttons are wired here; the bottom bar container gets its
        // listener in initViews.
        playBtn.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        findViewById(R.id.sl_container);
        drawerLayout = findViewById(R.id.id_drawerlayout);
        navigation = findViewById(R.id.navigation);
        playBtn = (XUIAlphaImageButton) findViewById(R.id.play_btn);
        prevBtn = (XUIAlphaImageButton) findViewById(R.id.prev_btn);
        nextBtn = (XUIAlphaImageButton) findViewById(R.id.next_btn);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        song = (MarqueeTextView) findViewById(R.id.song);
        singer = (MarqueeTextView) findViewById(R.id.singer);
        findViewById(R.id.ll_bottom_play).setOnClickListener(this);
        // List order fixes the page indexes: add shows index 0 (home) first, and the drawer
        // handler relies on the same order.
        xPageFragments = Arrays.asList(new HomeFragment(), new SettingsFragment());
        FragmentUtils.add(getChildFragmentManager(), xPageFragments, R.id.sl_container, 0);
        //默认显示首页
        navigation.setCheckedItem(R.id.menu_home);
        navigation.setNavigationItemSelectedListener(this);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBusUtil.getEvent().register(eventBusListener);
        View headerView = navigation.getHeaderView(0);
        LinearLayout header = headerView.findViewById(R.id.header);
        ivAvatar = headerView.findViewById(R.id.iv_avatar);
        tv_avatar = headerView.findViewById(R.id.tv_avatar);
        tv_sign = headerView.findViewById(R.id.tv_sign);

        // With no stored token the login page opens at once; otherwise the server decides: an
        // unparsable reply shows a toast, a code other than 200 opens login, and 200 opens the
        // account page.
        header.setOnClickListener(view -> {
            if (StringUtils.isEmpty(SPStaticUtils.getString("tokenKey", ""))) {
                openPage(LoginFragment.class);
            } else {
                // The network call runs on its own thread; the toast and page opens are posted to
                // the UI thread.
                new Thread(() -> {
                    String result = HttpUtil.doGetByToken("https://www.player.example/prod-api/getInfo");
                    System.out.println(result);
                    UserInfo userInfo = GsonUtil.gsonToBean(result, UserInfo.class);
                    if (userInfo == null) {
                        ThreadUtils.runOnUiThread(() -> XToastUtils.toast("服务器可能正在维护，请稍后再试"));
                    } else {
                        if (userInfo.getCode() != 200) {
                            ThreadUtils.runOnUiThread(() -> openPage(LoginFragment.class));
                        } else {
                            // The raw response string, not the parsed UserInfo, is passed on under
                            // the key "data".
                            Bundle bundle = new Bundle();
                            bundle.putString("data", result);
                            ThreadUtils.runOnUiThread(() -> openPage(AccountFragment.class, bundle));
                        }
                    }
                }).start();
            }
        });

        // Both calls start their own threads, so the copy and the user-info request can finish in
        // either order.
        copySongToFiles();
        initUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Runs only when RuokeUtil.isFirstCopy() is true, copying the bundled asset into the app's
     * "audio" external files folder as default.rk and registering it through SongUtil.initDefault.
     */
    private void copySongToFiles() {
        if (!RuokeUtil.isFirstCopy()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = getContext().getExternalFilesDir("audio");
                InputStream is;
                try {
                    is = getContext().getAssets().open("audio/default.mp3");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                File file = new File(dir, "default.rk");
                FileOutputStream output;
                try {
                    output = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // When the target file cannot be created, the already opened asset stream is
                    // closed before giving up.
                    try { is.close(); } catch (Exception ignored) { }
                    return;
                }
                // Copies in 4 KB chunks; a 10,000-byte asset is read as 4096, 4096 and 1808 bytes,
                // then read returns -1 and the loop stops.
                byte buffer[] = new byte[4 * 1024];
                int temp;
                while (true) {
                    try {
                        if (!((temp = is.read(buffer)) != -1)) break;
                        output.write(buffer, 0, temp);
                    } catch (Exception e) {
                        // Any read or write error ends the loop and drops the partial file; the
                        // streams are still closed below.
                        file.delete();
                        break;
                    }
                }
                // Errors while flushing or closing are ignored, so a close failure cannot stop the
                // registration below.
                try {
                    output.flush();
                    output.close();
                    is.close();
                } catch (Exception ignored) {
                }
                // A copy error deletes the file in the loop, so in that case this check fails and
                // no Song is built.
                if (file.exists()) {
                    Song song = new Song();
                    song.setTitle("星语声学音乐播放器试听曲.mp3");
                    // The song points at the copied file, and its size is the real length on disk
                    // rather than a fixed value.
                    song.setUri(UriUtils.file2Uri(file).toString());
                    song.setArtist("我只是一款专业播放器");
                    song.setFormat("mp3");
                    song.setPinyin("r");
                    song.setPath("星语声学音乐/星语声学音乐播放器试听曲.mp3");
                    song.setSize(file.length());
                    SongUtil.initDefault(song);
                }
            }
        }).start();


    }

    /**
     * Asks the server for the current user on a background thread: no parsable reply shows the
     * logged-out header and a toast, a code other than 200 shows the logged-out header only, and a
     * 200 with a user caches it under "loginUserKey", draws the header and posts autoLogin. A 200
     * with no user changes nothing.
     */
    private void initUserInfo() {
        new Thread(() -> {
            String result = HttpUtil.doGetByToken("https://www.player.example/prod-api/getInfo");
            System.out.println(result);
            UserInfo userInfo = GsonUtil.gsonToBean(result, UserInfo.class);
            if (userInfo == null) {
                ThreadUtils.runOnUiThread(() -> {
                    tv_avatar.setText("未登入");
                    tv_sign.setText("欢迎使用星语声学音乐播放器!");
                    XToastUtils.toast("服务器可能正在维护，请稍后再试");
                });
            } else {
                if (userInfo.getCode() != 200) {
                    ThreadUtils.runOnUiThread(() -> {
                        tv_avatar.setText("未登入");
                        tv_sign.setText("欢迎使用星语声学音乐播放器!");
                    });
                } else {
                    if (userInfo.getUser() != null) {
                        // Cached on the background thread before the UI update is posted, so
                        // readers of "loginUserKey" do not wait on the header redraw.
                        CacheMemoryStaticUtils.put("loginUserKey", userInfo);
                        ThreadUtils.runOnUiThread(() -> {
                            String nickName = userInfo.getUser().getNickName();
                            if (StringUtils.isEmpty(nickName)) {
                                nickName = "星语用户";
                            }
                            // The fallback name guarantees charAt(0) has a character; for the
                            // nickname "Alice" the avatar shows the letter "A".
                            char c = nickName.charAt(0);
                            // Builds a 50 dp circle with the initial drawn in white at 20 sp.
                            BitmapDrawable drawable = DrawableUtils.createCircleDrawableWithText(getResources(), SizeUtils.dp2px(50), ColorResolver.resolveColor(getContext(), 2131099677), String.valueOf(c), DensityUtils.sp2px(getContext(), 20), Color.WHITE);
                            ivAvatar.setImageDrawable(drawable);
                            tv_avatar.setText(nickName);
                            String sign = userInfo.getUser().getSign();
                            if (StringUtils.isEmpty(sign)) {
                                sign = "";
                            }
                            tv_sign.setText(sign);
                        });
                        // Posted from the background thread right after the UI update is queued,
                        // so listeners may get autoLogin before the header has changed.
                        Event e = new Event();
                        e.setCommand(Event.Command.autoLogin);
                        EventBusUtil.getEvent().postMsg(e);
                    }
                }
            }
        }).start();
    }

    /**
     * updatePlayState posts its own delayed UI work, so it is called directly; initUserInfo is
     * started from the UI thread and then spawns its own network thread.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event message) {
            if (message.getCommand() == Event.Command.updatePlayStatus) {
                updatePlayState();
            } else if (message.getCommand() == Event.Command.updateUserInfo) {
                ThreadUtils.runOnUiThread(() -> {
                    initUserInfo();
                });
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes the play bar each time this page becomes visible again, but only once the
        // service is bound.
        if (!hidden) {
            if (mainActivity.musicService != null) {
                updatePlayState();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opening the player page needs no service, so only the three transport buttons are
        // blocked while musicService is null.
        if (id != R.id.ll_bottom_play && mainActivity.musicService == null) return;
        switch (id) {
            case R.id.ll_bottom_play:
                openPage(PlayFragmentV1.class);
                break;
            case R.id.play_btn:
                // The new state is read 200 ms later by updatePlayState, not right after the call.
                mainActivity.musicService.togglePlayPause();
                updatePlayState();
                break;
            case R.id.prev_btn:
                mainActivity.musicService.playPrevious();
                updatePlayState();
                break;
            case R.id.next_btn:
                mainActivity.musicService.playNext();
                updatePlayState();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager am = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
        am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first back press shows a toast; a second one within 2000 ms calls exitApp.
            ClickUtils.exitBy2Click(2000, new ClickUtils.OnClick2ExitListener() {
                @Override
                public void onRetry() {
                    XToastUtils.toast("再按一次退出星语音乐");
                }

                @Override
                public void onExit() {
                    exitApp();
                }
            });
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 音量调大
            // 常用值：AudioManaager.ADJUST_RAISE, AudioManager.ADJUST_LOWER, AudioManager.ADJUST_SAME
            am.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, // 对哪种声音调整
                    AudioManager.ADJUST_RAISE, // 方向
                    AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Both volume keys adjust the music stream and show the system volume UI.
            am.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        } else if (mainActivity.musicService == null) {
            // The music service is not bound yet; media keys do nothing.
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            //暂停播放
            mainActivity.musicService.togglePlayPause();

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            //停止播放
            mainActivity.musicService.pausePlayback();

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            //下一首
            mainActivity.musicService.playNext();

        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            //上一首
            mainActivity.musicService.playPrevious();
        }
        // Returns true for every key code, including ones no branch handles.
        return true;
    }

    /**
     * Ends tracked activities if the helper exists, stops running services, kills this package's
     * background processes, finishes the task, and finally ends the process with System.exit(0).
     */
    private void exitApp() {
        ActivityLifecycleHelper activityLifecycleHelper = XUtil.getActivityLifecycleHelper();
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.exit();
        }
        ServiceUtils.stopAllRunningService(getContext());
        ProcessUtils.killBackgroundProcesses(XUtil.getContext().getPackageName());
        getActivity().finishAndRemoveTask();
        System.exit(0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Home and settings swap the visible child page and close the drawer; about opens a
        // separate page with the drawer left as is; exit asks for confirmation first.
        switch (item.getItemId()) {
            case R.id.menu_home:
                FragmentUtils.showHide(0, xPageFragments);
                drawerLayout.closeDrawers();
                navigation.setCheckedItem(R.id.menu_home);
                break;
            case R.id.menu_setting:
                FragmentUtils.showHide(1, xPageFragments);
                drawerLayout.closeDrawers();
                navigation.setCheckedItem(R.id.menu_setting);
                break;
            case R.id.menu_about:
                openPage(AboutFragment.class);
                break;
            case R.id.menu_exit:
                // Only the positive button has a handler, and it calls exitApp.
                MaterialDialog dialog = new MaterialDialog.Builder(this.getContext())
                        .content(R.string.quit_sure)
                        .positiveText(R.string.quickly_login)
                        .negativeText(R.string.create_account)
                        .onPositive((dialog1, which) -> {
                            exitApp();
                        })
                        .show();
                break;
            default:
                break;
        }
        // Returning false leaves selection to the explicit setCheckedItem calls above, so about
        // and exit never become the checked item.
        return false;
    }

    /**
     * Waits 200 ms on the UI thread, then sets the play or pause icon from isPlaying and, if the
     * current song changed, its title, artist and cover, with the default cover when there is no
     * song, no art or an error. Any exception, including a null service, is swallowed.
     */
    private void updatePlayState () {
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!mainActivity.musicService.isPlaying()) {
                        playBtn.setImageResource(R.drawable.ic_song_play);
                    } else {
                        playBtn.setImageResource(R.drawable.ic_song_pause);
                    }
                    Song s = mainActivity.musicService.getCurrentSong();
                    if (s != null) {
                        // Returns after the play/pause icon is already set, so an unchanged title
                        // skips only the text and album art reload.
                        if (song.getText().equals(s.getTitle())) {
                            return;
                        }
                        song.setText(s.getTitle());
                        singer.setText(s.getArtist());
                        try {
                            if (mainActivity == null || mainActivity.getContentResolver() == null) {
                                playIcon.setImageBitmap(ImageUtils.getBitmap(R.drawable.default_song_one));
                                return;
                            }
                            // Album art is read from the song's play URI; a null bitmap falls back
                            // to the default cover.
                            Bitmap bpm = MusicUtil.getAlbumBitMap(mainActivity, s.getPlayUri());
                            if (bpm != null) {
                                playIcon.setImageBitmap(bpm);
                            } else {
                                playIcon.setImageBitmap(ImageUtils.getBitmap(R.drawable.default_song_one));
                            }
                        } catch (Exception e) {
                            playIcon.setImageBitmap(ImageUtils.getBitmap(R.drawable.default_song_one));
                        }

                    } else {
                        playIcon.setImageBitmap(ImageUtils.getBitmap(R.drawable.default_song_one));
                    }
                } catch (Exception ignored){

                }

            }
        }, 200);

    }

    /**
     * Opens the system folder picker with request code 444, which onActivityResult checks.
     */
    public void testClick() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, 444);
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 444 is handled; other results are ignored.
        if (requestCode == 444 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            DocumentFile.fromTreeUri(this.getContext(), uri);

        }
    }

}
