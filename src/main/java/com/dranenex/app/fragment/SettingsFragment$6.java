package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.dranenex.app.R;
import com.dranenex.app.constant.GlobalConstans;

/**
 * Listener for the visualizer switch. It uses its own message, float_alert_v, and a confirmed
 * grant request passes what = 2.
 */
class SettingsFragment$6 implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    public SettingsFragment$6(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private void confirmVisualizer(DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(this.fragment, 2);
    }

    private void cancelVisualizer(DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(this.fragment, false);
        this.fragment.binding.floatVisualizerSwitch.setChecked(false);
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Stored before the permission check. A cancel or denial unchecks the switch, which
        // re-enters this listener and stores false.
        SPStaticUtils.put(GlobalConstans.settingFloatVisualizerKey, isChecked);
        // Turning it off while agreeShowTop is false only stores the value. Turning it on always
        // checks the overlay permission.
        if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
            if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                SettingsFragment.toggleFloatVisView(this.fragment, isChecked);
            } else if (isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.float_alert_v);
                builder.setPositiveButton(R.string.confirm_grant, this::confirmVisualizer);
                builder.setNegativeButton(R.string.close, this::cancelVisualizer);
                builder.setOnDismissListener(SettingsFragment$6::noOpDismiss);
                // Not cancelable, so one of the two buttons always settles the switch state.
                builder.setCancelable(false);
                builder.show();
            }

        }
    }

    private static void noOpDismiss(DialogInterface dialogInterface) {
    }
}
