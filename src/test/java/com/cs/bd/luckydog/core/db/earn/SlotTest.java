/*
 * Checks how Slot maps awards to outcomes and which reel images a hit shows. A type 4 award is
 * CASH whatever its value. For a type 5 award, token counts 1 to 2999 give TOKEN_LESS, 3000 gives
 * TOKEN_MORE, and 7777 gives TOKEN_7_777. Zero, negative or unparsable counts, and other types,
 * give null.
 */
package com.cs.bd.luckydog.core.db.earn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.http.bean.AbsAwardBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    /**
     * Builds a throwaway award with a fixed type and value, so pick can be driven without server
     * data.
     */
    private static AbsAwardBean award(final int type, final String val) {
        return new AbsAwardBean() {
            @Override
            public int getValType() {
                return type;
            }

            @Override
            public String getVal() {
                return val;
            }
        };
    }

    @Test
    public void pickByTypeAndTokens() {
        assertEquals(Slot.CASH, Slot.pick(award(4, "x")));
        assertEquals(Slot.TOKEN_LESS, Slot.pick(award(5, "1")));
        assertEquals(Slot.TOKEN_LESS, Slot.pick(award(5, "2999")));
        assertEquals(Slot.TOKEN_MORE, Slot.pick(award(5, "3000")));
        assertEquals(Slot.TOKEN_7_777, Slot.pick(award(5, "7777")));
        assertNull(Slot.pick(award(5, "0")));
        assertNull(Slot.pick(award(5, "-5")));
        assertNull(Slot.pick(award(5, "lots")));
        assertNull(Slot.pick(award(6, "100")));
    }

    @Test
    public void hitImagesAreThree() {
        assertArrayEquals(new int[] {R.drawable.lucky_7, R.drawable.lucky_7, R.drawable.lucky_7},
                Slot.TOKEN_7_777.getHitImgs());
        // Repeated 20 times because TOKEN_LESS images are chosen at random. Each draw must hold
        // exactly two coins plus one image from SLOT_IMGS.
        for (int i = 0; i < 20; i++) {
            int[] imgs = Slot.TOKEN_LESS.getHitImgs();
            Arrays.sort(imgs);
            int coins = 0;
            int other = 0;
            for (int img : imgs) {
                if (img == R.drawable.lucky_coin) {
                    coins++;
                } else {
                    other = img;
                }
            }
            assertEquals(2, coins);
            // binarySearch needs a sorted array, hence the sorted copy, which leaves SLOT_IMGS
            // itself untouched.
            assertNotEquals(-1, Arrays.binarySearch(sorted(Slot.SLOT_IMGS), other));
        }
    }

    private static int[] sorted(int[] array) {
        int[] copy = array.clone();
        Arrays.sort(copy);
        return copy;
    }
}
