/*
 * Shared binding for several row layouts: each constructor fills the same five view fields, and
 * layoutType records which layout was bound. Which view lands in which field depends on the
 * constructor used, so check it before reading a field.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.av.widgets.dividerview.HorizontalDividerView;
import ru.av.widgets.tag.TagView;

public final class MultiViewBinding
implements ViewBinding {
  public final int layoutType;
  public final View root;
  
  public final View divider;
  public final View image;
  public final View caption;
  public final View tagView;
  
  public MultiViewBinding(View view, View view2, View view3, View view4, View view5, int layoutType) {
    super();
    this.layoutType = layoutType;
    this.root = view;
    this.divider = view2;
    this.image = view3;
    this.caption = view4;
    this.tagView = view5;
  }
  
  /**
   * The third argument, an ImageView, goes to caption; the two text views go to tagView and then
   * divider.
   */
  public MultiViewBinding(View view, View imageView, ImageView imageView2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, int layoutType) {
    super();
    this.layoutType = layoutType;
    this.root = view;
    this.image = imageView;
    this.caption = imageView2;
    this.tagView = appCompatTextView;
    this.divider = appCompatTextView2;
  }
  
  /**
   * Fixes layoutType at 7; caption takes the image view, and divider and then image take the text
   * views.
   */
  public MultiViewBinding(View view, AppCompatImageView imageView, TagView tagView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
    super();
    this.layoutType = 7;
    this.root = view;
    this.caption = imageView;
    this.tagView = tagView;
    this.divider = appCompatTextView;
    this.image = appCompatTextView2;
  }
  
  /**
   * Fixes layoutType at 9; tagView here holds a HorizontalDividerView, not a TagView.
   */
  public MultiViewBinding(View view, AppCompatImageView image, AppCompatImageView caption, AppCompatTextView divider, HorizontalDividerView horizontalDividerView) {
    super();
    this.layoutType = 9;
    this.root = view;
    this.image = image;
    this.caption = caption;
    this.divider = divider;
    this.tagView = horizontalDividerView;
  }
  
  @Override
  public View getRoot() {
    // For type 0, a root that is not a RelativeLayout throws ClassCastException.
    switch (layoutType) {
      case 0:
        // Layout type 0 has a RelativeLayout root
        return (RelativeLayout)root;
      default:
        return root;
    }
  }
}
