package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.dranenex.app.R;

/**
 * Listener for the control float switch. A confirmed grant request passes what = 0.
 */
class SettingsFragment$4 implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    public SettingsFragment$4(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private void confirmFloat(DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(this.fragment, 0);
    }

    private void cancelFloat(DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(this.fragment, false);
        this.fragment.binding.floatSwitch.setChecked(false);
        dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Stored before the permission check. A cancel or denial later unchecks the switch, which
        // re-enters here and stores false.
        SPStaticUtils.put("settingFloatKey", isChecked);
        // Switching off after a cancel or denial only stores the value. Switching on always checks
        // the overlay permission.
        if (SettingsFragment.getAgreeShowTop(this.fragment) || isChecked) {
            if (XXPermissions.isGrantedPermission(this.fragment.getContext(), PermissionLists.getSystemAlertWindowPermission())) {
                SettingsFragment.toggleFloatView(this.fragment, isChecked);
            } else if (isChecked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(R.string.tip);
                builder.setMessage(R.string.float_alert);
                builder.setPositiveButton(R.string.confirm_grant, this::confirmFloat);
                builder.setNegativeButton(R.string.close, this::cancelFloat);
                builder.setOnDismissListener(SettingsFragment$4::noOpDismiss);
                // Not cancelable, so one of the two buttons always settles the switch.
                builder.setCancelable(false);
                builder.show();
            }

        }
    }

    private static void noOpDismiss(DialogInterface dialogInterface) {
    }
}
