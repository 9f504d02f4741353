/*
 * Checks Lottery against its declaration order. pick maps an index to a constant, tab categories
 * are one-based strings, and the dark image list holds one drawable per symbol, ten in all, each
 * of which the test resources can load.
 */
package com.cs.bd.luckydog.core.db.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cs.bd.luckydog.core.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    @Test
    public void pickAndTabCategoryFollowDeclarationOrder() {
        // Index 0 is DOLLAR_250 and 9 is DOLLAR_10. Out-of-range indexes on either side give null
        // rather than throwing.
        assertEquals(Lottery.DOLLAR_250, Lottery.pick(0));
        assertEquals(Lottery.DOLLAR_10, Lottery.pick(9));
        assertNull(Lottery.pick(10));
        assertNull(Lottery.pick(-1));
        // The tab category is the index plus one as text: 0 becomes "1" and 9 becomes "10".
        assertEquals("1", Lottery.DOLLAR_250.getTabCategory());
        assertEquals("10", Lottery.DOLLAR_10.getTabCategory());
    }

    @Test
    public void darkImagesComeInOrderAndLoad() {
        assertEquals(Arrays.asList(R.drawable.img_lottery_symbol_1_dark, R.drawable.img_lottery_symbol_2_dark,
                R.drawable.img_lottery_symbol_3_dark, R.drawable.img_lottery_symbol_4_dark,
                R.drawable.img_lottery_symbol_5_dark, R.drawable.img_lottery_symbol_6_dark,
                R.drawable.img_lottery_symbol_7_dark, R.drawable.img_lottery_symbol_8_dark,
                R.drawable.img_lottery_symbol_9_dark, R.drawable.img_lottery_symbol_10_dark), Lottery.getDarkImgList());
        // Loading each id proves the drawable exists in the test build, not just that an id is
        // declared.
        for (int id : Lottery.getDarkImgList()) {
            assertNotNull(RuntimeEnvironment.getApplication().getDrawable(id));
        }
    }
}
