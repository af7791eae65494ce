package com.dranenex.app;

/**
 * Launcher icon IDs, type byte 0x0f. Mipmap resources are kept at every density, which suits
 * launcher icons.
 */
public final class R$mipmap {
    public static final int ic_launcher = 0x7f0f0000;
    public static final int ic_launcher_foreground = 0x7f0f0001;
    public static final int ic_launcher_round = 0x7f0f0002;

    /**
     * Private so the holder cannot be instantiated.
     */
    private R$mipmap() {
    }
}
