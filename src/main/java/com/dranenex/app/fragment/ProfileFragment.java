/*
 * Builds the profile screen's view binding, sends taps on its rows to other pages, and runs a
 * sleep-timer dialog. viewBindingInflate checks each required child before building the binding,
 * then initListeners registers the fragment as click listener on seven rows, and onClick maps
 * their ids to pages or to autoStopPlay. The dialog's dismiss listener and SleepTimerShowListener
 * share the current Timer through an AtomicReference. The chosen duration is kept in the in-memory
 * static cache under "autoStopPlayKey", so it outlives one dialog and decides on the next show
 * whether the dialog opens in running or idle state.
 */
package com.dranenex.app.fragment;


import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.dranenex.app.R;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.UserInfo;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.ThreadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.data.DateUtils;

import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicReference;

import databinding.ProfileFragmentBinding;

@Page(anim = CoreAnim.none)
public class ProfileFragment extends BaseBindingFragment<ProfileFragmentBinding> implements SuperTextView.OnSuperTextViewClickListener {

    /**
     * Opens the sleep-timer dialog from the dialog_auto_close layout; all widget wiring happens
     * later, in SleepTimerShowListener.onShow.
     */
    private void autoStopPlay() {
        // One mutable slot for whichever Timer is current, shared by the anonymous dismiss
        // listener and the show listener, because captured locals must be effectively final.
        AtomicReference<Timer> timer = new AtomicReference<>();
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_auto_close, true)
                .title("定时关闭播放")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing stops the label ticks, but the cached duration is left in
                        // place, so the next dialog opens in its running state.
                        if (timer.get() != null) {
                            timer.get().cancel();
                            timer.get().purge();
                        }
                    }
                })
                .build();
        dialog.show();
        dialog.setOnShowListener(new SleepTimerShowListener(this, dialog, timer));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Gives view-model factories no extra creation arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public ProfileFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated without attaching so the view can be checked first; it is added to the
        // container by hand only when the caller asks.
        View view = inflater.inflate(R.layout.fragment_license, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        // 依次查找必需的子控件，缺失时记录其id
        int missingId = R.id.auto_close_btn;
        // missingId is set to each id just before its lookup, so if a lookup returns null, the
        // exception below names exactly the first absent child.
        SuperTextView autoCloseBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.auto_close_btn, view);
        if (autoCloseBtn != null) {
            missingId = R.id.about_btn;
            SuperTextView aboutBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.about_btn, view);
            if (aboutBtn != null) {
                missingId = R.id.account_btn;
                SuperTextView accountBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.account_btn, view);
                if (accountBtn != null) {
                    missingId = R.id.about_ext;
                    SuperTextView aboutExt = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.about_ext, view);
                    if (aboutExt != null) {
                        missingId = R.id.feedback_btn;
                        SuperTextView feedbackBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.feedback_btn, view);
                        if (feedbackBtn != null) {
                            missingId = R.id.scan_btn;
                            SuperTextView scanBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.scan_btn, view);
                            if (scanBtn != null) {
                                missingId = R.id.settings_btn;
                                SuperTextView settingsBtn = (SuperTextView) com.bumptech.glide.e_2.findChildViewById(R.id.settings_btn, view);
                                if (settingsBtn != null) {
                                    // The last child is looked up by numeric id and must be
                                    // present, yet it is not passed to the binding.
                                    missingId = 2131297265;
                                    if ((RadiusImageView) com.bumptech.glide.e_2.findChildViewById(2131297265, view) != null) {
                                        // The root view is cast to SmartRefreshLayout, so a layout
                                        // with a different root type fails here with a
                                        // ClassCastException instead of the error below.
                                        return new ProfileFragmentBinding((SmartRefreshLayout) view, autoCloseBtn, aboutBtn, accountBtn,
                                                aboutExt, feedbackBtn, scanBtn, settingsBtn);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name turns the id into
        // readable text for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews() {
        //暂无
    }

    @Override
    public void initListeners() {
        // Each row reports to this fragment's onClick, which tells them apart by view id.
        binding.settingsBtn.setOnSuperTextViewClickListener(this);
        binding.autoCloseBtn.setOnSuperTextViewClickListener(this);
        binding.accountBtn.setOnSuperTextViewClickListener(this);
        binding.feedbackBtn.setOnSuperTextViewClickListener(this);
        binding.aboutBtn.setOnSuperTextViewClickListener(this);
        binding.aboutExt.setOnSuperTextViewClickListener(this);
        binding.scanBtn.setOnSuperTextViewClickListener(this);
    }

    /**
     * 按钮点击
     *
     * @param view
     */
    @Override
    public void onClick(SuperTextView view) {
        // Ids that match no branch are ignored.
        int id = view.getId();
        if (id == R.id.settings_btn) {
            openNewPage(SettingsFragment.class);
        } else if (id == R.id.about_btn) {
            openNewPage(AboutFragment.class);
        } else if (id == R.id.about_ext) {
            openNewPage(DspFragment.class);
        } else if (id == R.id.feedback_btn) {
            openNewPage(FeedbackFragment.class);
        } else if (id == R.id.account_btn) {
            // A user object in the in-memory cache under "loginUserKey" means someone is signed
            // in, so the account page opens; with no entry the login page opens instead.
            UserInfo userInfo = CacheMemoryStaticUtils.get("loginUserKey");
            if (userInfo == null) {
                openNewPage(LoginFragment.class);
            } else {
                openNewPage(AccountFragment.class);
            }
        } else if (id == R.id.auto_close_btn) {
            autoStopPlay();
        } else if (id == R.id.scan_btn) {
            // 进入歌名扫描页面
            openNewPage(ScanSongByFileFragment.class);
        }
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    /**
     * Wires the dialog's widgets once it is shown and owns the start and stop logic for the sleep
     * timer.
     */
    static class SleepTimerShowListener implements DialogInterface.OnShowListener {
        /**
         * Kept from construction though no shown method reads it.
         */
        final ProfileFragment this$0;
        final MaterialDialog val$materialDialog;
        /**
         * The same reference autoStopPlay created, so a Timer set here is the one the dismiss
         * listener cancels.
         */
        final AtomicReference val$timer;

        public SleepTimerShowListener(ProfileFragment this$0, MaterialDialog materialDialog, AtomicReference atomicReference) {
            this.this$0 = this$0;
            this.val$materialDialog = materialDialog;
            this.val$timer = atomicReference;
        }

        /**
         * Static entry points that take the full widget set and forward to the private actions,
         * with arguments reordered.
         */
        public static void stopTimer(View view, Button start, Button stop, SeekBar selectTime, TextView showTime, SleepTimerShowListener listener, AtomicReference<Timer> timer) {
            listener.stopTimerAction(timer, selectTime, showTime, start, stop, view);
        }

        public static void startTimer(View view, Button start, Button stop, SeekBar selectTime, TextView showTime, SleepTimerShowListener listener, AtomicReference<Timer> timer) {
            listener.startTimerAction(start, stop, selectTime, timer, showTime, view);
        }

        @Override // android.content.DialogInterface.OnShowListener
        public void onShow(DialogInterface dialogInterface) {
            // The widgets come from the dialog's custom view; a layout missing any of these ids
            // would cause a NullPointerException below.
            Button start = (Button) this.val$materialDialog.findViewById(R.id.start);
            Button stop = (Button) this.val$materialDialog.findViewById(R.id.stop);
            TextView textView = (TextView) this.val$materialDialog.findViewById(R.id.show_time);
            SeekBar seekBar = (SeekBar) this.val$materialDialog.findViewById(R.id.select_time);
            // 设置定时时间最长为2小时
            seekBar.setMax(120);
            // A cached value means a timer was started earlier and not stopped, so the dialog
            // opens in running state.
            Integer millis = CacheMemoryStaticUtils.get("autoStopPlayKey");
            if (millis != null) {
                // 8 is View.GONE and 0 is View.VISIBLE: only the stop button shows while a timer
                // runs.
                start.setVisibility(8);
                stop.setVisibility(0);
                seekBar.setVisibility(8);
                // Any earlier Timer is cancelled and purged before the new one, so only one
                // background thread updates the label.
                if (this.val$timer.get() != null) {
                    ((Timer) this.val$timer.get()).cancel();
                    ((Timer) this.val$timer.get()).purge();
                }
                this.val$timer.set(new Timer());
                CacheMemoryStaticUtils.put("autoStopPlayKey", millis);
                ((Timer) this.val$timer.get()).schedule(new ResumedTimerLabelTask(this, textView), 0, 1000L);
            } else {
                seekBar.setProgress(30);
                textView.setText("30 min");
            }
            // Clears any earlier listener before attaching the one that mirrors progress into the
            // label.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setOnSeekBarChangeListener(new TimeSeekBarListener(this, textView));
            start.setOnClickListener(new StartTimerClickListener(start, stop, seekBar, textView, this, this.val$timer));
            stop.setOnClickListener(new StopTimerClickListener(start, stop, seekBar, textView, this, this.val$timer));
        }

        /**
         * Switches to running state, stores the chosen duration in milliseconds, and starts a
         * label refresh every second.
         */
        private void startTimerAction(Button start, Button stop, SeekBar selectTime, AtomicReference<Timer> timer, TextView showTime, View view) {
            start.setVisibility(8);
            stop.setVisibility(0);
            selectTime.setVisibility(8);
            if (timer.get() != null) {
                timer.get().cancel();
                timer.get().purge();
            }
            timer.set(new Timer());
            // Progress 0 is raised to 1 minute, matching what the seek-bar label shows.
            int currentProgress = selectTime.getProgress() < 1 ? 1 : selectTime.getProgress();
            // Minutes to milliseconds: for example 45 gives 45 × 60 × 1000 = 2,700,000, and the
            // 120 maximum gives 7,200,000.
            CacheMemoryStaticUtils.put("autoStopPlayKey", Integer.valueOf(currentProgress * 60 * 1000));
            // A delay of 0 sets the label at once, then again every 1000 ms.
            timer.get().schedule(new StartedTimerLabelTask(this, showTime), 0, 1000L);
        }

        /**
         * Ends ticking, forgets the stored duration so the next show opens idle, and resets the
         * widgets.
         */
        private void stopTimerAction(AtomicReference<Timer> timer, SeekBar selectTime, TextView showTime, Button start, Button stop, View view) {
            if (timer.get() != null) {
                timer.get().cancel();
                timer.get().purge();
            }
            CacheMemoryStaticUtils.remove("autoStopPlayKey");
            // Posted to the UI thread so the widgets are changed on the main thread whichever
            // thread calls this.
            ThreadUtils.runOnUIThread(new IdleStateReset(this, selectTime, showTime, start, stop));
        }

        /**
         * Label refresh used when the dialog reopens on a timer that is already running.
         */
        static class ResumedTimerLabelTask extends TimerTask {
            final SleepTimerShowListener this$1;
            final TextView val$textView;

            public ResumedTimerLabelTask(SleepTimerShowListener this$1, TextView textView) {
                this.this$1 = this$1;
                this.val$textView = textView;
            }

            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                // Timer runs tasks on its own thread, so the formatted text is handed to the UI
                // thread. The default zone's raw offset is subtracted because millis2String
                // formats in local time: at UTC+8, 1,800,000 − 28,800,000 = −27,000,000 ms, which
                // formats as 00:30:00.
                ThreadUtils.runOnUIThread(new LabelUpdate(this, DateUtils.millis2String(CacheMemoryStaticUtils.get("autoStopPlayKey", 0) - TimeZone.getDefault().getRawOffset(), DateUtils.HHmmss.get())));
            }

            /**
             * Carries the preformatted text to the main thread and writes it into the label.
             */
            static class LabelUpdate implements Runnable {
                final ResumedTimerLabelTask this$1;
                final String val$time2String;

                public LabelUpdate(ResumedTimerLabelTask this$1, String str) {
                    this.this$1 = this$1;
                    this.val$time2String = str;
                }

                @Override // java.lang.Runnable
                public void run() {
                    this.this$1.val$textView.setText(this.val$time2String);
                }
            }
        }

        /**
         * Keeps the label in step with the seek bar while the user picks a duration.
         */
        static class TimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
            final SleepTimerShowListener this$1;
            final TextView val$textView;

            public TimeSeekBarListener(SleepTimerShowListener this$1, TextView textView) {
                this.this$1 = this$1;
                this.val$textView = textView;
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows 0 as 1 minute, the same clamp startTimerAction applies.
                this.val$textView.setText(Convert.to(progress < 1 ? 1 : progress, "0") + " min");
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override // android.widget.SeekBar.OnSeekBarChangeListener
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        }

        /**
         * Label refresh started from startTimerAction, which uses the same formatting as
         * ResumedTimerLabelTask.
         */
        static class StartedTimerLabelTask extends TimerTask {
            final SleepTimerShowListener this$1;
            final TextView val$textView;

            public StartedTimerLabelTask(SleepTimerShowListener this$1, TextView textView) {
                this.this$1 = this$1;
                this.val$textView = textView;
            }

            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                // Reads the stored milliseconds on each tick, defaulting to 0 once stopTimerAction
                // has removed the key.
                ThreadUtils.runOnUIThread(new LabelUpdate(this, DateUtils.millis2String(CacheMemoryStaticUtils.get("autoStopPlayKey", 0) - TimeZone.getDefault().getRawOffset(), DateUtils.HHmmss.get())));
            }

            static class LabelUpdate implements Runnable {
                final StartedTimerLabelTask this$2;
                final String val$time;

                public LabelUpdate(StartedTimerLabelTask this$2, String str) {
                    this.this$2 = this$2;
                    this.val$time = str;
                }

                @Override // java.lang.Runnable
                public void run() {
                    this.this$2.val$textView.setText(this.val$time);
                }
            }
        }

        /**
         * Returns the dialog to idle state: a 30-minute default, the start button and seek bar
         * shown, and the stop button hidden.
         */
        static class IdleStateReset implements Runnable {
            final SleepTimerShowListener this$1;
            final SeekBar val$seekBar;
            final TextView val$textView;
            final Button val$startButton;
            final Button val$stopButton;

            public IdleStateReset(SleepTimerShowListener this$1, SeekBar seekBar, TextView textView, Button button, Button button2) {
                this.this$1 = this$1;
                this.val$seekBar = seekBar;
                this.val$textView = textView;
                this.val$startButton = button;
                this.val$stopButton = button2;
            }

            @Override // java.lang.Runnable
            public void run() {
                // Same default as a first-time show in onShow, so a stopped dialog looks like a
                // fresh one.
                this.val$seekBar.setProgress(30);
                this.val$textView.setText("30 min");
                this.val$startButton.setVisibility(0);
                this.val$stopButton.setVisibility(8);
                this.val$seekBar.setVisibility(0);
            }
        }
    }
}
