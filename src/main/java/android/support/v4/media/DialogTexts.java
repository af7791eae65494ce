package android.support.v4.media;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * Sets the four texts of a two-button dialog and hands the builder back for more settings.
 */
public final class DialogTexts {
    private DialogTexts() {
    }

    public static MaterialDialog.Builder apply(MaterialDialog.Builder builder, int title, int content, int positive, int negative) {
        return e_2.k(builder, title, content, positive, negative);
    }
}
