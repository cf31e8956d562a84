/*
 * Turns on outline clipping for a card view, so its drawing is cut to the view's outline.
 */
package android.support.v4.media;

import androidx.cardview.widget.CardView;

public final class q_2 {
    public static void j(CardView cardView) {
        cardView.setClipToOutline(true);
    }
}
