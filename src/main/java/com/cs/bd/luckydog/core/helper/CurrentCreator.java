/*
 * Creates a Drawable for a currency symbol. Three symbols map to bundled small images, and any
 * other symbol is drawn as text by a CurrencyDrawable sized and coloured from a Config.
 * getCurrencyIcon tries the bundled lookup first and draws the symbol only when that lookup
 * returns null.
 */
package com.cs.bd.luckydog.core.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.widget.CurrencyDrawable;

public class CurrentCreator {


    /**
    * Returns a custom icon for known currencies, otherwise a drawn currency symbol.
    * */
    public static Drawable getCurrencyIcon(@NonNull Context context, @NonNull Config config) {
        // For a matched symbol, the Config's sizes and colours are ignored. For example, "₺"
        // returns cash_tr_small, while "$" falls through to a drawn icon.
        Drawable d = hookCurrencyIcon(context, config);
        if (d != null) return d;
        return getCurrencyDrawable(context, config);
    }

    /**
     * for some special currency, custom icon
     */
    private static Drawable hookCurrencyIcon(Context context, Config config){
        for(Currency currency : Currency.values()){
            // equals is called on the enum's symbol, so the match must be exact. A null config
            // currency does not throw here; it simply matches nothing.
            if(currency.mCurrency.equals(config.mCurrency)){
                // Context.getDrawable exists from API 21 on; older devices use
                // Resources.getDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    return context.getDrawable(currency.mIconId);
                }else {
                    return context.getResources().getDrawable(currency.mIconId);
                }
            }
        }
        return null;
    }

    @NonNull
    private static CurrencyDrawable getCurrencyDrawable(Context context, Config config){
        // Any Config field that was never set reaches the drawable with its default value: 0 for
        // the sizes and null for the colours.
        CurrencyDrawable d = new CurrencyDrawable(context);
        d.setWidth(config.mWidth);
        d.setHeight(config.mHeight);
        d.setTextSize(config.mTextSize);
        d.setGradientColors(config.mGradientColors);
        d.setText(config.mCurrency);
        return d;
    }

    enum Currency{
        TL_PH("₱", R.drawable.cash_peso_small),
        TR_TR("₺", R.drawable.cash_tr_small),
        UK_UA("₴", R.drawable.cash_ua_small);

        private String mCurrency;
        private int mIconId;

        Currency(String currency, int iconId){
            mCurrency = currency;
            mIconId = iconId;
        }
    }


    /**
     * Fluent builder: each setter returns this, so calls can be chained after the constructor that
     * takes the required symbol.
     */
    public static class Config{

        private String mCurrency;
        private float mWidth;
        private float mHeight;
        private float mTextSize;
        private String[] mGradientColors;

        public Config(@NonNull String currency){
            mCurrency = currency;
        }

        public Config setWidth(float width) {
            mWidth = width;
            return this;
        }

        public Config setHeight(float height) {
            mHeight = height;
            return this;
        }

        public Config setTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        public Config setGradientColors(String... gradientColors) {
            mGradientColors = gradientColors;
            return this;
        }
    }


}
