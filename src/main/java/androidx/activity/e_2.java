package androidx.activity;

import functions.Action;

/**
 * Action that reports the activity fully drawn and always returns null.
 */
public final class e_2 implements Action{
    public final ComponentActivity a;

    public e_2(ComponentActivity activityprovide) {
        this.a = activityprovide;
    }

    @Override
    public Object invoke() {
        int i = ComponentActivity.a_3;
        a.reportFullyDrawn();
        return null;
    }

}
