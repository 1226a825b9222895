/*
 * Copies a tapped picture's drawable into the zimg view and shows that view above the board, then
 * hides it again when DeZoom is called.
 */
package com.Qualatec.fr.PicsAndWords;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Shows a level picture large over the others, and hides it again.
 */
public class Zoom {

    private static SoftReference<Zoom> Zoomer = new SoftReference<>(null);

    static Zoom get() {
        if (Zoomer.get() == null) {
            Zoomer = new SoftReference<>(new Zoom());
        }
        return Zoomer.get();
    }

    void ZoomImg(GamePlay activity, int id, int index) {
        ImageButton picture = activity.findViewById(id);
        ImageView zoomed = activity.findViewById(R.id.zimg);
        // The same Drawable object is set on both views, so the large view shows whatever the
        // picture button currently holds.
        zoomed.setImageDrawable(picture.getDrawable());
        zoomed.setVisibility(View.VISIBLE);
    }

    void DeZoom(GamePlay activity) {
        // GONE rather than INVISIBLE, so the hidden view takes up no room in the layout.
        activity.findViewById(R.id.zimg).setVisibility(View.GONE);
    }
}
