/*
 * Holds a final reference to a FolderFragment and has no methods of its own.
 */
package com.dranenex.app.fragment;

public final class FolderHolder {
    public final FolderFragment owner;

    public FolderHolder(FolderFragment owner) {
        this.owner = owner;
    }
}
