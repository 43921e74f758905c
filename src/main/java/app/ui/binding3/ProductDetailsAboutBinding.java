/*
 * Holds two ProductDetailsAboutView references set once at construction; getRoot returns the
 * first, and the second is reachable only through its public field, never through the ViewBinding
 * interface.
 */
package app.ui.binding3;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import ru.av.feature.productdetails.screens.productdetails.view.adapters.ProductDetailsAboutView;

public final class ProductDetailsAboutBinding
implements ViewBinding {
  public final ProductDetailsAboutView first;
  public final ProductDetailsAboutView second;

  public ProductDetailsAboutBinding(ProductDetailsAboutView productDetailsAboutView, ProductDetailsAboutView productDetailsAboutView2) {
    super();
    this.first = productDetailsAboutView;
    this.second = productDetailsAboutView2;
  }

  @Override
  public View getRoot() {
    return this.first;
  }
}
