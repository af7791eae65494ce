/*
 * Sets up a RecyclerView as a single horizontal row with dividers between items; the vertical
 * counterpart takes no arguments and does nothing.
 */
package com.dranenex.app.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    public static void initH(Context context, RecyclerView recyclerView) {
        /**
         * 水平滑动
         */
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Each call adds another divider decoration, so setting up the same view twice draws the
        // dividers twice.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));

    }


    public static void initV() {
    }
}
