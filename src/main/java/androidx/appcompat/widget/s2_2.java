package androidx.appcompat.widget;

/**
 * The popup-menu item listener under the shrinker's name: what the song and action menus implement
 * and hand to a PopupMenu.
 */
public interface s2_2 extends PopupMenu.OnMenuItemClickListener {
}
