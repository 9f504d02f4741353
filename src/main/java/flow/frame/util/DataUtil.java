/*
 * Bounds-checked array access, and long parsing with a fallback.
 */
package flow.frame.util;

public class DataUtil {

    /**
     * null when the index lies outside the array.
     */
    public static <T> T get(T[] array, int index) {
        return index >= 0 && index < array.length ? array[index] : null;
    }

    public static long parseLong(String text, long defValue) {
        try {
            // Null or non-numeric text, such as "12a", returns defValue.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
