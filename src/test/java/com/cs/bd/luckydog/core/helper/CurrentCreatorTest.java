/*
 * Exercises CurrentCreator.getCurrencyIcon in two ways. Symbols with a bundled image get that
 * drawable resource. Any other symbol is drawn as a CurrencyDrawable with the config's size, text
 * size and gradient. Rendering runs under native graphics into a 40x30 bitmap, so real pixels can
 * be compared.
 */
package com.cs.bd.luckydog.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.widget.CurrencyDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CurrentCreatorTest {

    @Test
    public void knownSymbolsGetTheBundledIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow records which resource id a drawable was created from, so no pixel
        // check is needed here.
        assertEquals(R.drawable.cash_peso_small, shadowOf(CurrentCreator.getCurrencyIcon(app,
                new CurrentCreator.Config("₱"))).getCreatedFromResId());
        assertEquals(R.drawable.cash_tr_small, shadowOf(CurrentCreator.getCurrencyIcon(app,
                new CurrentCreator.Config("₺"))).getCreatedFromResId());
        assertEquals(R.drawable.cash_ua_small, shadowOf(CurrentCreator.getCurrencyIcon(app,
                new CurrentCreator.Config("₴"))).getCreatedFromResId());
    }

    /**
     * Draws the symbol into a bitmap matching its intrinsic size and returns the ARGB pixels row
     * by row.
     */
    private static int[] render(String symbol) {
        Drawable d = CurrentCreator.getCurrencyIcon(RuntimeEnvironment.getApplication(),
                new CurrentCreator.Config(symbol).setWidth(40).setHeight(30).setTextSize(28)
                        .setGradientColors("#FF0000", "#0000FF"));
        assertTrue(d instanceof CurrencyDrawable);
        assertEquals(40, d.getIntrinsicWidth());
        assertEquals(30, d.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, since CurrencyDrawable centres the text within them.
        d.setBounds(0, 0, 40, 30);
        d.draw(new Canvas(bitmap));
        int[] pixels = new int[40 * 30];
        bitmap.getPixels(pixels, 0, 40, 0, 0, 40, 30);
        return pixels;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherSymbolsAreDrawn() {
        int[] dollar = render("$");
        // An all-zero array is a fully transparent image, so the dollar must have left some
        // pixels. A different symbol must give different pixels.
        assertFalse(Arrays.equals(new int[dollar.length], dollar));
        assertFalse(Arrays.equals(render("¥"), dollar));
    }
}
