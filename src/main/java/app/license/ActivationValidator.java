/*
 * Decides whether an activation code unlocks the app. The constructor first derives an AES key,
 * then calls activate, which Base64-decodes and AES-decrypts the code and passes the UTF-8 text to
 * checkCode. checkCode also fills expireInfo as a side effect. Any exception while decoding or
 * decrypting leaves activated false.
 */
package app.license;

import com.dranenex.app.utils.PathUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dranenex.app.utils.sec.AESUtil;
import com.dranenex.app.utils.sec.Base64;

public final class ActivationValidator {
  public String expireInfo = "";
  public boolean activated = false;
  public final byte[] aesKey;

  public ActivationValidator(String activationCode) {
    byte[] aesKey = null;
    try {
      aesKey = AESUtil.decodeHifi(
          Base64.decode("HPVaKeTPgOs80TAmKVUvv/aSwIl2TgoOHLt/9LMIGN4=", 0),
          "REPLACE_WITH_KEY"
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If deriving the key threw, the null is still stored, so the decrypt step in activate fails
    // and the code counts as not activated.
    this.aesKey = aesKey;
    activate(activationCode);
  }

  public void activate(String activationCode) {
    try {
      byte[] aesEncrypted = Base64.decode(activationCode, 0);
      byte[] plainCode = AESUtil.decryptAES(aesEncrypted, aesKey);
      activated = checkCode(new String(plainCode, "utf-8"));
    } catch (Exception e) {
      e.printStackTrace();
      activated = false;
    }
  }

  public boolean checkCode(String code) {
    if (StringUtils.isEmpty(code)) {
      return false;
    }
    // The decrypted code needs at least 29 characters: 18 device characters, a flag at index 18,
    // an 8-digit yyyyMMdd date at 19 to 26, and a 2-character product code at 27 to 28.
    if (code.length() < 29) {
      return false;
    }
    char lastSubSequenceLength = code.charAt(18);
    // A flag of '0' ties the code to one device: characters 2 to 19 of the upper-cased unique
    // device id must equal the first 18 characters of the code.
    if (lastSubSequenceLength == '0') {
      // for device
      final String expectedDeviceId = DeviceUtils.getUniqueDeviceId().toUpperCase().substring(2, 20);
      final String actualDeviceId = code.substring(0, 18);
      if (!expectedDeviceId.equals(actualDeviceId)) {
        return false;
      }
    }
    // for expire
    final String expectedExpireTime = code.substring(19, 27);
    final String productCode = code.substring(27, 29);
    if (!"01".equals(productCode)) {
      return false;
    }
    final long expectedTimeStamp = TimeUtils.string2Millis(expectedExpireTime, "yyyyMMdd");
    final long currentTimeStamp = TimeUtils.getNowMills();
    expireInfo = PathUtil.concat("ExpireTime: ", expectedExpireTime);
    // The check is strict, so a code dated "20300101" stops working once the clock reaches the
    // parsed start of that day.
    return currentTimeStamp < expectedTimeStamp;
  }
}
