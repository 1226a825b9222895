/*
 * Renders GamePlay's content view into a bitmap, writes it as target/screen.png, and checks both
 * the visible texts and the colour at the middle of the title picture. Texts() walks the view tree
 * depth first, so the order in the expected string follows the layout's nesting, and the leading "
 * | " with nothing after it comes from a shown TextView with empty text.
 */
package com.Qualatec.fr.PicsAndWords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screen GamePlay opens on, as target/screen.png, with its visible texts printed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest extends GameTest {

    @Test
    public void theTitleScreen() throws Exception {
        View root = game.findViewById(android.R.id.content);
        // The bitmap takes the content view's laid-out size, so the activity must already be
        // measured; a zero width or height would make createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory; if target/ does not exist there,
        // FileOutputStream throws FileNotFoundException.
        try (OutputStream png = new FileOutputStream(new File("target/screen.png"))) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, png));
        }
        StringBuilder texts = new StringBuilder();
        Texts(root, texts);
        System.out.println("Visible texts:" + texts);
        assertEquals(" | Continue | Options | Credits | Quit", texts.toString());
        // The title picture's placeholder: titreen's blue at the centre of ftitleview.
        View title = game.findViewById(R.id.ftitleview);
        int[] at = new int[2];
        // Window coordinates are used directly as bitmap coordinates; adding half the view's width
        // and height gives its centre pixel.
        title.getLocationInWindow(at);
        assertEquals(0xFF1E88E5, screen.getPixel(at[0] + title.getWidth() / 2, at[1] + title.getHeight() / 2));
    }

    void Texts(View view, StringBuilder texts) {
        // A TextView that is not shown is skipped, but its children are still walked; buttons are
        // TextViews, so their labels are collected too.
        if (view instanceof TextView && view.isShown()) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
