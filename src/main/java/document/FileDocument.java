package document;

import java.io.File;
import java.io.IOException;

/**
 * A document backed by a plain file or folder.
 */
public class FileDocument extends DocumentFile {
    public final File file;

    public FileDocument(File file) {
        this.file = file;
    }

    /**
     * Creates the file in this folder (an existing one is kept).
     */
    @Override
    public DocumentFile createFile(String mimeType, String displayName) {
        File target = new File(file, displayName);
        try {
            target.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return new FileDocument(target);
    }
}
