/*
 * Leaves a WebView's custom-view fullscreen mode by undoing the changes made to the activity and
 * views on entry. exitFullscreen forces portrait orientation and reapplies each saved window flag
 * pair. It then hides and detaches customView, hides container, tells the WebChromeClient callback
 * the view is hidden and shows webView again. The fields are public and set from outside, and a
 * non-null customView is what marks fullscreen as active.
 */
package fullscreen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;

public final class FullscreenHelper
{
    public View customView;
    public FrameLayout container;
    public Activity activity;
    public WebView webView;
    public WebChromeClient.CustomViewCallback callback;
    public HashSet<Pair<Integer, Integer>> flags;

    public final void exitFullscreen()
    {
        // With no custom view there is nothing to undo, so repeated calls do nothing.
        if(customView == null) return;

        Activity act = activity;
        // Orientation is requested only when it differs from portrait.
        if(act != null && act.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Restore the window flags that were changed on entering fullscreen
        HashSet<Pair<Integer, Integer>> flagPairs = this.flags;
        if(act != null && !flagPairs.isEmpty())
        {
            // Each pair goes to Window.setFlags as (flags, mask), so only the masked bits are
            // rewritten.
            for(Pair<Integer, Integer> flagPair : flagPairs)
                act.getWindow().setFlags(flagPair.first, flagPair.second);
            // Clearing the set stops a later exit from reapplying the same flags.
            flagPairs.clear();
        }
        customView.setVisibility(View.GONE);
        ViewGroup vg = container;
        if(vg != null && customView != null)
            vg.removeView(customView);
        if(container != null)
            container.setVisibility(View.GONE);

        // onCustomViewHidden tells the WebView its custom view is gone, after it has been detached
        // here.
        if(callback != null)
            callback.onCustomViewHidden();

        // Nulling customView marks fullscreen as left, so the early return applies on the next
        // call.
        customView = null;
        if(webView != null)
            webView.setVisibility(View.VISIBLE);
    }
}
