package com.dranenex.app.fragment;

/**
 * Carries a snapshot of one progress update onto the UI thread.
 */
class ScanSongByDocumentFragment$7$1 implements Runnable {
    final ScanSongByDocumentFragment$7 outer;

    final String path;
    final String text;
    final int finalCount;


    public ScanSongByDocumentFragment$7$1(
            ScanSongByDocumentFragment$7 outer,
            final String path, final String text, final int finalCount) {
        this.outer = outer;
        this.path = path;
        this.text = text;
        this.finalCount = finalCount;
    }

    @Override
    public void run() {
        outer.fragment.scanPath.setText(path);
        // The text holds a %s placeholder, which receives the int count.
        outer.fragment.scanProgress.setText(String.format(text, finalCount));
    }
}
