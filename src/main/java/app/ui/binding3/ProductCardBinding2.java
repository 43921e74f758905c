/*
 * Binding for product card layouts in two forms. The first constructor takes views in field order
 * with any layoutType. The second fixes layoutType at 2 and places its MaterialTextViews in a
 * different order. getRoot returns the same root view whatever the type and casts it only for type
 * 0.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.av.widgets.dividerview.HorizontalDividerView;

public final class ProductCardBinding2
implements ViewBinding {
  /**
   * Only 0 changes getRoot's behaviour; 1 and every other value take the same path.
   */
  public final int layoutType;
  
  public final View root;
  public final View divider;
  public final View group;
  public final View guideline;
  
  public final View image;
  public final TextView caption;
  public final AppCompatTextView titleText;
  
  public final AppCompatTextView priceText;
  public final AppCompatTextView oldPriceText;
  public final AppCompatTextView ratingText;
  public final AppCompatTextView reviewText;
  public final AppCompatTextView badgeText;
  public final View bottomBar;
  
  /**
   * Each argument goes to the field in the same position.
   */
  public ProductCardBinding2(View view, View view2, View group, View guideline, View view3, TextView textView, AppCompatTextView titleText, AppCompatTextView priceText, AppCompatTextView oldPriceText, AppCompatTextView ratingText, AppCompatTextView reviewText, AppCompatTextView badgeText, View bottomBar, int layoutType) {
    super();
    this.layoutType = layoutType;
    this.root = view;
    this.divider = view2;
    this.group = group;
    this.guideline = guideline;
    this.image = view3;
    this.caption = textView;
    this.titleText = titleText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.badgeText = badgeText;
    this.bottomBar = bottomBar;
  }
  
  /**
   * The first three MaterialTextViews go to ratingText, reviewText and badgeText, the fourth to
   * bottomBar, and the last three to titleText, priceText and oldPriceText.
   */
  public ProductCardBinding2(View view, HorizontalDividerView horizontalDividerView, Group group, Guideline guideline, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, MaterialTextView appCompatTextView2, MaterialTextView appCompatTextView3, MaterialTextView appCompatTextView4, MaterialTextView appCompatTextView5, MaterialTextView appCompatTextView6, MaterialTextView appCompatTextView7, MaterialTextView appCompatTextView8) {
    super();
    this.layoutType = 2;
    this.root = view;
    this.divider = horizontalDividerView;
    this.group = group;
    this.guideline = guideline;
    this.image = appCompatImageView;
    this.caption = appCompatTextView;
    // MaterialTextView extends AppCompatTextView, so these assign without a cast.
    this.ratingText = appCompatTextView2;
    this.reviewText = appCompatTextView3;
    this.badgeText = appCompatTextView4;
    // bottomBar is typed View, so a text view fits there too.
    this.bottomBar = appCompatTextView5;
    this.titleText = appCompatTextView6;
    this.priceText = appCompatTextView7;
    this.oldPriceText = appCompatTextView8;
  }
  
  @Override
  public View getRoot() {
    // A type 0 root that is not a ConstraintLayout throws ClassCastException at the cast.
    switch (layoutType) {
      case 0:
        // Layout type 0 has a ConstraintLayout root
        return (ConstraintLayout)root;
      case 1:
        return root;
      default:
        return root;
    }
  }
}
