// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, not usable as published): a request to
// the system picker (ACTION_GET_CONTENT). A hidden child fragment starts it and hands the chosen
// content URIs, or the cancel, to the listener.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PictureSelectionSystemModel {
    private final Fragment fragment;
    private final int chooseMode;
    private int selectionMode = SelectModeConfig.MULTIPLE;

    PictureSelectionSystemModel(Fragment fragment, int chooseMode) {
        this.fragment = fragment;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionSystemModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forSystemResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(chooseMode == SelectMimeType.TYPE_IMAGE ? "image/*"
                : chooseMode == SelectMimeType.TYPE_VIDEO ? "video/*"
                : chooseMode == SelectMimeType.TYPE_AUDIO ? "audio/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == SelectModeConfig.MULTIPLE);
        PickerFragment picker = new PickerFragment();
        picker.intent = intent;
        picker.listener = listener;
        fragment.getChildFragmentManager().beginTransaction().add(picker, "PictureSelectorSystem").commitAllowingStateLoss();
    }

    public static final class PickerFragment extends Fragment {
        Intent intent;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Re-created after a process restart: the request is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // This stub starts the picker with the older startActivityForResult call, whereas
            // PictureSelector's system-gallery fragment uses activity-result launchers registered
            // with registerForActivityResult.
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            // Each LocalMedia here holds only the content URI as its path, whereas
                            // PictureSelector builds its system-gallery results with the mime
                            // type, size and other details of each item.
                            result.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
                        }
                    }
                } else if (data.getData() != null) {
                    result.add(new LocalMedia(data.getData().toString()));
                }
            }
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        }
    }
}
