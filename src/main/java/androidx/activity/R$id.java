package androidx.activity;

/**
 * Resource id constants, assigned once in the static initializer below.
 */
public final class R$id {
    public static final int report_drawn;
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    static {
        report_drawn = 2131297014;
        view_tree_on_back_pressed_dispatcher_owner = 2131297264;
    }

    private R$id() {
    }
}
