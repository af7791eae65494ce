/*
 * Groups two TextView references in mutable fields, nothing more.
 */
package app.ui.list;

import android.widget.TextView;

public final class TextViewPair {
    public TextView firstText;
    public TextView secondText;
}
