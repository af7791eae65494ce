/*
 * Handles the result of loading a rewarded ad. On a load failure, or when a null ad arrives, it
 * shows a network-error toast and dismisses the dialog held by dialogHolder. On success it shows
 * the ad with an ActionListener built from this callback and 4. That listener can reach
 * trialManager, dialogHolder and activity through the public fields.
 */
package app.license;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import app.dialog.ActionListener;
import app.media.view.EqController;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dranenex.app.utils.ToastUtil;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
  public final TrialManager trialManager;
  public final EqController dialogHolder;
  public final Activity activity;

  public RewardedAdCallback(TrialManager trialManager, EqController dialogHolder, Activity activity) {
    this.trialManager = trialManager;
    this.dialogHolder = dialogHolder;
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    Log.d("TAG", adError.toString());
    ToastUtil.toast("Network error, unable to view advertisement, please use offline");
    // dialogHolder may be null, and its primary field is cast to DialogInterface, so it must hold
    // a dialog whenever dialogHolder is set.
    if (dialogHolder != null) {
      ((DialogInterface) dialogHolder.primary).dismiss();
    }
  }

  @Override
  public void onAdLoaded(Object ad) {
    // Called when an ad is loaded.
    RewardedAd mRewardedAd = (RewardedAd) ad;
    // The cast passes null through unchanged, so this branch gives the same failure handling as
    // onAdFailedToLoad.
    if (mRewardedAd != null) {
      ActionListener reward = new ActionListener(this, 4);
      mRewardedAd.show(activity, reward);
    } else {
      Log.d("TAG", "The rewarded ad wasn't ready yet.");
      ToastUtil.toast("Network error, unable to view advertisement, please use offline");
      if (dialogHolder != null) {
        ((DialogInterface) dialogHolder.primary).dismiss();
      }
    }
  }
}
