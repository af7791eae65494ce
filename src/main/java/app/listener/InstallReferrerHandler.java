/*
 * Serves MainActivity as three kinds of callback. Search text, whether typed or submitted, is
 * passed to MainActivity.searchCurrentFragment. A permission result either starts the playback
 * service or shows a denial toast. An install referrer setup result of code 0 reads the referrer
 * bundle and splits its query string into keys. It combines those keys with the device id, IP
 * address and formatted timestamps into a Referrer, stores the raw uid in preferences, hands the
 * Referrer to a new thread, and unbinds the referrer client.
 */
package app.listener;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.appcompat.widget.SearchView;

import app.callback.InstallReferrerResult;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.common.util.Base64Utils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.model.Referrer;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public final class InstallReferrerHandler implements OnPermissionCallback, SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public InstallReferrerHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        MainActivity.searchCurrentFragment(this.activity, str);
        // Returning false leaves the SearchView free to run its default handling of text changes.
        // The current fragment is still searched on every change.
        return false;
    }

    @Override // SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        MainActivity.searchCurrentFragment(this.activity, str);
        // Returning true marks the submit as handled, so the SearchView skips its default submit
        // action.
        return true;
    }

    @Override // com.hjq.permissions.OnPermissionCallback
    public final void onResult(List list, List list2) {
        MainActivity mainActivity = this.activity;
        // The second list holds the permissions still missing. An empty list starts the playback
        // service; anything else shows the denial toast.
        if (list2.isEmpty()) {
            MediaPlaybackService mediaPlaybackService = MainActivity.service;
            mainActivity.startPlaybackService();
            return;
        }
        // This is checked before the toast. Only permissions the user blocked from being asked
        // again lead to a DelayedTask, scheduled 1200 ms later on a new Timer with the missing
        // list.
        boolean isDoNotAskAgainPermissions = XXPermissions.isDoNotAskAgainPermissions(mainActivity, list2);
        ToastUtil.toast(R.string.msg_permission_denied);
        if (!isDoNotAskAgainPermissions) {
            return;
        }
        new Timer().schedule(new DelayedTask(0, this, list2), 1200L);
    }

    /**
     * The result of connecting to the install referrer service; the codes are those of
     * handleInstallReferrer.
     */
    public final void onInstallReferrerSetupFinished(int responseCode) {
        handleInstallReferrer(responseCode);
    }

    public final void handleInstallReferrer(int i) {
        // Only response code 0 is acted on. Any other code returns without fetching or unbinding.
        if (i == 0) {
            MediaPlaybackService mediaPlaybackService = MainActivity.service;
            MainActivity mainActivity = this.activity;
            mainActivity.getClass();
            try {
                // A RemoteException from this call goes to the outer catch, before the inner try
                // whose finally unbinds the client.
                InstallReferrerResult fetchInstallReferrer = mainActivity.installReferrerClient.fetchInstallReferrer();
                String installReferrer = ((Bundle) fetchInstallReferrer.value).getString("install_referrer");
                // Bundle.getLong returns 0 for an absent key, so a missing timestamp is later
                // formatted as the time for 0 ms.
                long clickSeconds = ((Bundle) fetchInstallReferrer.value).getLong("referrer_click_timestamp_seconds");
                long installSeconds = ((Bundle) fetchInstallReferrer.value).getLong("install_begin_timestamp_seconds");
                long serverSeconds = ((Bundle) fetchInstallReferrer.value).getLong("referrer_click_timestamp_server_seconds");
                String installVersion = ((Bundle) fetchInstallReferrer.value).getString("install_version");
                boolean googlePlayInstant = ((Bundle) fetchInstallReferrer.value).getBoolean("google_play_instant");
                try {
                    HashMap hashMap = new HashMap();
                    // The referrer is parsed as a query string. For example, "uid=abc&aid=7&x"
                    // gives {uid=abc, aid=7}. Pieces without exactly one '=', such as "x" or
                    // "a=b=c", are dropped, and a repeated key keeps its last value. Values are
                    // not URL-decoded. A null referrer throws here, is caught below, and still
                    // unbinds.
                    String[] split = installReferrer.split("&");
                    if (split != null && split.length > 0) {
                        for (int index = 0; index < split.length; index++) {
                            String[] split2 = split[index].split("=");
                            if (split2 != null && split2.length == 2) {
                                hashMap.put(split2[0], split2[1]);
                            }
                        }
                    }
                    String uid = Convert.to(hashMap.get("uid"), "");
                    String aid = Convert.to(hashMap.get("aid"), "");
                    String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
                    // The true argument asks NetworkUtils for an IPv4 address.
                    String iPAddress = NetworkUtils.getIPAddress(true);
                    Long decodedUid;
                    try {
                        // The raw uid is Base64-decoded, read as UTF-8 text, and then converted to
                        // a Long.
                        decodedUid = Convert.to(new String(Base64Utils.decode(uid), "utf-8"), 0L);
                    } catch (Exception e) {
                        // a uid that cannot be decoded is left unset
                        decodedUid = null;
                    }
                    String anid = Convert.to(hashMap.get("anid"), "");
                    String utmSource = Convert.to(hashMap.get("utm_source"), "");
                    String utmMedium = Convert.to(hashMap.get("utm_medium"), "");
                    String utmTerm = Convert.to(hashMap.get("utm_term"), "");
                    String utmContent = Convert.to(hashMap.get("utm_content"), "");
                    String utmCampaign = Convert.to(hashMap.get("utm_campaign"), "");
                    Referrer referrer = new Referrer();
                    referrer.setAid(aid);
                    referrer.setUid(decodedUid);
                    referrer.setTaid(uniqueDeviceId);
                    referrer.setMacAddress("");
                    referrer.setIpAddress(iPAddress);
                    referrer.setAnid(anid);
                    referrer.setUtmSource(utmSource);
                    referrer.setUtmMedium(utmMedium);
                    referrer.setUtmTerm(utmTerm);
                    referrer.setUtmContent(utmContent);
                    referrer.setUtmCampaign(utmCampaign);
                    // Referrer times arrive in seconds and TimeUtils takes milliseconds. For
                    // example, 1000 s becomes 1,000,000 ms before formatting.
                    referrer.setReferrerClickTime(TimeUtils.millis2String(clickSeconds * 1000));
                    referrer.setAppInstallTime(TimeUtils.millis2String(installSeconds * 1000));
                    referrer.setAppServerTime(TimeUtils.millis2String(serverSeconds * 1000));
                    referrer.setInstallVersion(installVersion);
                    referrer.setInstant(googlePlayInstant);
                    // The stored value is the encoded uid string, not the decoded number.
                    SPStaticUtils.put(GlobalConstans.referrerUidKey, uid);
                    // The finished Referrer goes to a j_2 built with code 18, which runs on a new
                    // plain thread instead of the main thread.
                    androidx.appcompat.widget.j_2 referrerTask = new androidx.appcompat.widget.j_2(18, mainActivity, referrer);
                    new Thread(referrerTask).start();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeds or throws, once a fetch has returned.
                    mainActivity.installReferrerClient.unbind();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
