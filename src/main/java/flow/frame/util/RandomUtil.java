/*
 * Random picks and in-place shuffles driven by one shared Random.
 */
package flow.frame.util;

import java.util.List;
import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    public static <T> T randomIn(List<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException.
        return list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * Shuffles the array in place (Fisher-Yates).
     */
    public static void shuffleIn(int[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            // j ranges over 0..i, so an element may stay in place, which keeps every permutation
            // equally likely.
            int j = RANDOM.nextInt(i + 1);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }
}
