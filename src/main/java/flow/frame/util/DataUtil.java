package flow.frame.util;

public class DataUtil {

    /**
     * null when the array is null or the index lies outside it.
     */
    public static <T> T get(T[] array, int index) {
        return array != null && index >= 0 && index < array.length ? array[index] : null;
    }

    public static long parseLong(String text, long defValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
