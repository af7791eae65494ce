// Stand-in for PictureSelector's (io.github.lucksiege:pictureselector, not usable as published) result callback.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
