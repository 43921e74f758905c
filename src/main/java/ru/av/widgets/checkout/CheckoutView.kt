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
import databinding.BonusGetBinding
import app.events2.EventHandler
import app.price.ui.PriceUiModel
import ru.av.vkusomania.R
import ru.av.widgets.priceview.PriceView
import ru.av.widgets.progressbutton.ProgressButton

class CheckoutView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs, 0) {

  // A null model leaves the previous price and button on screen. Only a non-null model redraws
  // both.
  var uiModel: CheckoutUiModel? = null
    set(value) {
      field = value
      value?.let {
        setupPriceWithUiModel(it.priceUiModel)
        setupButtonWithUiModel(it.buttonUiModel)
      }
    }
  private val binding: BonusGetBinding
  var actionProcessor: EventHandler? = null

  init {
    LayoutInflater.from(context)
        .inflate(R.layout.view_checkout_view, this)

    // A missing child fails construction with its resource name, not later at first use.
    val payButton = ViewBindings.findChildViewById<android.view.View>(this, R.id.checkoutPayButton) as ProgressButton?
        ?: throw missingViewException(R.id.checkoutPayButton)
    val priceView = ViewBindings.findChildViewById<android.view.View>(this, R.id.checkoutPriceView) as PriceView?
        ?: throw missingViewException(R.id.checkoutPriceView)
    val skeletonLayout = ViewBindings.findChildViewById<android.view.View>(this, R.id.skeletonLayoutPrice) as SkeletonLayout?
        ?: throw missingViewException(R.id.skeletonLayoutPrice)

    binding = BonusGetBinding(
        checkoutView = this,
        payButton = payButton,
        priceView = priceView,
        skeletonLayout = skeletonLayout,
        3
    )

    // actionProcessor is read at click time, so one set after construction still gets PayClicked.
    // With none set, clicks are dropped.
    binding.payButton.setOnClickListener {
      actionProcessor?.accept(UserAction.PayClicked)
    }

    context.obtainStyledAttributes(attrs, R.styleable.CheckoutView, DEFAULT_VALUE,
        DEFAULT_VALUE).also { a ->

      binding.payButton.setText(a.getString(0))

      // getString(0) is null when the attribute is absent. The array must be recycled once read.
      a.recycle()
    }
  }

  private fun missingViewException(id: Int) =
      NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

  private fun setupButtonWithUiModel(checkoutButtonUiModel: CheckoutButtonUiModel) {

    // Only ACTIVE enables the button when progress stops. Other states stop progress but leave it
    // disabled.
    if (checkoutButtonUiModel.state == CheckoutButtonState.LOADING) {
      binding.payButton.startProgress()
      binding.skeletonLayout.b()
    } else {
      binding.payButton.stopProgress(
          text = context.getString(checkoutButtonUiModel.stringRes),
          isEnable = checkoutButtonUiModel.state == CheckoutButtonState.ACTIVE)
      binding.skeletonLayout.c()
    }
  }

  private fun setupPriceWithUiModel(priceUiModel: PriceUiModel) {
    binding.priceView.setUiModel(priceUiModel)
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
