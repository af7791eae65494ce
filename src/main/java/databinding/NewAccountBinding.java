/*
 * Holds two RoundButton views, three MaterialEditText inputs, a TextView, two Buttons and a second
 * LinearLayout under a LinearLayout root, exposed as final fields. root and verifiedLayout are
 * different fields even though they share a type.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class NewAccountBinding implements z1.a_2 {
    public final RoundButton getCodeButton;
    public final TextView phoneHintView;
    /**
     * verifyCodeInput, newCodeInput and newPhoneInput are all MaterialEditText, and getCodeButton
     * and newGetCodeButton are both RoundButton, so the types cannot catch a swapped argument.
     */
    public final MaterialEditText verifyCodeInput;
    public final RoundButton newGetCodeButton;
    public final MaterialEditText newCodeInput;
    public final LinearLayout verifiedLayout;
    public final MaterialEditText newPhoneInput;
    public final Button verifyButton;
    public final Button submitButton;
    public final LinearLayout root;

    /**
     * rootView and verifiedLayout are both LinearLayout; passing them in each other's place
     * compiles, but getRoot would then return the wrong layout.
     */
    public NewAccountBinding(LinearLayout rootView, RoundButton getCodeButton,
                             TextView phoneHintView, MaterialEditText verifyCodeInput,
                             RoundButton newGetCodeButton, MaterialEditText newCodeInput,
                             LinearLayout verifiedLayout, MaterialEditText newPhoneInput,
                             Button verifyButton, Button submitButton) {
        this.root = rootView;
        this.getCodeButton = getCodeButton;
        this.phoneHintView = phoneHintView;
        this.verifyCodeInput = verifyCodeInput;
        this.newGetCodeButton = newGetCodeButton;
        this.newCodeInput = newCodeInput;
        this.verifiedLayout = verifiedLayout;
        this.newPhoneInput = newPhoneInput;
        this.verifyButton = verifyButton;
        this.submitButton = submitButton;
    }

    /**
     * Returns root, not verifiedLayout.
     */
    @Override
    public final View getRoot() { return root; }
}
