/*
 * Supplies a rounded-rectangle outline whose corner radius is the requested radius, capped at half
 * the stored view's height. Each edge stays on the view bound when either of its two governing
 * flags is set; otherwise it moves outward by the radius, so its rounded corners fall outside the
 * view.
 */
package app.ui.text;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final boolean bottomAttached;
    public final boolean leftAttached;
    public final float radius;

    public final boolean rightAttached;
    public final boolean topAttached;

    public final View view;

    public RoundOutlineProvider(float r, View view, boolean leftAttached, boolean topAttached, boolean rightAttached, boolean bottomAttached) {
        this.radius = r;
        this.view = view;
        this.leftAttached = leftAttached;
        this.topAttached = topAttached;
        this.rightAttached = rightAttached;
        this.bottomAttached = bottomAttached;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        View target = this.view;
        float radius = target.getHeight() / 2.0f;
        float requestedRadius = this.radius;
        // Corner radius is capped at half the view height.
        float width = requestedRadius <= radius ? requestedRadius : target.getHeight() / 2.0f;
        boolean top = this.topAttached;
        boolean left = this.leftAttached;
        // Example: radius 20 on a 100x30 view caps to 15. With only leftAttached set, the rect is
        // (0, -15, 115, 30), so only the bottom-left corner is rounded inside the view. Edge
        // offsets truncate the radius to an int.
        int leftEdge = (left || top) ? 0 : -((int) width);
        boolean right = this.rightAttached;
        int topEdge = (top || right) ? 0 : -((int) width);
        boolean bottom = this.bottomAttached;
        int rightEdge = (right || bottom) ? view != null ? view.getWidth() : 0 : (int) (width + (view != null ? view.getWidth() : 0));
        // A null outline is left unset.
        if (outline == null) {
            return;
        }
        outline.setRoundRect(leftEdge, topEdge, rightEdge, (!bottom && !left) ? (int) (width + (view != null ? view.getHeight() : 0)) : view != null ? view.getHeight() : 0, width);
    }
}
