package com.dranenex.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener of the older player's play-queue sheet: the list scrolls to the saved song index
 * (PlayFragmentV1.scrollToCurrentSong). kind is the shrinker's case number; 1 is the only one used.
 */
public final class ScrollOnClickListener implements View.OnClickListener {
    public final RecyclerView recyclerView;
    public final int kind;

    public ScrollOnClickListener(RecyclerView recyclerView, int kind) {
        this.recyclerView = recyclerView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PlayFragmentV1.scrollToCurrentSong(recyclerView, view);
    }
}
