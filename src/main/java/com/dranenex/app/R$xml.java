package com.dranenex.app;

/**
 * Resource ids for files under res/xml. The private constructor stops instantiation.
 */
public final class R$xml {
    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082690;
    public static final int locales_config = 2132082692;
    public static final int my_appwidget_info = 2132082693;
    public static final int network_security_config = 2132082694;

    private R$xml() {
    }
}
