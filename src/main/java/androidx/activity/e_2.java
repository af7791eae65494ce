package androidx.activity;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose invoke reports the held activity as fully drawn and then returns null.
 */
public final class e_2 implements Function0 {
    public final ComponentActivity a;

    public e_2(ComponentActivity activityprovide) {
        this.a = activityprovide;
    }

    @Override
    public Object invoke() {
        a.reportFullyDrawn();
        return null;
    }

}
