package util;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.RocoFile;

import java.util.Comparator;

/**
 * Orders the rows of the folder view by the order chosen in the toolbar's sort menu ("sortType"):
 * 0 name ascending, 1 name descending, 2 date ascending, 3 date descending. A folder's date is 0.
 */
public final class FileComparator implements Comparator<RocoFile> {
    public final Object owner;
    public final int kind;

    public FileComparator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private static long time(RocoFile file) {
        return file.isSong() && file.getSong() != null ? file.getSong().updateTime : 0L;
    }

    private static String name(RocoFile file) {
        return file.getName() == null ? "" : file.getName();
    }

    @Override
    public int compare(RocoFile first, RocoFile second) {
        switch (SPStaticUtils.getInt("sortType", 0)) {
            case 1:
                return String.CASE_INSENSITIVE_ORDER.compare(name(second), name(first));
            case 2:
                return Long.compare(time(first), time(second));
            case 3:
                return Long.compare(time(second), time(first));
            default:
                return String.CASE_INSENSITIVE_ORDER.compare(name(first), name(second));
        }
    }
}
