/*
 * Formats a byte array as colon-separated two-digit lowercase hex followed by its length, e.g. {1,
 * -1} gives "01:ff(size=2)".
 */
package net.ralverio.np.util;

public class StringUtil {

    private StringUtil() {
        super();
    }

    /**
     * {@code byte} 型の値を2桁の16進数表記にして返します.
     * 3つ以上の桁を出力することはありません(下位2桁だけ出力します).
     * @return 16進数表記の文字列
     */
    private static String toHexString(byte b) {
        // Maps negative bytes into 128..255, e.g. -1 becomes 255.
        int i = (b < 0) ? (b + 256) : b;

        String s = "00" + Integer.toHexString(i);
        // Left-pads to two digits, e.g. "00a" keeps "0a".
        return s.substring(s.length() - 2);
    }

    /**
     * バイト列を16進数表記の文字列にして返します.
     * @return 16進数表記の文字列
     */
    public static String dump(byte[] bytes) {
        // Null gives no size suffix, unlike an empty array's "(size=0)".
        if (bytes == null) {
            return "";
        }
        StringBuffer dest = new StringBuffer();

        if (bytes.length > 0) {
            dest.append(toHexString(bytes[0]));
        }

        // Starts at 1 so colons fall only between bytes.
        for (int i = 1; i < bytes.length; i++) {
            dest.append(":");
            dest.append(toHexString(bytes[i]));
        }
        dest.append("(size=");
        dest.append(bytes.length);
        dest.append(")");

        return new String(dest);
    }
}
