/*
 * Implements a checkout bar whose pay button and price view are driven by a CheckoutUiModel.
 * Assigning uiModel pushes the price into the price view and maps the button state onto the
 * button's progress, text and enabled flag, while toggling a skeleton over the price. Clicks on
 * the pay button are forwarded as UserAction.PayClicked to whatever actionProcessor is set at
 * click time.
 */
package ru.av.widgets.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import checkout.CheckoutUiModel
import checkout2.CheckoutButtonState
import checkout2.CheckoutButtonUiModel
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.SkeletonLayout
import ru.av.vkusomania.databinding.ViewCheckoutViewBinding
import app.events2.ActionProcessor
import app.price.ui.PriceUiModel
import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.progressbutton.ProgressButton

class CheckoutView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

  // Assigning null stores null but leaves the views showing the previous model.
  var uiModel: CheckoutUiModel? = null
    set(value) {
      field = value
      value?.let {
        setupPriceWithUiModel(it.priceUiModel)
        setupButtonWithUiModel(it.buttonUiModel)
      }
    }
  private val binding: ViewCheckoutViewBinding
  var actionProcessor: ActionProcessor? = null

  // The layout must be inflated into this view before bind can locate its children.
  init {
    LayoutInflater.from(context)
        .inflate(R.layout.view_checkout_view, this)

    binding = ViewCheckoutViewBinding.bind(this)

    binding.checkoutPayButton.setOnClickListener {
      actionProcessor?.accept(UserAction.PayClicked)
    }

    // DEFAULT_VALUE of 0 for both default style arguments means no theme or style fallback, so
    // only attributes set in XML are read.
    context.obtainStyledAttributes(attrs, R.styleable.CheckoutView, DEFAULT_VALUE,
        DEFAULT_VALUE).also { a ->

      binding.checkoutPayButton.setText(a.getString(0))

      // The TypedArray must be released once read and cannot be used afterwards.
      a.recycle()
    }
  }

  private fun missingViewException(id: Int) =
      NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  // LOADING spins the button and masks the price; any other state shows the price and disables the
  // button unless the state is ACTIVE.
  private fun setupButtonWithUiModel(checkoutButtonUiModel: CheckoutButtonUiModel) {

    if (checkoutButtonUiModel.state == CheckoutButtonState.LOADING) {
      binding.checkoutPayButton.startProgress()
      binding.skeletonLayoutPrice.showSkeleton()
    } else {
      binding.checkoutPayButton.stopProgress(
          newText = context.getString(checkoutButtonUiModel.stringRes),
          isEnabled = checkoutButtonUiModel.state == CheckoutButtonState.ACTIVE)
      binding.skeletonLayoutPrice.showOriginal()
    }
  }

  private fun setupPriceWithUiModel(priceUiModel: PriceUiModel) {
    binding.checkoutPriceView.uiModel = priceUiModel
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
