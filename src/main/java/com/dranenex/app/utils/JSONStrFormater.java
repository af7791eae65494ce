/*
 * Pretty-prints a JSON-like string in a single character scan, adding newlines and four-space
 * indents around brackets and commas while copying quoted text unchanged. wrapToken remembers
 * which quote opened the current string and escaped marks a pending backslash. Because of this,
 * brackets, commas and the other quote kind inside a string are not treated as structure.
 * Whitespace in the input is copied as it stands, and repeat builds each indent.
 */
package com.dranenex.app.utils;

public class JSONStrFormater {

    public static String format(String jsonStr) {
        int level = 0;
        StringBuilder jsonForMatStr = new StringBuilder();
        Character wrapToken = null;
        boolean escaped = false;
        int index = 0;
        int length = jsonStr.length();
        for (; index < length; index++) {
            char c = jsonStr.charAt(index);

            //遇到"和'则正常输出,并切换状态
            if ('"' == c || '\'' == c) {
                // The first quote of either kind opens a string and fixes which quote can close
                // it.
                if (wrapToken == null) {
                    wrapToken = c;
                } else if (escaped) {
                    escaped = false;
                } else if (wrapToken.equals(c)) {
                    wrapToken = null;
                }
                jsonForMatStr.append(c);
                continue;
            }

            // 转义字符要忽略其后的所有参与格式化的字符
            if ('\\' == c) {
                if (wrapToken != null) {
                    // Toggling makes a doubled backslash cancel out, so a quote after "\\\\" still
                    // closes the string.
                    escaped = !escaped;
                    jsonForMatStr.append(c);
                    continue;
                }

                jsonForMatStr.append(c);
            }

            if (wrapToken != null) {
                // Any other character inside a string ends a pending escape and is copied
                // verbatim.
                escaped = false;
                jsonForMatStr.append(c);
                continue;
            }

            //遇到[和{则level+1
            if (c == '[' || c == '{') {
                //给json的key值分行的格式化方式
                if (index - 1 > 0 && jsonStr.charAt(index - 1) == ':') {
                    jsonForMatStr.append('\n');
                    jsonForMatStr.append(indent(level));
                }
                jsonForMatStr.append(c);
                jsonForMatStr.append('\n');
                level++;
                jsonForMatStr.append(indent(level));
                continue;
            }

            //遇到]和}则level-1，这个只是单纯的格式化一个花括号、中括号
            if (c == ']' || c == '}') {
                jsonForMatStr.append('\n');
                // level drops before indenting, so the closer lines up with its opener.
                level--;
                jsonForMatStr.append(indent(level));
                jsonForMatStr.append(c);
                // No newline is added when a comma follows, because the comma branch adds its own.
                if (index + 1 < length && jsonStr.charAt(index + 1) != ',') {
                    jsonForMatStr.append('\n');
                }
                continue;
            }

            //遇到,则各键、值换一行
            if (c == ',') {
                jsonForMatStr.append(c);
                jsonForMatStr.append('\n');
                // Every comma outside a string starts a new line at the current depth.
                jsonForMatStr.append(indent(level));
                continue;
            }


            jsonForMatStr.append(c);
        }

        return jsonForMatStr.toString();
    }

    private static final char NEW_LINE = '\n';
    public static final String EMPTY = "";
    private static final String SPACE = "    ";

    private static String indent(final int count) {
        return repeat(SPACE, count);
    }

    /**
     * Repeat a String repeat times to form a new String.
     */
    public static String repeat(final CharSequence input, final int repeat) {
        if (input == null) {
            return null;
        }
        if (repeat <= 0) {
            return EMPTY;
        }
        final int inputLength = input.length();
        if (repeat == 1 || inputLength == 0) {
            return input.toString();
        }

        // The product is computed in long so a length over Integer.MAX_VALUE is caught instead of
        // wrapping.
        final long totalLengthLong = (long) repeat * (long) inputLength;
        final int totalLength = (int) totalLengthLong;
        if (totalLength != totalLengthLong) {
            throw new ArrayIndexOutOfBoundsException("Required String length is too large: " + totalLengthLong);
        }

        final char[] buf = new char[totalLength];
        input.toString().getChars(0, inputLength, buf, 0);

        int copyLength = inputLength;
        // Doubles the filled prefix each pass, then copies the remainder. For example, "ab"
        // repeated 5 times copies 2, then 4 characters, then the last 2, to reach 10.
        while (copyLength < totalLength - copyLength) {
            System.arraycopy(buf, 0, buf, copyLength, copyLength);
            copyLength <<= 1;
        }
        System.arraycopy(buf, 0, buf, copyLength, totalLength - copyLength);

        return new String(buf);
    }
}
