/*
 * Classifies the current audio output as 0, 1 or 2. It returns 0 when the media router's default
 * route still has the system's default audio route name. Otherwise it returns 1 if a wired headset
 * or headphones output exists, 2 if a Bluetooth A2DP output exists without a wired one, and 0 when
 * neither is found.
 */
package com.dranenex.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.mediarouter.media.MediaRouter;

public class CommonUtil {
    public static int getRouteMode(AudioManager audioManager, Context context){
        MediaRouter router = MediaRouter.getInstance(context);
        MediaRouter.RouteInfo defaultRoute = router.getDefaultRoute();
        // check "default_audio_route_name"
        int noId = Resources.getSystem().getIdentifier("default_audio_route_name", "string", "android");
        MediaRouter.RouteInfo globalDefaultRoute = router.getDefaultRoute();
        // A name can only be compared once the router has a default route, so a missing one throws
        // IllegalStateException instead of returning a mode.
        if (globalDefaultRoute == null) {
            throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
        }
        if (globalDefaultRoute == defaultRoute
                && TextUtils.equals(Resources.getSystem().getText(noId), defaultRoute.getName())) {
            return 0;
        }
        //如果未连接耳机设备则使用蓝牙设备

        boolean hasWiredHeadset = false, hasBluetoothA2dp = false;
        AudioDeviceInfo[] audioDeviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfos) {

            if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                hasWiredHeadset = true;
            }
            if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                hasBluetoothA2dp = true;
            }
        }
        // Wired output wins: with both a headset and an A2DP sink attached, the result is 1.
        int mode = hasWiredHeadset? 1: ((hasBluetoothA2dp? 2: 0));
        return mode;
    }
}
