/*
 * Fixed set of ten scratch-card prizes, each carrying four drawable ids: the card cover, the game
 * icon, and highlighted and dimmed symbol images. Declaration order matters here, because
 * getTabCategory derives a category id from it and pick passes values() to DataUtil.get in that
 * order. Reordering the constants therefore changes both results.
 */
package com.cs.bd.luckydog.core.db.earn;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.cs.bd.luckydog.core.R;

import flow.frame.util.DataUtil;

import java.util.LinkedList;
import java.util.List;

public enum Lottery {
    DOLLAR_250(R.drawable.scratc_card_1, R.drawable.icon_lottery_symbol_1, R.drawable.img_lottery_symbol_1,
            R.drawable.img_lottery_symbol_1_dark),
    TOKEN_15_000(R.drawable.scratc_card_2, R.drawable.icon_lottery_symbol_2, R.drawable.img_lottery_symbol_2,
            R.drawable.img_lottery_symbol_2_dark),
    TOKEN_5_000(R.drawable.scratc_card_3, R.drawable.icon_lottery_symbol_3, R.drawable.img_lottery_symbol_3,
            R.drawable.img_lottery_symbol_3_dark),
    DOLLAR_100(R.drawable.scratc_card_4, R.drawable.icon_lottery_symbol_4, R.drawable.img_lottery_symbol_4,
            R.drawable.img_lottery_symbol_4_dark),
    TOKEN_100_000(R.drawable.scratc_card_5, R.drawable.icon_lottery_symbol_5, R.drawable.img_lottery_symbol_5,
            R.drawable.img_lottery_symbol_5_dark),
    TOKEN_50_000(R.drawable.scratc_card_6, R.drawable.icon_lottery_symbol_6, R.drawable.img_lottery_symbol_6,
            R.drawable.img_lottery_symbol_6_dark),
    DOLLAR_50(R.drawable.scratc_card_7, R.drawable.icon_lottery_symbol_7, R.drawable.img_lottery_symbol_7,
            R.drawable.img_lottery_symbol_7_dark),
    TOKEN_180_000(R.drawable.scratc_card_8, R.drawable.icon_lottery_symbol_8, R.drawable.img_lottery_symbol_8,
            R.drawable.img_lottery_symbol_8_dark),
    DOLLAR_20(R.drawable.scratc_card_9, R.drawable.icon_lottery_symbol_9, R.drawable.img_lottery_symbol_9,
            R.drawable.img_lottery_symbol_9_dark),
    DOLLAR_10(R.drawable.scratc_card_10, R.drawable.icon_lottery_symbol_10, R.drawable.img_lottery_symbol_10,
            R.drawable.img_lottery_symbol_10_dark);

    public static final String TAG = "Lottery";

    /**
     * 将索引+1作为奖券的分类id
     */
    public String getTabCategory() {
        // The ordinal is zero-based, so DOLLAR_250 yields "1" and DOLLAR_10 yields "10".
        return String.valueOf(this.ordinal() + 1);
    }

    public final int mCover;        // 刮刮卡图片id
    public final int mIcon;         // 刮刮卡游戏图标图片id
    public final int mHitImg;       // 高亮图图片id
    public final int mDarkImg;      // 灰暗图图片id

    Lottery(@DrawableRes int cover, @DrawableRes int icon, int hitImg, int darkImg) {
        mCover = cover;
        mIcon = icon;
        mHitImg = hitImg;
        mDarkImg = darkImg;
    }

    public static List<Integer> getDarkImgList() {
        // Builds a new list on each call holding the dimmed image of every constant, in
        // declaration order, giving ten entries.
        List<Integer> out = new LinkedList<>();
        for (Lottery lottery : Lottery.values()) {
            out.add(lottery.mDarkImg);
        }
        return out;
    }

    @Nullable
    public static Lottery pick(int tabIdx) {
        // The annotation marks null as a possible result, so callers must check it before using
        // the constant.
        return DataUtil.get(Lottery.values(), tabIdx);
    }
}
