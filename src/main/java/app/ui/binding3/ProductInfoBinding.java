/*
 * Binds a LinearLayout root to a ProductInfoItemView held in info; getRoot returns the
 * LinearLayout, so callers wanting the item view must read info directly.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.av.feature.productdetails.widgets.infoitem.ProductInfoItemView;

public final class ProductInfoBinding
implements ViewBinding {
  public final LinearLayout root;
  
  public final ProductInfoItemView info;

  public ProductInfoBinding(LinearLayout linearLayout, ProductInfoItemView productInfoItemView) {
    super();
    this.root = linearLayout;
    this.info = productInfoItemView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
