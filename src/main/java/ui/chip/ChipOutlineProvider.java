/*
 * Supplies view outlines in two ways chosen by kind: kind 0 copies the chip drawable's outline,
 * and other kinds build an oval from the view size and an Integer radius held in target.
 */
package ui.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ChipOutlineProvider(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                android.graphics.drawable.Drawable drawable = ((Chip) obj).getChipDrawable();
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    // Without a drawable the outline is made fully transparent instead of being
                    // left unset.
                    outline.setAlpha(0.0f);
                    return;
                }
            default:
                // oval around the view's centre, sized by the radius in target
                int left = 0;
                if (view != null) {
                    int width = view.getWidth();
                    Number radius = (Integer) obj;
                    // A null radius leaves left and top at 0 and right and bottom at the full
                    // width and height, so the oval fills the view; a null view leaves all four at
                    // 0.
                    if (radius != null) {
                        // Example: a 100 by 60 view with radius 20 gives left 30, top 10, right
                        // 70, bottom 50; integer division rounds odd sizes down, so width 101 also
                        // centres on 50.
                        left = width / 2 - radius.intValue();
                    }
                }
                int top = 0;
                if (view != null) {
                    int height = view.getHeight();
                    Number radius = (Integer) obj;
                    if (radius != null) {
                        top = height / 2 - radius.intValue();
                    }
                }
                int right = 0;
                if (view != null) {
                    right = view.getWidth();
                    Number radius = (Integer) obj;
                    if (radius != null) {
                        right = right / 2 + radius.intValue();
                    }
                }
                int bottom = 0;
                if (view != null) {
                    bottom = view.getHeight();
                    Number radius = (Integer) obj;
                    if (radius != null) {
                        bottom = bottom / 2 + radius.intValue();
                    }
                }
                // With a null outline nothing is set.
                if (outline != null) {
                    outline.setOval(left, top, right, bottom);
                    return;
                }
                return;
        }
    }
}
