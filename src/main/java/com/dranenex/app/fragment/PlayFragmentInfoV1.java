/*
 * Shows details of the current song and lets the user control the player screen's fullscreen mode
 * and background image. Song fields arrive through an event-bus listener that handles only
 * updateSongInfo events and writes to the view binding on the UI thread. Background settings
 * (custom image or album art, blur on or off, blur radius) are stored in MMKV, and each change
 * renders a bitmap that is handed to the host PlayFragmentV1 through updateBackGround. The host
 * must call setPlayFragmentV1 before initViews runs, because that method draws the background at
 * once. initViews then waits up to about three seconds for setCountDownLatch and counts the latch
 * down when it is present.
 */
package com.dranenex.app.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.ContextHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.button.SwitchIconView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ImageUtils;
import com.xuexiang.xutil.file.FileIOUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import databinding.PlayFragmentInfoBinding;


/**
 * 播放界面-歌曲信息-v1
 */
@Page(anim = CoreAnim.present)
public class PlayFragmentInfoV1 extends BaseBindingFragment<PlayFragmentInfoBinding> implements View.OnClickListener {
    /**
     * Host fragment that receives background bitmaps and status-bar changes; it is dereferenced
     * without a null check in updateImage, updateImageProcess and onClick.
     */
    private PlayFragmentV1 playFragmentV1;
    /**
     * Mirrors the stored "isFullscreenKey" value; loaded in initViews and flipped by each
     * toFullscreen click.
     */
    private boolean isFull = false;
    /**
     * Becomes true only inside setCountDownLatch; the polling loop in initViews waits on it.
     */
    private boolean isSet = false;
    /**
     * Latch supplied by the caller and counted down once at the end of initViews.
     */
    private CountDownLatch countDownLatch;


    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public com.xuexiang.xpage.utils.TitleBar initTitleBar() {
        return null;
    }

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy.
        EventBusUtil.getEvent().register(eventBusListener);

        binding.btnDiy.setOnClickListener(PlayFragmentInfoV1.this);
        binding.toFullscreen.setOnClickListener(PlayFragmentInfoV1.this);

        //全屏
        isFull = MMKVUtils.getBoolean("isFullscreenKey", false);
        // Only the switch icon is restored here; the host's status bar is not changed on startup.
        binding.isFullscreenSwitch.setIconEnabled(isFull);


        //背景
        boolean isPlayingCustom = MMKVUtils.getBoolean("isPlayingCustomKey", false);
        // Draws the background immediately from the stored preference, using album art by default.
        updateImage(isPlayingCustom);
        binding.isCustomImageSwitch.setIconEnabled(isPlayingCustom);

        // Polls isSet every 10 ms up to 300 times, so it waits at most about 3 seconds (300 × 10
        // ms) for setCountDownLatch. It stops early once the latch is set, and an interrupt is
        // ignored so polling continues.
        for (int i = 0; i < 300; i++) {
            if (!isSet) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            } else {
                break;
            }
        }

        // If no latch was set within the wait, nothing is counted down and initViews simply
        // returns.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }


    /**
     * 自定义UI
     */
    private void showDiy() {
        // The dialog's controls are looked up and wired in onShow, so they always start from the
        // values currently stored.
        MaterialDialog dialog1 = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_diy, true)
                .title("DIY")
                .build();

        dialog1.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                File customDir = getContext().getExternalFilesDir("custom");
                // The same fixed file is read by updateImage and updateImageProcess and
                // overwritten by chooseImage.
                File path = new File(customDir, "playingImage.bg");
                Switch isCustomImage = dialog1.findViewById(R.id.customImageSwitch);
                ImageView customImage = dialog1.findViewById(R.id.customImage);
                AppCompatSeekBar blurLevel = dialog1.findViewById(R.id.blurLevel);
                Switch isBlur = dialog1.findViewById(R.id.blurSwitch);

                // Each control starts from its stored value, using the same defaults as
                // updateImage: custom off, blur on, radius 20.
                isCustomImage.setChecked(MMKVUtils.getBoolean("isPlayingCustomKey", false));
                isCustomImage.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    updateImage(isChecked);
                    MMKVUtils.put("isPlayingCustomKey", isChecked);
                    // switchState toggles rather than sets, so the fragment's icon stays in step
                    // with the dialog switch only while both start from the same stored value.
                    binding.isCustomImageSwitch.switchState();
                });

                isBlur.setChecked(MMKVUtils.getBoolean("isPlayingCustomProcessKey", true));
                isBlur.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The new value is passed straight to updateImageProcess before it is saved,
                    // because updateImage would still read the old blur flag from storage.
                    updateImageProcess(isChecked);
                    MMKVUtils.put("isPlayingCustomProcessKey", isChecked);
                });

                // A preview is shown only when the saved file exists; a file that cannot be
                // decoded falls back to the bg_error drawable.
                if (path.exists()) {
                    Bitmap bitmap = ImageUtils.getBitmap(path);
                    if (bitmap == null) bitmap = ImageUtils.getBitmap(R.drawable.bg_error);
                    Bitmap finalBitmap = bitmap;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customImage.setImageBitmap(finalBitmap);
                        }
                    });
                }
                // Tapping the preview requests media permissions first, and chooseImage opens the
                // gallery only after they are granted.
                customImage.setOnClickListener(v -> getPerm(customImage));

                int level = MMKVUtils.getInt("playingImageRadiusKey", 20);
                // The slider allows 0–25, and the stored default of 20 sits inside that range.
                blurLevel.setMax(25);
                blurLevel.setProgress(level);
                blurLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Saving happens only when the user releases the slider, so the image is
                        // not re-blurred on every step. A slider left at 0 is stored as 1, so the
                        // radius is never 0.
                        int progress = seekBar.getProgress();
                        if (progress < 1) progress = 1;
                        MMKVUtils.put("playingImageRadiusKey", progress);
                        boolean isPlayingCustom = MMKVUtils.getBoolean("isPlayingCustomKey", false);
                        // Redraws with the stored custom/album choice so the new radius takes
                        // effect at once.
                        updateImage(isPlayingCustom);
                    }
                });
            }
        });

        dialog1.show();
    }

    /**
     * 更新背景
     */
    final void updateImage(boolean isPlayingCustom) {
        // Returns without drawing when ContextHolder has no context.
        if (ContextHolder.get() == null) return;
        if (isPlayingCustom) {
            File customDir = getContext().getExternalFilesDir("custom");
            File saveFile = new File(customDir, "playingImage.bg");

            Bitmap customImage = ImageUtils.getBitmap(saveFile);
            if (customImage == null) customImage = ImageUtils.getBitmap(R.drawable.bg_error);
            int level = MMKVUtils.getInt("playingImageRadiusKey", 20);
            boolean isBlur = MMKVUtils.getBoolean("isPlayingCustomProcessKey", true);
            // Blur is applied only when the stored blur flag is on, passing 0.1f and the stored
            // radius to fastBlur.
            if (isBlur) customImage = ImageUtils.fastBlur(customImage, 0.1f, level);
            playFragmentV1.updateBackGround(customImage);
        } else {
            Song currentSong = PlayUtil.getCurrentSong();
            // With no current song, or a song without album art, the bg_error drawable is used
            // instead.
            Bitmap bitmap = currentSong != null ? MusicUtil.getAlbumBitMap(currentSong.getPath()) : null;
            if (bitmap == null) bitmap = ImageUtils.getBitmap(R.drawable.bg_error);
            int level = MMKVUtils.getInt("playingImageRadiusKey", 20);
            boolean isBlur = MMKVUtils.getBoolean("isPlayingCustomProcessKey", true);
            if (isBlur) bitmap = ImageUtils.fastBlur(bitmap, 0.1f, level);
            playFragmentV1.updateBackGround(bitmap);
        }
    }


    /**
     * 更新背景
     */
    final void updateImageProcess(boolean isProcess) {
        // Works like updateImage, but the blur decision comes from the isProcess argument instead
        // of storage, because the blur switch calls this before persisting its new state.
        if (ContextHolder.get() == null) return;
        boolean isPlayingCustom = MMKVUtils.getBoolean("isPlayingCustomKey", false);
        if (isPlayingCustom) {
            File customDir = getContext().getExternalFilesDir("custom");
            File saveFile = new File(customDir, "playingImage.bg");

            Bitmap customImage = ImageUtils.getBitmap(saveFile);
            if (customImage == null) customImage = ImageUtils.getBitmap(R.drawable.bg_error);
            else customImage = ImageUtils.compressByQuality(customImage, 200552000L);
            int level = MMKVUtils.getInt("playingImageRadiusKey", 20);
            if (isProcess) customImage = ImageUtils.fastBlur(customImage, 0.1f, level);
            playFragmentV1.updateBackGround(customImage);
        } else {
            Song currentSong = PlayUtil.getCurrentSong();
            Bitmap bitmap = currentSong != null ? MusicUtil.getAlbumBitMap(currentSong.getPath()) : null;
            if (bitmap == null) bitmap = ImageUtils.getBitmap(R.drawable.bg_error);
            int level = MMKVUtils.getInt("playingImageRadiusKey", 20);
            if (isProcess) bitmap = ImageUtils.fastBlur(bitmap, 0.1f, level);
            playFragmentV1.updateBackGround(bitmap);
        }
    }


    @Override
    public void onClick(View v) {
        // For example, with isFull false a toFullscreen click toggles the icon, calls
        // updateStatusBar(true) and stores true; the next click reverses all three.
        switch (v.getId()) {
            case R.id.toFullscreen:
                binding.isFullscreenSwitch.switchState();
                if (isFull) {
                    isFull = false;
                    playFragmentV1.updateStatusBar(false);
                } else {
                    isFull = true;
                    playFragmentV1.updateStatusBar(true);
                }

                MMKVUtils.put("isFullscreenKey", isFull);
                break;

            case R.id.btn_diy:
                showDiy();
                break;
            default:
                break;
        }
    }


    /**
     * Every command other than updateSongInfo is ignored; for that command, a null payload returns
     * without touching the views.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {

            } else if (event.getCommand() == Event.Command.Prepared) {

            } else if (event.getCommand() == Event.Command.Completion) {

            } else if (event.getCommand() == Event.Command.setVolume) {

            } else if (event.getCommand() == Event.Command.decodePcm) {

            } else if (event.getCommand() == Event.Command.updateSongInfo) {
                //更新歌曲信息
                Object data = event.getData();
                if (data == null) {
                    return;
                }
                // For updateSongInfo, the payload is expected to be a Song.
                Song currentSong = (Song) data;
                updateSongInfo(currentSong);
            }
        }
    };

    /**
     * 更新歌曲信息
     *
     * @param currentSong 当前歌曲
     */
    @SuppressLint("SetTextI18n")
    private void updateSongInfo(Song currentSong) {
        // A missing song, file name or path shows the app name, the R.string.ar text and "-"
        // placeholders. Both branches post to the UI thread so the binding is written there
        // whatever thread delivered the event.
        if (currentSong == null || StringUtils.isEmpty(currentSong.getFileName()) || StringUtils.isEmpty(currentSong.getPath())) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.songTitle.setText(R.string.app_name);
                    binding.songArtist.setText(R.string.ar);
                    binding.songSize.setText("-");
                    binding.songSampleRate.setText("-");
                    binding.songFormat.setText("-");
                    binding.songTimeMax.setText("-");
                    binding.songBitrate.setText("-");
                    binding.path.setText("-");
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.songTitle.setText(currentSong.getFileName());
                    binding.songArtist.setText(currentSong.getArtist());
                    binding.songSize.setText(currentSong.getSizeFormat());
                    binding.songSampleRate.setText(currentSong.getSampleRateFormat());
                    binding.songFormat.setText(currentSong.getFormat());
                    binding.songTimeMax.setText(MusicUtil.formatTime((currentSong.getDuration())));
                    binding.songBitrate.setText(currentSong.getBitRateFormat());
                    binding.path.setText(currentSong.getPath());
                }
            });

        }
    }

    /**
     * 申请权限
     */
    final void getPerm(ImageView imageView) {
        // Requests image and video read permissions together, and opens the gallery only when all
        // of them are granted; a partial grant does nothing.
        XXPermissions.with(this).permission("android.permission.READ_MEDIA_IMAGES").permission("android.permission.READ_MEDIA_VIDEO").request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    chooseImage(imageView);
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // After a permanent denial, the dialog's button opens the system permission
                // settings page for the denied permissions. After an ordinary denial, the button
                // only closes the dialog. Neither dialog can be cancelled.
                if (doNotAskAgain) {
                    new MaterialDialog.Builder(getContext()).iconRes(R.drawable.ic_owl_2).title(R.string.title_perm).content("被永久拒绝授权，程序使用将受影响，请手动授予权限").positiveText(R.string.lab_perm).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            XXPermissions.startPermissionActivity(XUtil.getContext(), permissions);
                        }
                    }).show();
                } else {
                    new MaterialDialog.Builder(getContext()).iconRes(R.drawable.ic_owl_2).title(R.string.title_perm).content("您已拒绝授权，程序使用将受影响，请手动授予权限").positiveText(R.string.lab_perm).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).show();
                }
            }

        });
    }

    /**
     * 选择图片
     */
    private void chooseImage(ImageView imageView) {
        // Opens the system gallery for a single image; cancelling does nothing.
        PictureSelector.create(PlayFragmentInfoV1.this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE) // 单选
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            //提取图片
                            String s = result.get(0).getPath();
                            Uri uri;
                            if (s.startsWith("content://")) {
                                uri = Uri.parse(s);
                            } else {
                                File randomFile = new File(s);
                                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", randomFile);
                            }
                            InputStream fileInputStream = XUtil.getContentResolver().openInputStream(uri);
                            //设置保存路径
                            File customDir = getContext().getExternalFilesDir("custom");
                            File saveFile = new File(customDir, "playingImage.bg");
                            //保存文件
                            FileIOUtils.writeFileFromIS(saveFile, fileInputStream);
                            Bitmap bitmap = ImageUtils.getBitmap(saveFile);
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载新图
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                            boolean isPlayingCustom = MMKVUtils.getBoolean("isPlayingCustomKey", false);
                            // Uses the stored custom flag, so when custom mode is off the new
                            // image is saved but the background keeps showing album art.
                            updateImage(isPlayingCustom);
                        } catch (
                                Exception e) {
                            // Any failure during lookup, copy or decode is shown as an error toast
                            // with the exception message, posted to the UI thread.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    XToastUtils.error(e.getMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initViews so it no longer receives updateSongInfo
        // events.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Sets the latch and raises isSet, which ends the polling loop in initViews.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    public void setPlayFragmentV1(PlayFragmentV1 playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    @Override
    public PlayFragmentInfoBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates fragment_edit_song without attaching it and adds it to the container only when
        // attachToRoot is true. Each child is then looked up in a fixed order, and missingId
        // always holds the id currently being looked up.
        View root = inflater.inflate(R.layout.fragment_edit_song, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // 按顺序查找子控件，缺失时记录其id用于报错
        int missingId = R.id.current_text;
        XUIAlphaTextView songBitrate = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.current_text, root);
        if (songBitrate != null) {
            missingId = R.id.info;
            SwitchIconView isCustomImageSwitch = (SwitchIconView) com.bumptech.glide.e_2.findChildViewById(R.id.info, root);
            if (isCustomImageSwitch != null) {
                missingId = R.id.btn_diy;
                XUIAlphaLinearLayout btnDiy = (XUIAlphaLinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.btn_diy, root);
                if (btnDiy != null) {
                    missingId = R.id.duration2;
                    XUIAlphaTextView songTimeMax = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.duration2, root);
                    if (songTimeMax != null) {
                        missingId = R.id.format2;
                        XUIAlphaTextView songFormat = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.format2, root);
                        if (songFormat != null) {
                            missingId = R.id.fullscreen_icon;
                            SwitchIconView isFullscreenSwitch = (SwitchIconView) com.bumptech.glide.e_2.findChildViewById(R.id.fullscreen_icon, root);
                            if (isFullscreenSwitch != null) {
                                missingId = R.id.toFullscreen;
                                XUIAlphaLinearLayout toFullscreen = (XUIAlphaLinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.toFullscreen, root);
                                if (toFullscreen != null) {
                                    missingId = com.xuexiang.xui.R.id.path;
                                    XUIAlphaTextView path = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.xuexiang.xui.R.id.path, root);
                                    if (path != null) {
                                        // The root is cast only after the earlier lookups succeed,
                                        // so the layout's root must be a LinearLayoutCompat.
                                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                                        missingId = R.id.sample_rate;
                                        XUIAlphaTextView songSampleRate = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.sample_rate, root);
                                        if (songSampleRate != null) {
                                            missingId = R.id.artist2;
                                            XUIAlphaTextView songArtist = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.artist2, root);
                                            if (songArtist != null) {
                                                missingId = R.id.size2;
                                                XUIAlphaTextView songSize = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.size2, root);
                                                if (songSize != null) {
                                                    missingId = R.id.book_name_song;
                                                    XUIAlphaTextView songTitle = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.book_name_song, root);
                                                    if (songTitle != null) {
                                                        // Reached only when all twelve child views were
                                                        // found.
                                                        return new PlayFragmentInfoBinding(rootLayout, songBitrate, isCustomImageSwitch, btnDiy,
                                                                songTimeMax, songFormat, isFullscreenSwitch, toFullscreen, path,
                                                                songSampleRate, songArtist, songSize, songTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the exception names the first missing view by its
        // full resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
