/*
 * Stores eleven views of a form, given in the constructor, under twenty final fields, so most
 * views can be reached by two names: a general form name and a name used by the licence page. The
 * names share objects rather than copies, so text set through expireText, for instance, is what
 * labelText shows; getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class EditFormBinding implements z1.a_2 {
    public final LinearLayout formLayout;
    public final LinearLayout root;
    public final MaterialButton saveButton;
    public final TextView labelText;
    public final TextView hintText;
    public final MaterialToolbar toolbar;
    public final AppCompatEditText valueInput;
    public final TextInputEditText nameInput;
    public final AppCompatEditText secondInput;
    public final MaterialButton cancelButton;
    public final MaterialButton resetButton;
    public final LinearLayout rootView;
    public final TextInputEditText activationCode;
    public final LinearLayout licenseInfoLayout;
    public final AppCompatEditText cdkCode;
    public final TextView expireText;
    public final AppCompatEditText serialNumber;
    public final TextView statusText;
    public final MaterialButton activateButton;
    public final MaterialButton generateButton;

    /**
     * No view is looked up or null-checked here; callers must pass all eleven in this order, which
     * does not match the field declarations.
     */
    public EditFormBinding(LinearLayout rootView, TextInputEditText nameInput, LinearLayout formLayout,
                           AppCompatEditText valueInput, MaterialButton saveButton, TextView labelText,
                           AppCompatEditText secondInput, TextView hintText, MaterialButton cancelButton,
                           MaterialButton resetButton, MaterialToolbar toolbar) {
        this.root = rootView;
        this.nameInput = nameInput;
        this.formLayout = formLayout;
        this.valueInput = valueInput;
        this.saveButton = saveButton;
        this.labelText = labelText;
        this.secondInput = secondInput;
        this.hintText = hintText;
        this.cancelButton = cancelButton;
        // The licence page reads these under its own names: the button toggled against
        // activateButton is the fifth view (edit_btn), generateButton the tenth (submit_cdk_btn).
        this.resetButton = saveButton;
        this.toolbar = toolbar;
        // rootView and root hold the same LinearLayout; getRoot reads root.
        this.rootView = rootView;
        // Each licence-page name below aliases a view stored above: activationCode is nameInput,
        // licenseInfoLayout is formLayout, cdkCode is valueInput, expireText is labelText,
        // serialNumber is secondInput, statusText is hintText and activateButton is cancelButton.
        this.activationCode = nameInput;
        this.licenseInfoLayout = formLayout;
        this.cdkCode = valueInput;
        this.expireText = labelText;
        this.serialNumber = secondInput;
        this.statusText = hintText;
        this.activateButton = cancelButton;
        this.generateButton = resetButton;
    }

    @Override
    public final View getRoot() { return root; }
}
