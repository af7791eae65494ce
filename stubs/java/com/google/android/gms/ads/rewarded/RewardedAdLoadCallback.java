// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (not
// served). Its subclass here receives the ad as an Object, so the raw type is extended.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

@SuppressWarnings("rawtypes")
public abstract class RewardedAdLoadCallback extends AdLoadCallback {
}
