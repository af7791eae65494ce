// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not usable as published): the entry point
// that opens the system's own picker for a fragment.
package com.luck.picture.lib.basic;

import androidx.fragment.app.Fragment;

public final class PictureSelector {
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionSystemModel openSystemGallery(int chooseMode) {
        return new PictureSelectionSystemModel(fragment, chooseMode);
    }
}
