/*
 * Wraps the views of several layouts in one binding whose integer type decides how getRoot casts
 * the shared root view. The chip constructor fixes type 2, and getRoot returns that Toolbar root
 * uncast; the ConstraintLayout constructor fixes type 16. bind inflates nothing: it looks up the
 * title child of an existing LinearLayout and uses type 1. getRoot hands most types to
 * getLinearRoot, getCompatRoot or getConstraintRoot, and each of those casts the root to its own
 * layout class whatever the type.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.av.vkusomania.R;

public final class ZeroStateBinding implements ViewBinding {
    // Layout variant; decides how the root view is cast.
    public final int type;
    public final View rootView;
    /**
     * For type 2, subtitleView holds the simple chip and titleView the expandable one, because the
     * chip constructor passes them to the generic one in that order; for bind's type 1,
     * subtitleView is the root layout itself.
     */
    public final View subtitleView;
    public final View titleView;

    /**
     * The caller-chosen type must match the class of rootView that getRoot will cast it to, or
     * getRoot throws ClassCastException.
     */
    public ZeroStateBinding(View rootView, View subtitleView, View titleView, int type) {
        this.type = type;
        this.rootView = rootView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /** The expandable toolbar's title chips (layout expandable_toolbar_layout); null in the other layouts. */
    public Chip buttonExpandable;
    public Chip buttonSimple;

    public ZeroStateBinding(Toolbar rootView, Chip buttonExpandable, Chip buttonSimple) {
        this(rootView, buttonSimple, buttonExpandable, 2);
        this.buttonExpandable = buttonExpandable;
        this.buttonSimple = buttonSimple;
    }

    /**
     * Sets the fields directly instead of chaining, giving type 16, which getRoot resolves through
     * getConstraintRoot to this same ConstraintLayout.
     */
    public ZeroStateBinding(ConstraintLayout rootView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        this.type = 16;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        int type = this.type;
        View root = this.rootView;
        // Types map to casts: 0 and 18 to LinearLayoutCompat; 1, 6, 14, 19 and any unlisted value
        // to LinearLayout; 3, 10, 11, 13 and 16 to ConstraintLayout; 17 and 21 to FrameLayout; the
        // rest return the root as a plain View. Example: type 16 calls getConstraintRoot, which
        // reaches its default branch and casts the root.
        switch (type) {
            case 0:
                return getCompatRoot();
            case 1:
                return getLinearRoot();
            case 2:
                return root;
            case 3:
                return getConstraintRoot();
            case 4:
            case 5:
                return root;
            case 6:
                return getLinearRoot();
            case 7:
            case 8:
            case 9:
                return root;
            case 10:
                return getConstraintRoot();
            case 11:
                return getConstraintRoot();
            case 12:
                return root;
            case 13:
                return getConstraintRoot();
            case 14:
                return getLinearRoot();
            case 15:
                return root;
            case 16:
                return getConstraintRoot();
            case 17:
                {
                    FrameLayout layout;
                    switch (type) {
                        case 17:
                            layout = (FrameLayout) root;
                            break;
                        default:
                            layout = (FrameLayout) root;
                            break;
                    }
                    return layout;
                }
            case 18:
                return getCompatRoot();
            case 19:
                return getLinearRoot();
            case 20:
                // Type 20 leaves the switch and reaches the uncast return at the end.
                break;
            case 21:
                switch (type) {
                    case 17:
                        root = (FrameLayout) root;
                        return root;
                    default:
                        root = (FrameLayout) root;
                        return root;
                }
            case 22:
            case 23:
                return root;
            default:
                // Any type outside 0 to 23, negative values included, falls through to the
                // LinearLayout cast.
                return getLinearRoot();
        }
        return root;
    }

    public static ZeroStateBinding bind(View rootView) {
        // The root is cast first, so a root that is not a LinearLayout throws ClassCastException
        // before the title lookup runs.
        LinearLayout linearLayout = (LinearLayout) rootView;
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textViewZeroStateTitle);
        if (textView != null) {
            return new ZeroStateBinding(linearLayout, linearLayout, textView, 1);
        }
        // The message carries the resource name of the title id, so a layout without that child
        // cannot be bound.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.textViewZeroStateTitle)));
    }

    /**
     * Every branch performs the same cast, so the result depends only on the root's class: a
     * LinearLayout root comes back, and anything else throws ClassCastException.
     */
    public final LinearLayout getLinearRoot() {
        int type = this.type;
        View root = this.rootView;
        switch (type) {
            case 1:
                return (LinearLayout) root;
            case 6:
                return (LinearLayout) root;
            case 14:
                return (LinearLayout) root;
            case 19:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    /**
     * Works like getLinearRoot but casts to LinearLayoutCompat in every branch.
     */
    public final LinearLayoutCompat getCompatRoot() {
        int type = this.type;
        View root = this.rootView;
        switch (type) {
            case 0:
                return (LinearLayoutCompat) root;
            default:
                return (LinearLayoutCompat) root;
        }
    }

    /**
     * Works like getLinearRoot but casts to ConstraintLayout in every branch.
     */
    public final ConstraintLayout getConstraintRoot() {
        int type = this.type;
        View root = this.rootView;
        switch (type) {
            case 3:
                return (ConstraintLayout) root;
            case 10:
                return (ConstraintLayout) root;
            case 11:
                return (ConstraintLayout) root;
            case 13:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
