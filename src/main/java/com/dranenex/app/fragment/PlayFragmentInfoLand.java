/*
 * Shows a landscape info panel for the playing track (file name, artist, size, sample rate,
 * format, duration, bit rate, path) and lets the user pick, blur and save a custom background for
 * the parent PlayFragmentLand. Song details arrive through an EventBusUtil listener that initViews
 * registers and onDestroy removes. Background choices live in MMKV keys for the custom flag, blur
 * flag, blur radius and fullscreen flag. The DIY dialog, updateImage and updateImageProcess all
 * read these keys, and each of those paths ends in playFragmentV1.updateBackGround. A picked
 * gallery image is copied to playingImage.bg in the app's external "custom" directory and read
 * back from there. The parent must call setPlayFragmentV1 and setCountDownLatch; initViews waits
 * briefly for the latch and counts it down after its own setup.
 */
package com.dranenex.app.fragment;


import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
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

import databinding.PlayInfoLandBinding;

import com.dranenex.app.R;

/**
 * The fragment is hosted as a page opened with the present animation. It implements
 * OnClickListener so one onClick handles both the DIY row and the fullscreen row.
 */
@Page(anim = CoreAnim.present)
public class PlayFragmentInfoLand extends BaseBindingFragment<PlayInfoLandBinding> implements View.OnClickListener {

    /**
     * This latch is supplied by the parent through setCountDownLatch and counted down once at the
     * end of initViews. It stays null if the parent never hands one over.
     */
    private CountDownLatch countDownLatch;
    /**
     * This is the parent fragment that receives every background bitmap and fullscreen change. It
     * must be set through setPlayFragmentV1 before initViews runs, because initViews calls
     * updateImage, which dereferences it.
     */
    private PlayFragmentLand playFragmentV1;
    /**
     * The current fullscreen state. initViews restores it from isFullscreenKey, and each click on
     * the fullscreen row flips it and saves it back.
     */
    private boolean isFull = false;
    /**
     * Becomes true only inside setCountDownLatch. The polling loop in initViews stops as soon as
     * it sees true.
     */
    private boolean isSet = false;

    /**
     * Opens the system gallery for a single image. The picked file is copied over playingImage.bg,
     * and the copy, not the source, is what gets shown and reused later. After the copy, the
     * method previews the image in imageView and refreshes the parent background using the stored
     * custom flag, so the new picture only reaches the player when custom mode is already on.
     */
    private void chooseImage(ImageView imageView){
        PictureSelector.create(PlayFragmentInfoLand.this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(1)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            // Only the first selection is used. An empty result throws here and
                            // ends up in the catch block as an error toast.
                            LocalMedia localMedia = result.get(0);
                            String path = localMedia.getPath();
                            Uri uri;
                            // Content URIs are opened as they are. Plain file paths are wrapped
                            // through this app's FileProvider authority, which is the package name
                            // plus ".fileProvider", before the content resolver can open them.
                            if (path.startsWith("content://")) {
                                uri = Uri.parse(path);
                            } else {
                                File file = new File(path);
                                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", file);
                            }
                            InputStream inputStream = XUtil.getContentResolver().openInputStream(uri);
                            // Writing to this fixed name replaces any earlier custom image, so
                            // there is only ever one stored background.
                            File externalFilesDir = getContext().getExternalFilesDir("custom");
                            File file = new File(externalFilesDir, "playingImage.bg");
                            FileIOUtils.writeFileFromIS(file, inputStream);
                            Bitmap bm = ImageUtils.getBitmap(file);
                            // The bitmap is decoded before this point; only setting it on the view
                            // is posted to the UI thread.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              imageView.setImageBitmap(bm);
                                                          }
                                                      });
                            // The stored flag is passed rather than true, so picking an image
                            // while custom mode is off leaves the album-art background in place.
                            boolean aBoolean = MMKVUtils.getBoolean("isPlayingCustomKey", false);
                            updateImage(aBoolean);
                        } catch (Exception e) {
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

    /**
     * Requests both media-read permissions, and opens the gallery only when all of them are
     * granted. A partial grant does nothing.
     */
    final void getPerm(ImageView imageView){
        XXPermissions.with(PlayFragmentInfoLand.this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.READ_MEDIA_VIDEO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            chooseImage(imageView);
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // With permanent denial, the confirm button sends the user to the system
                        // permission screen for the denied permissions. With ordinary denial, the
                        // non-cancelable dialog just closes on confirm.
                        if (never) {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_warning)
                                    .title(R.string.warn)
                                    .content("被永久拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_confirm)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            XXPermissions.startPermissionActivity(XUtil.getContext(), permissions);
                                        }
                                    })
                                    .show();
                        }else {
                            new MaterialDialog.Builder(getContext())
                                    .iconRes(R.drawable.ic_warning)
                                    .title(R.string.warn)
                                    .content("您已拒绝授权，程序使用将受影响，请手动授予权限")
                                    .positiveText(R.string.lab_confirm)
                                    .cancelable(false)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    /**
     * Builds the DIY dialog from dialog_diy and does all of its view lookups and listener wiring
     * in the show listener. That is when the custom view's children can be found through the
     * dialog.
     */
    private void showDiy(){
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_diy,true)
                .title("DIY")
                .build();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                File externalFilesDir = getContext().getExternalFilesDir("custom");
                File file = new File(externalFilesDir, "playingImage.bg");
                Switch diyCustomSwitch = (Switch)dialog.findViewById(R.id.diySwitch);
                Switch diyProcessSwitch = (Switch)dialog.findViewById(R.id.diyProcessSwitch);
                AppCompatSeekBar seekbar = (AppCompatSeekBar)dialog.findViewById(R.id.seekbar);
                ImageView imageView = (ImageView)dialog.findViewById(R.id.diyImage);
                // Each switch is set from its stored value before its listener is attached, so
                // restoring the state does not fire updateImage or updateImageProcess. The custom
                // flag defaults to false and the blur flag defaults to true.
                diyCustomSwitch.setChecked(MMKVUtils.getBoolean("isPlayingCustomKey",false));
                diyCustomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // updateImage receives the new value directly, so it does not matter that
                        // the key is saved afterwards. The diyIcon toggle relies on the icon
                        // already matching the old flag, which initViews sets up.
                        updateImage(b);
                        MMKVUtils.put("isPlayingCustomKey",b);
                        binding.diyIcon.switchState();
                    }
                });
                diyProcessSwitch.setChecked(MMKVUtils.getBoolean("isPlayingCustomProcessKey",true));
                diyProcessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The new blur flag is passed in, while updateImageProcess reads the
                        // custom-or-album choice from storage.
                        updateImageProcess(b);
                        MMKVUtils.put("isPlayingCustomProcessKey",b);
                    }
                });
                // The preview is loaded only when a custom image has been saved; otherwise the
                // dialog's own image stays in place. If decoding fails, the bundled default image
                // is shown instead, and a decoded file is first passed through compressByQuality.
                if (file.exists()){
                    Bitmap bitmap = ImageUtils.getBitmap(file);
                    if (bitmap == null){
                        bitmap = ImageUtils.getBitmap(R.drawable.image);
                    }else {
                        bitmap = ImageUtils.compressByQuality(bitmap, 200552000L);
                    }
                    final Bitmap finalBitmap = bitmap;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(finalBitmap);
                        }
                    });
                }
                // Tapping the preview starts the permission check, which leads to the gallery
                // picker and then to chooseImage.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPerm(imageView);
                    }
                });
                // The blur radius slider runs from 0 to 25 and starts at the saved radius, or 20
                // if none has been saved.
                int playingImageRadiusKey = MMKVUtils.getInt("playingImageRadiusKey", 20);
                seekbar.setMax(25);
                seekbar.setProgress(playingImageRadiusKey);
                seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        MMKVUtils.put("playingImageRadiusKey",progress<1?1:progress);
                        boolean aBoolean = MMKVUtils.getBoolean("isPlayingCustomKey", false);
                        updateImage(aBoolean);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the parent background. The source is the saved custom image when isCustom is true,
     * and the current song's album art otherwise; the bundled default image replaces either one if
     * it is missing. The image is then fast-blurred at scale 0.1 with the saved radius (default
     * 20) when the blur flag is on, which it is by default. Nothing happens while e_2.j() returns
     * null.
     */
    final void updateImage(boolean isCustom){
        if (e_2.j() == null){
            return;
        }
        if (isCustom){
            File externalFilesDir = getContext().getExternalFilesDir("custom");
            File file = new File(externalFilesDir, "playingImage.bg");
            Bitmap bitmap =  ImageUtils.getBitmap(file);
            if (bitmap == null){
                bitmap = ImageUtils.getBitmap(R.drawable.image);
            }
            int radius = MMKVUtils.getInt("playingImageRadiusKey", 20);
            boolean aBoolean = MMKVUtils.getBoolean("isPlayingCustomProcessKey",true);
            if (aBoolean){
                bitmap = ImageUtils.fastBlur(bitmap, 0.1f, radius);
            }
            playFragmentV1.updateBackGround(bitmap);
        }else {
            // With no current song, the bitmap stays null and falls through to the default image.
            Song currentSong = PlayUtil.getCurrentSong();
            Bitmap bitmap = null;
            if (currentSong != null) {
                bitmap = MusicUtil.getAlbumBitMap(currentSong.getPath());
            }
            if (bitmap == null){
                bitmap = ImageUtils.getBitmap(R.drawable.image);
            }
            int radius = MMKVUtils.getInt("playingImageRadiusKey", 20);
            boolean aBoolean = MMKVUtils.getBoolean("isPlayingCustomProcessKey",true);
            if (aBoolean){
                bitmap = ImageUtils.fastBlur(bitmap,0.1f, radius);
            }
            playFragmentV1.updateBackGround(bitmap);
        }
    }

    /**
     * Mirrors updateImage with the roles swapped: the source choice comes from the stored custom
     * flag, and the decision to blur comes from the argument b. This lets the blur switch apply
     * its new value before it is saved.
     */
    final void updateImageProcess(boolean b){
        if (e_2.j() == null){
            return;
        }
        if (MMKVUtils.getBoolean("isPlayingCustomKey",false)){
            File externalFilesDir = getContext().getExternalFilesDir("custom");
            File file = new File(externalFilesDir, "playingImage.bg");
            Bitmap bitmap =  ImageUtils.getBitmap(file);
            if (bitmap == null){
                bitmap = ImageUtils.getBitmap(R.drawable.image);
            }
            int radius = MMKVUtils.getInt("playingImageRadiusKey", 20);
            if (b){
                bitmap = ImageUtils.fastBlur(bitmap, 0.1f, radius);
            }
            playFragmentV1.updateBackGround(bitmap);
        }else {
            Song currentSong = PlayUtil.getCurrentSong();
            Bitmap bitmap = null;
            if (currentSong != null) {
                bitmap = MusicUtil.getAlbumBitMap(currentSong.getPath());
            }
            if (bitmap == null){
                bitmap = ImageUtils.getBitmap(R.drawable.image);
            }
            int radius = MMKVUtils.getInt("playingImageRadiusKey", 20);
            if (b){
                bitmap = ImageUtils.fastBlur(bitmap,0.1f, radius);
            }
            playFragmentV1.updateBackGround(bitmap);
        }
    }

    /**
     * Handles player events. Buffering, prepared, completion, volume and PCM-decode events are
     * dropped at once. Only updateSongInfo events that carry non-null data refresh the panel, and
     * every other command falls through without action.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener(){

        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate){
                return;
            }
            if (event.getCommand() == Event.Command.Prepared){
                return;
            }
            if (event.getCommand() == Event.Command.Completion){
                return;
            }
            if (event.getCommand() == Event.Command.setVolume){
                return;
            }
            if (event.getCommand() == Event.Command.decodePcm){
                return;
            }
            if (event.getCommand() == Event.Command.updateSongInfo){
                Object data = event.getData();
                if (data == null){
                    return;
                }
                // The payload of an updateSongInfo event is treated as a Song.
                Song song = (Song)data;
                updateSongInfo(song);
            }
        }

    };

    /**
     * Supplies no creation extras to view-model factories used with this fragment.
     */
    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    /**
     * Fills the info fields from the song when it is non-null and has both a file name and a path.
     * Otherwise it shows the app name, the artist placeholder string and "-" in every other field.
     * Both branches post to the UI thread, so the method can be called from whichever thread
     * delivers the event.
     */
    private void updateSongInfo(Song currentSong){
        if (currentSong != null && !StringUtils.isEmpty(currentSong.getFileName()) && !StringUtils.isEmpty(currentSong.getPath())){
            ThreadUtils.runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              binding.fileName.setText(currentSong.getFileName());
                                              binding.artist.setText(currentSong.getArtist());
                                              binding.size.setText(currentSong.getSizeFormat());
                                              binding.sampleRate.setText(currentSong.getSampleRateFormat());
                                              binding.format.setText(currentSong.getFormat());
                                              binding.duration.setText(MusicUtil.formatTime(currentSong.getDuration()));
                                              binding.bitRate.setText(currentSong.getBitRateFormat());
                                              binding.path.setText(currentSong.getPath());
                                          }
                                      });
        }else {
            ThreadUtils.runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              binding.fileName.setText(R.string.app_name);
                                              binding.artist.setText(R.string.artist);
                                              binding.size.setText("-");
                                              binding.sampleRate.setText("-");
                                              binding.format.setText("-");
                                              binding.duration.setText("-");
                                              binding.bitRate.setText("-");
                                              binding.path.setText("-");
                                          }
                                      });
        }
    }

    /**
     * Returns null for both title hooks, so the page gets no title bar of either kind.
     */
    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public com.xuexiang.xpage.utils.TitleBar initTitleBar() {
        return null;
    }

    /**
     * Registers the event listener, wires both rows to onClick and restores the fullscreen and
     * custom states. The fullscreen icon and isFull are restored without calling updateStatusBar,
     * so the parent is expected to apply the saved fullscreen state itself. The background is
     * rebuilt once here, which requires playFragmentV1 to be set already.
     */
    @Override
    public void initViews() {
        EventBusUtil.getEvent().register(eventBusListener);
        binding.diyLayout.setOnClickListener(this);
        binding.fullscreenLayout.setOnClickListener(this);
        boolean aBoolean = MMKVUtils.getBoolean("isFullscreenKey", false);
        isFull = aBoolean;
        binding.fullscreenIcon.setIconEnabled(aBoolean);
        boolean aBoolean1 = MMKVUtils.getBoolean("isPlayingCustomKey", false);
        updateImage(aBoolean1);
        binding.diyIcon.setIconEnabled(aBoolean1);
        // Wait up to about 3 seconds for the latch to be handed over
        for (int i=0;i<300 && !isSet;i++){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        // The countdown happens even when the wait ran out without the latch arriving. In that
        // case the field is usually still null, and nothing is signalled.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    @Override
    public void onClick(View view) {
        // The DIY row is matched by R.id.diy, the same id that viewBindingInflate uses for
        // diyLayout.
        int id = view.getId();
        if (id == R.id.diy){
            showDiy();
        }else if (id == R.id.fullscreenLayout){
            // Fullscreen is a plain toggle: the icon flips, isFull inverts, the parent is told the
            // new state and the value is saved so initViews restores it next time.
            binding.fullscreenIcon.switchState();
            if (isFull){
                isFull = false;
                playFragmentV1.updateStatusBar(false);
            }else {
                isFull = true;
                playFragmentV1.updateStatusBar(true);
            }
            MMKVUtils.put("isFullscreenKey",isFull);
        }else if (id == R.id.frequencyResponseLayout){
            XToastUtils.warning("测试");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initViews, so events stop reaching a fragment that
        // has been destroyed.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * isSet is assigned after the latch, so when the loop in initViews sees true, the latch is
     * already in the field.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    public void setPlayFragmentV1(PlayFragmentLand playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    /**
     * Inflates play_info_land without attaching it, and adds it to the container only when root is
     * true. It then looks up each required child in a fixed order. missingId always holds the id
     * being checked, so the first lookup that returns null ends the chain and names that view in
     * the exception. For example, if duration2 is absent, the message ends with its resource name.
     * The root view itself is cast to LinearLayoutCompat.
     */
    @Override
    public PlayInfoLandBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean root) {
        View v = inflater.inflate(R.layout.play_info_land,container,false);
        if (root){
            container.addView(v);
        }
        int missingId = com.dranenex.app.R.id.current_text;
        XUIAlphaTextView bitRate = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.current_text, v);
        if (bitRate != null) {
            missingId = com.dranenex.app.R.id.info;
            SwitchIconView diyIcon = (SwitchIconView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.info, v);
            if (diyIcon != null) {
                missingId = R.id.diy;
                XUIAlphaLinearLayout diyLayout = (XUIAlphaLinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.diy, v);
                if (diyLayout != null) {
                    missingId = com.dranenex.app.R.id.duration2;
                    XUIAlphaTextView duration = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.duration2, v);
                    if (duration != null) {
                        missingId = com.dranenex.app.R.id.format2;
                        XUIAlphaTextView format = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.format2, v);
                        if (format != null) {
                            missingId = com.dranenex.app.R.id.fullscreen_icon;
                            SwitchIconView fullscreenIcon = (SwitchIconView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.fullscreen_icon, v);
                            if (fullscreenIcon != null) {
                                missingId = R.id.fullscreenLayout;
                                XUIAlphaLinearLayout fullscreenLayout = (XUIAlphaLinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.fullscreenLayout, v);
                                if (fullscreenLayout != null) {
                                    missingId = com.xuexiang.xui.R.id.path;
                                    XUIAlphaTextView path = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.xuexiang.xui.R.id.path, v);
                                    if (path != null) {
                                        LinearLayoutCompat rootLayout = (LinearLayoutCompat) v;
                                        missingId = com.dranenex.app.R.id.sample_rate;
                                        XUIAlphaTextView sampleRate = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.sample_rate, v);
                                        if (sampleRate != null) {
                                            missingId = com.dranenex.app.R.id.artist2;
                                            XUIAlphaTextView artist = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.artist2, v);
                                            if (artist != null) {
                                                missingId = com.dranenex.app.R.id.size2;
                                                XUIAlphaTextView size = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.size2, v);
                                                if (size != null) {
                                                    missingId = com.dranenex.app.R.id.book_name_song;
                                                    XUIAlphaTextView fileName = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, v);
                                                    if (fileName != null) {
                                                        // The constructor arguments follow the binding's
                                                        // field order. This differs from the lookup order,
                                                        // so sampleRate, artist, size and fileName come
                                                        // after path here.
                                                        return new PlayInfoLandBinding(rootLayout, bitRate, diyIcon, diyLayout, duration, format,
                                                                fullscreenIcon, fullscreenLayout, path, sampleRate, artist, size, fileName);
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
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
