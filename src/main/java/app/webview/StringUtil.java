/*
 * Static string helpers: one builds random identifiers, the other applies a set of literal
 * replacements in turn.
 */
package app.webview;

import java.util.Map;
import java.util.Random;

public abstract class StringUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final String CHARS2 = CHARS + "0123456789"; // 63
    public static final Random random = new Random();

    public static String randomString(int length) {
        if (length < 1) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        // For length 3: one char from the 53 letters and underscore, then two from the 63-char set
        // that adds digits.
        str.append(CHARS.charAt(random.nextInt(CHARS.length()))); // First char is never a digit
        for (int i = 1; i < length; i++) {
            str.append(CHARS2.charAt(random.nextInt(CHARS2.length())));
        }
        return str.toString();
    }

    public static String applyReplacements(String str, Map<String, String> replacements) {
        if (str != null && replacements != null && !replacements.isEmpty()) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                // Replacements apply in the map's iteration order, each to the previous result, so
                // if a is replaced by b before b is replaced by c, the input a ends as c.
                str = str.replace(entry.getKey(), entry.getValue());
            }
        }
        return str;
    }
}
