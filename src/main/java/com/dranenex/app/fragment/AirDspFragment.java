/*
 * Drives the AirDSP page, which turns streaming to a server on or off by IPv4 address, shows a
 * delay reported over the message bus, and tunes playback buffers from the toolbar menu. A tap on
 * the on/off row checks the entered address. To switch on, a single-thread executor stops local
 * playback, saves the address and starts the stream client's worker thread; switching off clears
 * the in-memory flag. The menu marks the saved choice when a submenu opens, and on a leaf click it
 * writes the choice to preferences and rebuilds the audio track or ring buffer. The listener is
 * added in initViews and removed in onDestroyView, and the executor is shut down in onDestroy.
 */
package com.dranenex.app.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.ToastUtil;
import com.dranenex.app.widget.guidview.GuideCaseBuilder;
import com.dranenex.app.widget.guidview.GuideCaseView;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.stream.AudioRunnable;
import app.stream.AudioStreamHandler;
import app.databinding.EditSettingsBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.eventbus.MessageTypes;

import guide.GuideCaseHelper;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.NetUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.lifecycle.viewmodel.CreationExtras;

@Page(anim = CoreAnim.slide)
public class AirDspFragment extends BaseFragment<EditSettingsBinding> implements View.OnClickListener {

    /**
     * Runs each start job off the UI thread, one at a time and in submission order.
     */
    private ExecutorService executorService;

    /**
     * Only handles messages named "AIRDSPDELAY". The payload must be a Long, or the unboxing cast
     * throws.
     */
    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message) {
            if ("AIRDSPDELAY".equals(MessageTypes.messageName(message.what))) {
                long delay = (long) message.payload;
                // Caps the display at three digits. A payload of 1500 is shown as "999 ms", while
                // 42 is shown as "42 ms".
                if (delay > 999) {
                    delay = 999;
                }
                String content = delay + " ms";
                // The bus may deliver on any thread, so the text change is posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.titleText.setText(content);
                    }
                });
            }
        }
    };

    public AirDspFragment() {
        this.executorService = Executors.newSingleThreadExecutor();
    }

    private void onToggleAirDspClick(View view) {
        // Both a missing editable and text that is empty or not a dotted IPv4 address, such as
        // "192.168.1" or a hostname, give the same toast and leave the switch untouched.
        if (binding.inputField.getEditableText() == null) {
            ToastUtil.toast("Please enter the correct server IP");
            return;
        }
        String editvalue = binding.inputField.getEditableText().toString();
        if (StringUtils.isEmpty(editvalue) || !NetUtil.isValidIpV4Address(editvalue)) {
            ToastUtil.toast("Please enter the correct server IP");
            return;
        }
        // The on/off state lives only in the memory cache under "airDsp", defaulting to false, so
        // it does not survive the process. The address is persisted separately under "airDspIp".
        if (!CacheMemoryStaticUtils.get("airDsp", Boolean.valueOf(false)).booleanValue()) {
            if (MainActivity.service != null) {
                this.executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The job can run after the tap, so the service is checked again on the
                        // worker thread.
                        if (MainActivity.service == null) {
                            return;
                        }
                        // If the player is busy, resumePlayback is called on the service, the user
                        // is told local playback stopped, and the worker waits two seconds before
                        // streaming starts. An interrupt only cuts that wait short.
                        if (MediaPlaybackService.player.isPlaying()) {
                            MainActivity.service.resumePlayback();
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.toast(R.string.local_playback_has_been_stopped);
                                }
                            });
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException ex) {
                            }
                        }
                        // The flag is set and the address saved before the client is touched, so
                        // initViews can refill the address on the next visit.
                        CacheMemoryStaticUtils.put("airDsp", true);
                        SPStaticUtils.put("airDspIp", editvalue);
                        androidx.emoji2.text.r_2 client = MediaPlaybackService.streamClient;
                        client.b();
                        client.b = editvalue;
                        client.a = true;
                        // The two-thread event loop group is created once and then reused by every
                        // later switch-on.
                        if (client.d == null) {
                            client.d = new NioEventLoopGroup(2);
                        }
                        // The new worker thread is stored on the client before it starts.
                        client.f(new Bootstrap(), (EventLoopGroup) client.d);
                        Thread thread = new Thread(new AudioRunnable(client, 1));
                        client.e = thread;
                        thread.start();
                    }
                });
            }
        } else if (MainActivity.service != null) {
            CacheMemoryStaticUtils.put("airDsp", false);
            MediaPlaybackService.streamClient.b();
        }
        // Runs on every tap that passed address validation, whichever branch ran, and flips the
        // switch's visual state.
        SwitchCompat wrapper = binding.toggleSwitch;
        wrapper.setChecked(!wrapper.isChecked());
    }

    /**
     * Builds a one-step guide showing the airdsp_text_tips string, with title size converted from
     * 15dp to pixels, and shows it through GuideCaseHelper.
     */
    private void showTextGuideView() {
        GuideCaseBuilder builder = new GuideCaseBuilder(ActivityUtils.getTopActivity());
        builder.title = getString(R.string.airdsp_text_tips);
        builder.titleTextSize = SizeUtils.dp2px(15.0F);
        builder.textColor = 0;
        builder.focusShape = 1;
        builder.titleStyle = 0;
        GuideCaseView view = builder.build();
        GuideCaseHelper helper = new GuideCaseHelper(8);
        helper.add(view);
        helper.show();
    }

    /**
     * Adds an "info" item whose action flag 2 keeps it always on the bar, then inflates
     * menu_airdsp below it. The info item is captured in the listener lambda so onMenuItemClick
     * can tell it apart from the inflated items.
     */
    public TitleBar initTitle() {
        binding.toolbar.setTitle("AirDSP");
        binding.toolbar.setNavigationOnClickListener(view -> popToBack());
        MenuItem infoMenuItem = binding.toolbar.getMenu().add("info");
        infoMenuItem.setIcon(R.drawable.ic_help_svgrepo_com);
        infoMenuItem.setShowAsAction(2);
        binding.toolbar.inflateMenu(R.menu.menu_airdsp);
        binding.toolbar.setNavigationOnClickListener(view -> popToBack());
        binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(infoMenuItem, item));
        // Returns null because the toolbar in the layout is used instead of a TitleBar.
        return null;
    }

    /**
     * Same pattern as the other pages: children are looked up in order, and id names the first one
     * missing in the exception.
     */
    public EditSettingsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.edit_settings, container, false);
        if (attachToParent) {
            container.addView(inflate);
        }
        int id = R.id.delay_text;
        TextView textView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.delay_text, inflate);
        if (textView != null) {
            id = R.id.content_layout;
            LinearLayout linearLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.content_layout, inflate);
            if (linearLayout != null) {
                id = R.id.toggle_switch;
                SwitchCompat switchCompat = (SwitchCompat) com.bumptech.glide.e_2.findChildViewById(R.id.toggle_switch, inflate);
                if (switchCompat != null) {
                    id = R.id.input_field;
                    AppCompatEditText appCompatEditText = (AppCompatEditText) com.bumptech.glide.e_2.findChildViewById(R.id.input_field, inflate);
                    if (appCompatEditText != null) {
                        id = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, inflate);
                        if (materialToolbar != null) {
                            return new EditSettingsBinding((LinearLayout) inflate, textView, linearLayout, switchCompat, appCompatEditText, materialToolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Left empty; the on/off row's clicks are routed by the method reference set in initViews.
     */
    public void onClick(View view) {
    }

    /**
     * Registers the delay listener, then refills the address field from preferences, which gives
     * an empty field on first use.
     */
    public void initViews() {
        MessageBus.getInstance();
        MessageBus.addListener(eventBusListener);
        Boolean isAirDsp = CacheMemoryStaticUtils.get("airDsp", Boolean.valueOf(false));
        String ip = SPStaticUtils.getString("airDspIp", "");
        binding.inputField.getEditableText().clear();
        binding.inputField.getEditableText().append(ip);
        // The switch is only ever set checked here, so when the flag is false it keeps the
        // layout's default state.
        if (isAirDsp) {
            binding.toggleSwitch.setChecked(true);
        }
        binding.contentLayout.setOnClickListener(this::onToggleAirDspClick);
    }

    /**
     * shutdown refuses new jobs but still lets an already queued start job run to completion.
     */
    public void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
    }

    /**
     * Removed before super so that no delay message writes into the binding after the view is
     * gone.
     */
    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    /**
     * Works in two passes. Opening a submenu parent marks the saved value as checked; clicking a
     * leaf saves the new value and applies it. Opening a parent also runs the leaf mapping, which
     * finds no match and saves nothing.
     */
    private boolean onMenuItemClick(MenuItem infoMenuItem, MenuItem item) {
        int checkedPosition = 0;
        if (item.getItemId() == infoMenuItem.getItemId()) {
            showTextGuideView();
            return true;
        }
        if (item.getItemId() == R.id.action_buffersize) {
            // Maps the saved byte count to a submenu position. For example, 16384 gives position
            // 3, the fourth entry, while 0 or an unlisted size stays at position 0.
            int buffersize = SPStaticUtils.getInt("bufferSize", 0);
            if (buffersize != 0) {
                if (buffersize == 4096) {
                    checkedPosition = 1;
                } else if (buffersize == 8192) {
                    checkedPosition = 2;
                } else if (buffersize == 16384) {
                    checkedPosition = 3;
                } else if (buffersize == 32768) {
                    checkedPosition = 4;
                } else if (buffersize == 65536) {
                    checkedPosition = 5;
                } else if (buffersize == 131072) {
                    checkedPosition = 6;
                }
            }
            // Assumes the buffer-size submenu has at least 7 entries. Exactly one is checked, and
            // all the others are cleared.
            for (int i = 0; i < 7; i++) {
                MenuItem childItem = item.getSubMenu().getItem(i);
                if (checkedPosition == i) {
                    childItem.setChecked(true);
                } else {
                    childItem.setChecked(false);
                }
            }
        }
        if (item.getItemId() == R.id.action_playMode) {
            int performanceMode = SPStaticUtils.getInt("performanceMode", 0);
            // The saved performance mode is used directly as the position among 3 entries.
            for (int i = 0; i < 3; i++) {
                MenuItem childItem = item.getSubMenu().getItem(i);
                if (performanceMode == i) {
                    childItem.setChecked(true);
                } else {
                    childItem.setChecked(false);
                }
            }
        }
        if (item.getItemId() == R.id.action_circlebuffer_size) {
            // Here 32768 is position 0, and a missing or unlisted value also lands on 0, so an
            // unset preference shows 32768 as checked.
            int buffer = SPStaticUtils.getInt("circlebuffer", 0);
            if (buffer == 32768) {
                checkedPosition = 0;
            } else if (buffer == 16384) {
                checkedPosition = 1;
            } else if (buffer == 65536) {
                checkedPosition = 2;
            } else if (buffer == 131072) {
                checkedPosition = 3;
            }
            for (int i = 0; i < 4; i++) {
                MenuItem childItem = item.getSubMenu().getItem(i);
                if (checkedPosition == i) {
                    childItem.setChecked(true);
                } else {
                    childItem.setChecked(false);
                }
            }
        }
        int bufsize = 0;
        int playmode = 0;
        // On API 24 and up, a null audioTrack returns false here, before any choice is saved, so
        // circle-buffer clicks are ignored too. Below API 24 this block is skipped and only the
        // circle-buffer choices below apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (AudioStreamHandler.audioTrack == null) {
                return false;
            }
            if (item.getItemId() == R.id.bs_4096) {
                bufsize = 4096;
            } else if (item.getItemId() == R.id.bs_8192) {
                bufsize = 8192;
            } else if (item.getItemId() == R.id.bs_16384) {
                bufsize = 16384;
            } else if (item.getItemId() == R.id.bs_32768) {
                bufsize = 32768;
            } else if (item.getItemId() == R.id.bs_65536) {
                bufsize = 65536;
            } else if (item.getItemId() == R.id.bs_131072) {
                bufsize = 131072;
            } else if (item.getItemId() == R.id.bs_default) {
                bufsize = 0;
            } else {
                // A value of -1 marks an item that is not a buffer-size choice. bs_default stores
                // 0, which the check pass then shows at position 0.
                bufsize = -1;
            }
            if (item.getItemId() == R.id.mode_acc) {
                playmode = 0;
            } else if (item.getItemId() == R.id.mode_balance) {
                playmode = 1;
            } else if (item.getItemId() == R.id.mode_power) {
                playmode = 2;
            } else {
                playmode = -1;
            }
            if (bufsize >= 0) {
                SPStaticUtils.put("bufferSize", bufsize);
            }
            if (playmode >= 0) {
                SPStaticUtils.put("performanceMode", playmode);
            }
            // Either kind of change rebuilds the audio track, so it picks up the just-saved
            // preference.
            if (bufsize >= 0 || playmode >= 0) {
                AudioStreamHandler.createAudioTrack();
            }
        }
        // Circle-buffer choices are saved and then applied through initBuffer. Any other item
        // leaves b at -1, and nothing happens.
        int b = -1;
        if (item.getItemId() == R.id.cbf_32768) {
            b = 32768;
        } else if (item.getItemId() == R.id.cbf_16384) {
            b = 16384;
        } else if (item.getItemId() == R.id.cbf_65536) {
            b = 65536;
        } else if (item.getItemId() == R.id.cbf_131072) {
            b = 131072;
        }
        if (b > 0) {
            SPStaticUtils.put("circlebuffer", b);
            AudioStreamHandler.initBuffer();
        }
        // Returns true for every other path, including submenu parents and the info item's branch
        // above.
        return true;
    }

    /** Toolbar menu click of MenuItemClickListener's case for this page (stored item, clicked item). */
    public static boolean onToolbarMenuItemClick(AirDspFragment fragment, MenuItem menuItem, MenuItem item) {
        return fragment.onMenuItemClick(menuItem, item);
    }

    /** Clicks of AirDspClickListener: back button, toolbar back arrow, and the on/off row. */
    public static void onBackButtonClick(AirDspFragment fragment, View view) {
        fragment.popToBack();
    }

    public static void onNavigationClick(AirDspFragment fragment, View view) {
        fragment.popToBack();
    }

    public static void onToggleAirDspClick(AirDspFragment fragment, View view) {
        fragment.onToggleAirDspClick(view);
    }
}
