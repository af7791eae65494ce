/*
 * Serves as one shared listener whose integer mode picks the behaviour and whose untyped target
 * holds the object that behaviour acts on. Popup menu clicks are routed by mode, either to a
 * knob's state setter or, in mode 2, to web page actions on a WebFragment. The rewarded-ad
 * callback expects target to be a RewardedAdCallback. Mode 7, built by of, carries a LoaderBuilder
 * that createHolder uses to wrap a view in a Loader. The mode 9 constructors put an OkHttp
 * RealConnectionPool into target. Every branch casts target without checking, so each mode must be
 * paired with its matching target type.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.widget.PopupMenu;

import app.license.RewardedAdCallback;
import loader.Loader;
import app.media.ProgressUpdater;
import app.media.view.EqController;
import app.song.LoaderBuilder;
import app.web.client.WebFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.dranenex.app.R;
import com.dranenex.app.components.Knob;
import com.dranenex.app.components.KnobBak;
import com.dranenex.app.utils.ToastUtil;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class ActionListener implements PopupMenu.OnMenuItemClickListener, OnUserEarnedRewardListener {
    // Selects which behaviour this shared listener runs and what target holds.
    public int mode;
    /**
     * Cast to a different type in each mode: Knob in 0, KnobBak in 1, WebFragment in 2,
     * LoaderBuilder in createHolder, RewardedAdCallback in the reward callback, and the knob
     * library's Knob in the default menu branch.
     */
    public Object target;

    /**
     * Only mode 9 does more than store the mode: it builds a pool of up to 5 idle connections kept
     * alive for 5 minutes. Every other mode leaves target null until the caller assigns it.
     */
    public ActionListener(int mode) {
        this.mode = mode;
        if (mode != 9) {
            return;
        }
        Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
        this.target = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, TimeUnit.MINUTES);
    }

    /**
     * Returns a mode 7 listener, which is the target type createHolder needs, because createHolder
     * casts target to LoaderBuilder.
     */
    public static ActionListener of(LoaderBuilder builder) {
        ActionListener listener = new ActionListener(7);
        listener.target = builder;
        return listener;
    }

    // Wraps the view in a FrameLayout that takes its place in the parent.
    public final Loader createHolder(ViewGroup target) {
        Context context = target.getContext();
        FrameLayout container = new FrameLayout(context);
        // The container copies the view's layout params, so it takes up the same space the view
        // had.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            container.setLayoutParams(params);
        }
        // The container is inserted at the view's former index so that sibling order is kept. A
        // view without a parent is simply wrapped.
        if (target.getParent() != null) {
            ViewGroup parentGroup = (ViewGroup) target.getParent();
            int index = parentGroup.indexOfChild(target);
            parentGroup.removeView(target);
            parentGroup.addView(container, index);
        }
        // -1 is MATCH_PARENT in both directions, so the wrapped view fills its new container.
        container.addView(target, new FrameLayout.LayoutParams(-1, -1));
        LoaderBuilder builder = (LoaderBuilder) this.target;
        Context pageContext = target.getContext();
        // The Loader is filled field by field here: an array sized for 5 entries, the builder from
        // target, the view's context and the new container.
        Loader holder = new Loader();
        holder.holders = new SparseArray<>(5);
        holder.builder = builder;
        holder.context = pageContext;
        holder.container = container;
        return holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Every branch reports the click as handled. The only exception is an unknown item id in
        // mode 2, which returns false.
        switch (this.mode) {
            // Menu item ids are 1-based state numbers, so id 3 sets knob state 2. Mode 1 and the
            // default branch apply the same rule to other knob types.
            case 0:
                ((Knob) this.target).setState(item.getItemId() - 1);
                return true;
            case 1:
                ((KnobBak) this.target).setState(item.getItemId() - 1);
                return true;
            case 2:
                WebFragment fragment = (WebFragment) this.target;
                switch (item.getItemId()) {
                    case R.id.web_copy:
                        // Each web action does nothing when the fragment has no webConfig yet, but
                        // still reports the click as handled.
                        if (fragment.webConfig != null) {
                            String url = fragment.webConfig.getWebCreator().getWebView().getUrl();
                            // "clipboard" is the Context.CLIPBOARD_SERVICE name; if the service
                            // comes back null, the copy is skipped.
                            ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService("clipboard");
                            if (clipboard != null) {
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, url));
                            }
                        }
                        return true;
                    case R.id.web_open_in_browser:
                        if (fragment.webConfig != null) {
                            String url2 = fragment.webConfig.getWebCreator().getWebView().getUrl();
                            if (TextUtils.isEmpty(url2) || url2.startsWith("file://")) {
                                ToastUtil.toast(url2 + " 该链接无法使用浏览器打开。");
                            } else {
                                Intent openIntent = new Intent();
                                openIntent.setAction("android.intent.action.VIEW");
                                openIntent.setData(Uri.parse(url2));
                                fragment.startActivity(openIntent);
                            }
                        }
                        return true;
                    case R.id.web_refresh:
                        if (fragment.webConfig != null) {
                            WebView webView = fragment.webConfig.getWebCreator().getWebView();
                            // A WebView must be used on the main thread, so calls from other
                            // threads are posted to the WebView's own handler.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                webView.reload();
                            } else {
                                webView.post(webView::reload);
                            }
                        }
                        return true;
                    case R.id.web_share:
                        if (fragment.webConfig != null) {
                            String url3 = fragment.webConfig.getWebCreator().getWebView().getUrl();
                            Intent shareIntent = new Intent();
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.putExtra("android.intent.extra.TEXT", url3);
                            shareIntent.setType("text/plain");
                            // The plain-text URL is wrapped in a chooser so the user picks which
                            // app receives it.
                            fragment.startActivity(Intent.createChooser(shareIntent, "分享到"));
                        }
                        return true;
                    default:
                        return false;
                }
            default:
                ((it.beppi.knoblibrary.Knob) this.target).setState(item.getItemId() - 1);
                return true;
        }
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        rewardItem.getAmount();
        rewardItem.getType();
        ToastUtil.toast("Two hours of ad free use");
        // Resets the value stored under networkCountKey to 0 and stores the current time in epoch
        // milliseconds as TrialStartDate.
        SPStaticUtils.put("networkCountKey", 0);
        SPStaticUtils.put("TrialStartDate", new Date().getTime());
        // dialogHolder may be null, in which case nothing is dismissed. Otherwise its primary
        // object is cast to DialogInterface and dismissed.
        EqController dialog = ((RewardedAdCallback) this.target).dialogHolder;
        if (dialog != null) {
            ((DialogInterface) dialog.primary).dismiss();
        }
    }

    /**
     * The delegated constructor already sets mode 5, so the assignment that follows keeps the same
     * value.
     */
    public ActionListener(ActionListener delegate) {
        this(delegate, 0);
        this.mode = 5;
    }

    /**
     * General form that accepts any mode with a caller-chosen target; the target must match the
     * cast that mode performs.
     */
    public ActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 9 with a pool whose keep-alive is 5 units of the given timeUnit.
     */
    public ActionListener(TimeUnit timeUnit) {
        this(new RealConnectionPool(TaskRunner.INSTANCE, 5, 5L, timeUnit));
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.mode = 9;
    }

    /**
     * Mode 9 around a pool the caller has already built.
     */
    public ActionListener(RealConnectionPool pool) {
        this.mode = 9;
        this.target = pool;
    }

    /**
     * index is not read. The delegate ends up inside target and mode is 5.
     */
    public ActionListener(ActionListener delegate, int index) {
        this.mode = 5;
        this.target = new androidx.core.view.f_2(delegate);
    }
}
