package o;

import java.io.File;
import java.util.Comparator;

/**
 * App code kept under the shrinker's name: a comparator whose kind picks what it orders. Kind 5
 * orders a file browser's rows (owner: app.ui.list.FileBrowserAdapter): folders before files, each
 * group by name, case-insensitive.
 */
public final class g_2 implements Comparator<File> {
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
