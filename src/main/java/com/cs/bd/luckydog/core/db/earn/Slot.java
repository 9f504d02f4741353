/*
 * Maps an award to one of four slot-machine outcomes and supplies the three symbols shown on the
 * reels for it. pick chooses the outcome from the award's value type and amount. getHitImgs then
 * expands that outcome's stored symbols to three and passes them to RandomUtil.shuffleIn before
 * returning them.
 */
package com.cs.bd.luckydog.core.db.earn;

import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.http.bean.AbsAwardBean;

import flow.frame.util.DataUtil;
import flow.frame.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public enum Slot {
    CASH(4, new int[] {
            R.drawable.lucky_money, R.drawable.lucky_money, R.drawable.lucky_money
    }),
    TOKEN_LESS(5, new int[] {
            R.drawable.lucky_coin, R.drawable.lucky_coin
    }),
    TOKEN_7_777(5, new int[] {
            R.drawable.lucky_7, R.drawable.lucky_7, R.drawable.lucky_7
    }),
    TOKEN_MORE(5, new int[] {
            R.drawable.lucky_coin, R.drawable.lucky_coin, R.drawable.lucky_coin
    });

    public static final String TAG = "Slot";

    /**
     * Pool of all reel symbols. getHitImgs draws the odd third symbol from it for the two-symbol
     * outcomes.
     */
    public static final int[] SLOT_IMGS = {
            R.drawable.lucky_money, R.drawable.lucky_coin, R.drawable.lucky_7, R.drawable.lucky_treasure_chest, R
            .drawable.lucky_cherry,
    };

    public final int mValType;          // 奖品类型

    private final int[] mHitImgs;       // 命中图案的元素列表

    Slot(int valType, int[] hitImgs) {
        mValType = valType;
        mHitImgs = hitImgs;
    }

    /**
     * 取命中图案的元素集
     *
     * @return 命中图案的元素集
     */
    @Size(3)
    public int[] getHitImgs() {
        int[] array;
        // Three stored symbols are cloned, so the shuffle below works on a copy and never on the
        // constant's own array.
        if (mHitImgs.length == 3) {
            array = mHitImgs.clone();
        } else if (mHitImgs.length == 2) {
            if (mHitImgs[0] != mHitImgs[1]) {
                throw new IllegalStateException("当老虎机命中图案只有两个时，这两个必须一致");
            }

            // Two matching symbols get a third one that differs from them. For example, TOKEN_LESS
            // gives two coins plus one of money, seven, treasure chest or cherry, so the reels
            // show a pair rather than three of a kind.
            array = new int[3];
            array[0] = mHitImgs[0];
            array[1] = mHitImgs[0];
            int size = SLOT_IMGS.length;
            List<Integer> list = new ArrayList<>(size - 1);
            for (int i = 0; i < size; i++) {
                if (SLOT_IMGS[i] != mHitImgs[0]) {
                    list.add(SLOT_IMGS[i]);
                }
            }
            array[2] = RandomUtil.randomIn(list);
        } else {
            throw new IllegalStateException("数组长度异常");
        }
        RandomUtil.shuffleIn(array);
        return array;
    }

    public int getValType() {
        return mValType;
    }

    private static final long TOKEN_THRESHOLD = 3000;
    private static final long TOKEN_7777 = 7777;

    @Nullable
    public static Slot pick(AbsAwardBean target) {
        Slot slot = null;

        // Type 4 is cash and type 5 is tokens, the same codes stored in mValType. Any other type
        // returns null.
        if (target.getValType() == 4) {
            slot = CASH;
        } else if (target.getValType() == 5) {
            // -1 is the default passed to the parser. A token of 0 or below matches no branch, so
            // pick returns null.
            long token = DataUtil.parseLong(target.getVal(), -1);
            if (0 < token && token < TOKEN_THRESHOLD) {
                slot = TOKEN_LESS;
            } else if (token == TOKEN_7777) {
                slot = TOKEN_7_777;
            } else if (token >= TOKEN_THRESHOLD) {
                slot = TOKEN_MORE;
            }
        }

        return slot;
    }

}
