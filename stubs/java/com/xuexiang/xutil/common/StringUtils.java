// Stand-in for XUtil's StringUtils (com.xuexiang:xutil-core, not served): emptiness check.
package com.xuexiang.xutil.common;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
