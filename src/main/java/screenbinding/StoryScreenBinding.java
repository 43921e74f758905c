/*
 * Lets four different layouts share one binding class by storing each layout's views positionally
 * in the same twelve slots. An int variant records which constructor filled the slots, and getRoot
 * uses it to decide which slot holds the top-level view. Most slots are typed View, so a caller
 * must know the variant to interpret and cast a field correctly. The productCoverView and
 * dateTextView slots are narrower types, and every constructor passes a matching image view or
 * text view into them.
 */
package screenbinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

import ru.av.widgets.authorization.AuthorizationView;
import ru.av.widgets.progressbar.SegmentedProgressBar;
import ru.av.widgets.tag.TagView;

// Shared by four layouts; field names follow the layout of the first constructor.
public final class StoryScreenBinding implements ViewBinding {
    /**
     * This value is 0 to 3, in constructor declaration order, and never changes after
     * construction.
     */
    public final int variant;
    /**
     * This slot holds the root view for variants 0 to 2. For variant 3 it holds the trailing
     * overlay view instead, and the root is kept in containerLayout.
     */
    public final View rootView;
    public final AppCompatImageView productCoverView;
    /**
     * The slot is typed as View because variants place unrelated widgets here, for example a
     * RecyclerView in variant 1 and an image view in variant 2.
     */
    public final View closeImageView;
    public final View authorizationView;
    public final View titleTextView;
    public final View containerLayout;
    public final View leftGuideline;
    public final View rightGuideline;
    public final View topGuideline;
    public final View bottomGuideline;
    public final AppCompatTextView dateTextView;

    /**
     * Variant 0 is the only layout whose views match the slot names: the authorization, cover,
     * title, container, four guideline, date and close views.
     */
    public StoryScreenBinding(View rootView, AuthorizationView authorizationView, AppCompatImageView productCoverView, TextView titleTextView, ConstraintLayout containerLayout, Guideline leftGuideline, Guideline rightGuideline, Guideline topGuideline, Guideline bottomGuideline, AppCompatTextView dateTextView, AppCompatImageView closeImageView) {
        this.variant = 0;
        this.rootView = rootView;
        this.authorizationView = authorizationView;
        this.productCoverView = productCoverView;
        this.titleTextView = titleTextView;
        this.containerLayout = containerLayout;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.dateTextView = dateTextView;
        this.closeImageView = closeImageView;
    }

    /**
     * Variant 1 fills slots by position: the barrier goes into authorizationView, the RecyclerView
     * into closeImageView, the third text view into containerLayout and the trailing view into
     * bottomGuideline.
     */
    public StoryScreenBinding(View rootView, Barrier barrier, Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, AppCompatImageView imageView, RecyclerView recyclerView, AppCompatTextView firstTextView, AppCompatTextView secondTextView, AppCompatTextView thirdTextView, View bottomView) {
        this.variant = 1;
        this.rootView = rootView;
        this.authorizationView = barrier;
        this.leftGuideline = firstGuideline;
        this.rightGuideline = secondGuideline;
        this.topGuideline = thirdGuideline;
        this.productCoverView = imageView;
        this.closeImageView = recyclerView;
        this.dateTextView = firstTextView;
        this.titleTextView = secondTextView;
        this.containerLayout = thirdTextView;
        this.bottomGuideline = bottomView;
    }

    /**
     * Variant 2 places the progress bar in titleTextView, the three tag views in containerLayout,
     * leftGuideline and rightGuideline, and the text views in topGuideline, bottomGuideline and
     * dateTextView.
     */
    public StoryScreenBinding(View rootView, AppCompatImageView firstImageView, AppCompatImageView secondImageView, AppCompatImageView thirdImageView, SegmentedProgressBar progressBar, TagView firstTagView, TagView secondTagView, TagView thirdTagView, MaterialTextView firstTextView, MaterialTextView secondTextView, MaterialTextView thirdTextView) {
        this.variant = 2;
        this.rootView = rootView;
        this.productCoverView = firstImageView;
        this.closeImageView = secondImageView;
        this.authorizationView = thirdImageView;
        this.titleTextView = progressBar;
        this.containerLayout = firstTagView;
        this.leftGuideline = secondTagView;
        this.rightGuideline = thirdTagView;
        this.topGuideline = firstTextView;
        this.bottomGuideline = secondTextView;
        this.dateTextView = thirdTextView;
    }

    /**
     * Variant 3 puts its first argument, the layout root, into containerLayout, and the trailing
     * overlay view into rootView, reversing the slots used by the other variants.
     */
    public StoryScreenBinding(ConstraintLayout rootLayout, Group group, AppCompatImageView firstImageView, AppCompatImageView secondImageView, ConstraintLayout contentLayout, CircularProgressIndicator progressIndicator, AppCompatImageView thirdImageView, TagView tagView, AppCompatTextView firstTextView, AppCompatTextView secondTextView, View overlayView) {
        this.variant = 3;
        this.containerLayout = rootLayout;
        this.authorizationView = group;
        this.productCoverView = firstImageView;
        this.closeImageView = secondImageView;
        this.titleTextView = contentLayout;
        this.leftGuideline = progressIndicator;
        this.rightGuideline = thirdImageView;
        this.topGuideline = tagView;
        this.dateTextView = firstTextView;
        this.bottomGuideline = secondTextView;
        this.rootView = overlayView;
    }

    @Override
    public View getRoot() {
        // Example: a binding from the fourth constructor has variant 3, falls to the default
        // branch and returns the rootLayout argument. The cast holds because that constructor
        // accepts only a ConstraintLayout for this slot.
        switch(this.variant) {
            case 0: 
            case 1: 
            case 2: {
                return this.rootView;
            }
            default: {
                return (ConstraintLayout)this.containerLayout;
            }
        }
    }
}
