package document;

/**
 * A document that new files can be created in.
 */
public abstract class DocumentFile {

    /**
     * The new document, or null when it cannot be created.
     */
    public abstract DocumentFile createFile(String mimeType, String displayName);
}
