/*
 * Shows the playing screen: a VerticalDragLayout root holds a fragment container into which
 * onCreate opens PlayingFragment. The present-style transitions play on entry in onCreate and on
 * exit in finish, and drag state changes go to an InstallReferrerResult callback.
 */
package com.dranenex.app.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.InstallReferrerResult;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.e_2;
import com.dranenex.app.components.VerticalDragLayout;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.fragment.PlayingFragment;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.enums.CoreAnim;

import app.audio.dsp.DragLayoutHolder;

import me.jessyan.autosize.AutoSize;
import com.dranenex.app.R;


public class PlayActivity extends BaseActivity<DragLayoutHolder> {

    @Override
    public final z1.a_2 createBinding(LayoutInflater inflater) {
        // Requires fragment_container inside activity_play, and the layout's root must be a
        // VerticalDragLayout for the cast below.
        View view = inflater.inflate(com.dranenex.app.R.layout.activity_play, null, false);
        FrameLayout layout = (FrameLayout) e_2.findChildViewById(com.dranenex.app.R.id.fragment_container, view);
        if (layout == null) {
            String resourceName = view.getResources().getResourceName(com.dranenex.app.R.id.fragment_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        VerticalDragLayout dragLayout = (VerticalDragLayout) view;
        return new DragLayoutHolder(dragLayout, layout);
    }

    @Override
    public final void finish() {
        super.finish();
        // The converted array is indexed up to 3: onCreate uses entries 0 and 1, and finish uses
        // entries 2 and 3. Overriding after super.finish applies the transition to this close.
        int[] animList = CoreSwitchBean.convertAnimations(CoreAnim.present);
        if (exitWithoutAnim) {
            // An exit animation of 0 means the closing activity is shown with no exit animation.
            overridePendingTransition(animList[2],0);
        } else overridePendingTransition(animList[2],animList[3]);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set both the enter and exit animations.
        int[] animList = CoreSwitchBean.convertAnimations(CoreAnim.present);
        // The transition and the transparent background are both set before super.onCreate runs.
        overridePendingTransition(animList[0],animList[1]);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        androidx.media3.session.v_2.L(getWindow(), 1073741824);
        AutoSize.autoConvertDensityOfGlobal(this);
        ScreenUtils.isLandscape();
        openPage(PlayingFragment.class);
        ((VerticalDragLayout) findViewById(R.id.drag_layout)).setOnDragStateChangeListener(new InstallReferrerResult(this, 28));
    }

    /**
     * Defaults to false; in this class only finish reads it.
     */
    public boolean exitWithoutAnim = false;

}
