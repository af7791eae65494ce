// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (not served).
// No ad network is behind it: every load fails with "no fill" on the main thread, so nothing is
// ever shown and no reward is ever earned. Only a test's own call to setTestFill() makes a load
// succeed; show() then grants that test's reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static RewardItem testReward;

    private final String adUnitId;
    private final RewardItem reward;

    private RewardedAd(String adUnitId, RewardItem reward) {
        this.adUnitId = adUnitId;
        this.reward = reward;
    }

    /** For tests only: makes the following loads fill with an ad granting this reward (null: no fill). */
    public static void setTestFill(RewardItem reward) {
        testReward = reward;
    }

    @SuppressWarnings("unchecked")
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        RewardItem reward = testReward;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reward == null) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.",
                        "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId, reward));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (listener != null && reward != null) {
            listener.onUserEarnedReward(reward);
        }
    }
}
