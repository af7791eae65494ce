/*
 * Handles the license page's generate button by comparing the serial number field with the device
 * id fixed at construction. A match requests the license at once. A mismatch first shows a
 * confirmation dialog whose buttons get listener objects built from this instance. The two static
 * methods take the listener as an argument, so they can serve as those buttons' callbacks.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The generate button of LicenseFragment in its listener-class form: a serial that is not this
 * device's asks for confirmation (DialogRouteListener kind 0 / DialogActionListener kind 0) before
 * the CDK code is redeemed.
 */
public final class LicenseFragment$3 implements View.OnClickListener {
    public final LicenseFragment owner;
    public final String uniqueDeviceId;

    public LicenseFragment$3(LicenseFragment owner, String uniqueDeviceId) {
        this.owner = owner;
        this.uniqueDeviceId = uniqueDeviceId;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so a serial edited after the listener was built is the
        // one compared.
        String currentSerialNumber = owner.binding.serialNumber.getText().toString();
        // equals is called on uniqueDeviceId, so it must not be null; an empty field never matches
        // a non-empty id.
        if (uniqueDeviceId.equals(currentSerialNumber)) {
            LicenseFragment.requestLicense(owner);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
            builder.setTitle(2131886541);
            builder.setMessage("What you have received is not the serial number of this device. After receiving it, you can copy it to other devices for activation. Please keep the activation code safe. Do you want to continue?");
            builder.setPositiveButton(2131886237, new DialogRouteListener(0, this));
            builder.setNegativeButton(2131886228, new DialogActionListener(0));
            builder.show();
        }
    }

    /**
     * dialog and which are ignored; only the listener's owner is used, so confirming behaves like
     * a matching serial.
     */
    public static void onActivationConfirmed(LicenseFragment$3 listener, DialogInterface dialog, int which) {
        LicenseFragment.requestLicense(listener.owner);
    }

    public static void onActivationCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
