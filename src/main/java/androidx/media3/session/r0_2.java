/*
 * A command value with an int code a and a custom action string b. The constructor always sets a
 * to 0 and rejects a null action or a null bundle. Equality needs equal codes and equal strings
 * under TextUtils.equals, and hashCode uses the same two fields.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

public final class r0_2
{
    public final int a;
    public final String b;

    static {
        ImmutableList.of((Object)40010);
        ImmutableList.of((Object)50000, (Object)50001, (Object)50002, (Object)50003, (Object)50004, (Object)50005, (Object)50006);
        final int a = d1.k_2.a;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
    }

    public r0_2(final String customAction, final Bundle bundle) {
        this.a = 0;
        // getClass works as the null check here: a null action throws NullPointerException.
        customAction.getClass();
        this.b = customAction;
        new Bundle((Bundle)Objects.requireNonNull(bundle));
    }

    @Override
    public final boolean equals(final Object o) {
        // There is no identity shortcut, and instanceof also rejects null.
        if (!(o instanceof r0_2)) {
            return false;
        }
        final r0_2 command = (r0_2)o;
        return this.a == command.a && TextUtils.equals((CharSequence)this.b, (CharSequence)command.b);
    }

    @Override
    public final int hashCode() {
        return com.google.common.base.Objects.hashCode(this.b, this.a);
    }
}
