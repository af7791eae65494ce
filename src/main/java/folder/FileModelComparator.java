/*
 * Sorts file rows for a listing by kind first and then by name.
 */
package folder;

import com.dranenex.app.model.FileModel;

import java.util.Comparator;

/**
 * Folders before files, each group by name ignoring case.
 */
public final class FileModelComparator implements Comparator<FileModel> {

    @Override
    public int compare(FileModel first, FileModel second) {
        if (first.isFile() != second.isFile()) {
            // A file against a folder returns 1, so the file sorts after it whatever the names
            // are.
            return first.isFile() ? 1 : -1;
        }
        // A null name compares as the empty string, so it sorts ahead of named rows of its kind.
        String a = first.getName() == null ? "" : first.getName();
        String b = second.getName() == null ? "" : second.getName();
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
