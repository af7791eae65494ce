/*
 * Holds six views given to the constructor, among them a SwitchCompat, an AppCompatEditText and a
 * MaterialToolbar, and returns the root LinearLayout from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;

public final class EditSettingsBinding implements z1.a_2 {
    public final LinearLayout contentLayout;
    public final LinearLayout root;
    public final AppCompatEditText inputField;
    public final MaterialToolbar toolbar;
    public final TextView titleText;
    public final SwitchCompat toggleSwitch;

    /**
     * Each field is copied straight from its parameter with no lookup or null check, so a null
     * argument only shows up when some caller later uses that field.
     */
    public EditSettingsBinding(LinearLayout rootView, TextView titleText, LinearLayout contentLayout,
                               SwitchCompat toggleSwitch, AppCompatEditText inputField, MaterialToolbar toolbar) {
        this.root = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.toggleSwitch = toggleSwitch;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
