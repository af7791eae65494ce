// Stand-in for PictureSelector's (io.github.lucksiege:pictureselector, not usable as published) chosen item:
// its path is the content URI the system picker returned.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
