/*
 * Keeps trial and purchase state in shared preferences. getInstance lazily creates one instance,
 * using double-checked locking on the volatile INSTANCE. It does the network-count check only on
 * that first creation. isTrialExpired is static and does not use the instance.
 */
package app.license;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.Date;

public final class TrialManager {
  public static volatile TrialManager INSTANCE = null;

  public static TrialManager getInstance() {
    if (INSTANCE == null) {
      synchronized (TrialManager.class) {
        if (INSTANCE == null) {
          INSTANCE = new TrialManager();
        // The limit is 20 hours, or 72,000,000 ms, in either direction. With no stored date the
        // default is now, so the difference is about zero and the count is kept.
        if (Math.abs(SPStaticUtils.getLong(TrialManager.KEY_NETWORK_DATE, new Date().getTime()) - new Date().getTime()) > 20 * 60 * 60 * 1000L) {
          SPStaticUtils.put(TrialManager.KEY_NETWORK, 0);
        }
      }
   }
  }
  return INSTANCE;
  }

  private static final String KEY_TRIAL_START_DATE = "TrialStartDate";
  private static final String KEY_ACTIVATION_CODE = "activationCodeKey";
  private static final String KEY_HAS_PURCHASED = "HasPurchased";
  private static final String KEY_NETWORK = "networkCountKey";
  private static final String KEY_NETWORK_DATE = "networkCountDateKey";

  public static boolean isTrialExpired() {
    long trialStartMillis = SPStaticUtils.getLong(KEY_TRIAL_START_DATE, 0L);
    boolean hasPurchased = SPStaticUtils.getBoolean(KEY_HAS_PURCHASED, false);
   String activationCode = SPStaticUtils.getString(KEY_ACTIVATION_CODE, "");
    ActivationValidator validator = new ActivationValidator(activationCode);
    // The trial is expired only when there is no purchase, no valid activation and more than 2
    // hours (7,200,000 ms) have passed since the start. With no stored start the start is 0, so an
    // unpurchased, unactivated app is always expired.
    return !hasPurchased && !validator.activated && new Date().getTime() > trialStartMillis + (2 * 60 * 60 * 1000L);
  }
}
