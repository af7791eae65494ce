/*
 * Holds only string constants whose values are spelled exactly as their field names, grouped under
 * the headings into scan filters, effect-config folders, settings and install source.
 */
package com.dranenex.app.constant;

/**
 * 全局常量：偏好设置的键
 */
public final class GlobalConstans {

    // 扫描过滤
    public static final String filterDurationKey = "filterDurationKey";
    public static final String filterFileSizeKey = "filterFileSizeKey";
    public static final String filterVideoKey = "filterVideoKey";
    public static final String filterAudioKey = "filterAudioKey";
    public static final String filterCustomKey = "filterCustomKey";
    public static final String filterCustomFolderKey = "filterCustomFolderKey";

    // 音效配置的默认文件夹
    public static final String effectConfigInitFolderKey = "effectConfigInitFolderKey";
    public static final String toneconfigManageInitUri = "toneconfigManageInitUri";

    // 设置
    public static final String recordPosKey = "recordPosKey";
    public static final String settingFloatVisualizerKey = "settingFloatVisualizerKey";
    public static final String settingKeepScreenKey = "settingKeepScreenKey";

    // 安装来源
    public static final String referrerUidKey = "referrerUidKey";

    /**
     * Private so the class is never instantiated; its members are reached statically.
     */
    private GlobalConstans() {
    }
}
