package com.dranenex.app;

/**
 * Menu resource IDs, type byte 0x0e, passed to MenuInflater.inflate. As with layouts, the values
 * are inlined into callers and must not be persisted across builds.
 */
public final class R$menu {
    public static final int menu_airdsp = 0x7f0e0001;
    public static final int menu_drawer = 0x7f0e0002;
    public static final int menu_dsp = 0x7f0e0003;
    public static final int menu_file = 0x7f0e0004;
    public static final int menu_file_manage = 0x7f0e0005;
    public static final int menu_main = 0x7f0e0006;
    public static final int menu_media_server = 0x7f0e0007;
    public static final int menu_navigation_bottom = 0x7f0e0008;
    public static final int menu_rococonfig = 0x7f0e0009;
    public static final int menu_song = 0x7f0e000a;
    public static final int menu_toolbar_dsp = 0x7f0e000b;
    public static final int menu_toolbar_dsp_ambisonics = 0x7f0e000c;
    public static final int menu_toolbar_dsp_compressor = 0x7f0e000d;
    public static final int menu_toolbar_dsp_graphic_eq = 0x7f0e000e;
    public static final int menu_toolbar_dsp_impulse = 0x7f0e000f;
    public static final int menu_toolbar_dsp_rocosurround = 0x7f0e0010;
    public static final int menu_toolbar_web = 0x7f0e0011;

    private R$menu() {
    }
}
