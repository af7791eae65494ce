package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.dranenex.app.R;

/**
 * Listener for the lyrics float switch. A confirmed grant request passes what = 1.
 */
class SettingsFragment$5 implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    public SettingsFragment$5(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private void confirmFloatLyrics(DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(this.fragment, 1);
    }

    private void cancelFloatLyrics(DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(this.fragment, false);
        this.fragment.binding.floatLyricsSwitch.setChecked(false);
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Stored before the permission check. A cancel or denial unchecks the switch, which
        // re-enters this listener and stores false.
        SPStaticUtils.put("settingFloatLyricsKey", isChecked);
        // Turning it off while agreeShowTop is false only stores the value. Turning it on always
        // checks the overlay permission.
        if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
            if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                SettingsFragment.toggleFloatLyricsView(this.fragment, isChecked);
            } else if (isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.float_alert);
                builder.setPositiveButton(R.string.confirm_grant, this::confirmFloatLyrics);
                builder.setNegativeButton(R.string.close, this::cancelFloatLyrics);
                builder.setOnDismissListener(SettingsFragment$5::noOpDismiss);
                // Not cancelable, so the user must pick a button, and each one decides the switch
                // state.
                builder.setCancelable(false);
                builder.show();
            }

        }
    }

    private static void noOpDismiss(DialogInterface dialogInterface) {
    }
}
