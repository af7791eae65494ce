// Stand-in for play-services-basement's com.google.android.gms.common.util.Base64Utils (one method
// used): decodes standard Base64.
package com.google.android.gms.common.util;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String encodedData) {
        return encodedData == null ? null : Base64.decode(encodedData, Base64.DEFAULT);
    }
}
