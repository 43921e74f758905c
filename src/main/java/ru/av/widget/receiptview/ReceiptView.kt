/*
 * Shows one order receipt inside the view_receipt layout, driven entirely by the uiModel setter.
 * The constructor inflates the layout into itself, looks up each required child and throws if any
 * is absent, then wraps them all in a ProductCardBinding2. Each assignment to uiModel first resets
 * the shared state and fills the parts every status has. It then branches on ApprovedReceipt,
 * CancelledReceipt or NotPaidReceipt to fill the rest; null or any other status gets only the
 * common part.
 */
package ru.av.widget.receiptview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import app.ui.binding3.ProductCardBinding2
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import receipt.ApprovedReceipt
import receipt.CancelledReceipt
import receipt.NotPaidReceipt
import receipt.ReceiptStatus
import ru.av.vkusomania.R
import ru.av.widgets.dividerview.HorizontalDividerView
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ReceiptView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  private val binding: ProductCardBinding2

  var uiModel: ReceiptStatus? = null
    set(value) {
      field = value

      // The reset comes first because one view shows different statuses in turn: without it, a
      // caption shown for an approved receipt or the bold text of a not-paid one would remain.
      with(binding) {
        group.isGone = true
        ratingText.isGone = true
        caption.isGone = true
        val infoText = bottomBar as MaterialTextView
        infoText.setTypeface(Typeface.create(infoText.typeface, Typeface.NORMAL))

        setOrderNumberText(value?.orderNumber)

        val isOrderApproved = value is ApprovedReceipt

        setOrderApproved(isOrderApproved)
        (image as AppCompatImageView).setImageResource(value?.deliveryTypeIcon ?: DEFAULT_STATE)

        // A null model clears the status text, and the icon falls back to DEFAULT_STATE.
        if (value != null) {
          (oldPriceText as MaterialTextView).setText(value.statusTextRes)
        } else {
          (oldPriceText as MaterialTextView).text = null
        }

        val header = titleText
        val headerText = reviewText
        val text = badgeText

        when (value) {
          is ApprovedReceipt -> {
            // Exactly one of group and caption ends up visible. With pickup text, the caption
            // shows it and the group is hidden; otherwise the group holds the delivery date and
            // time.
            group.isGone = value.pickupDeliveryInfoText != null

            val addressMarket = caption as AppCompatTextView
            addressMarket.isGone = value.pickupDeliveryInfoText == null
            addressMarket.text = value.pickupDeliveryInfoText

            text.setText(R.string.confirmation_order_delivery_date)
            headerText.text = value.deliveryDate
            header.setText(R.string.confirmation_order_delivery_time)
            infoText.text = value.deliveryTime
          }

          is CancelledReceipt -> {
            // A cancelled receipt shows only its info text in ratingText, with the group hidden.
            group.isGone = true

            ratingText.isGone = false
            ratingText.setText(value.infoTextRes)
          }

          is NotPaidReceipt -> {
            group.isGone = false

            ratingText.isGone = true
            text.setText(R.string.receipt_view_order_before_cancel_timeout)
            // The seconds are split into whole minutes and remaining seconds, both zero-padded.
            // For example, 125 gives 02:05, and 3725 gives 62:05 because minutes are not folded
            // into hours.
            val timeoutTimer =
              value.secondsToCancel.toDuration(DurationUnit.SECONDS).toComponents { minutes, seconds, _ ->
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
              }
            headerText.text = timeoutTimer
            header.setText(R.string.receipt_view_order_sum)
            infoText.text = value.totalPrice
            // The typeface reset at the top of the next assignment undoes this bold.
            infoText.setTypeface(infoText.typeface, Typeface.BOLD)
          }

          else -> Unit
        }
      }
    }

  init {
    // Inflating with this view as root attaches the layout's views directly to this FrameLayout,
    // so the lookups below search its own subtree.
    LayoutInflater.from(context).inflate(R.layout.view_receipt, this)

    // A local helper returning Nothing, so each lookup below can use it after ?: and fail with the
    // missing view's resource name.
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    val divider = ViewBindings.findChildViewById<View>(this, R.id.divider) as HorizontalDividerView?
      ?: missingView(R.id.divider)
    val groupOrderInfo = ViewBindings.findChildViewById<View>(this, R.id.groupOrderInfo) as Group?
      ?: missingView(R.id.groupOrderInfo)
    val guidelineBottom = ViewBindings.findChildViewById<View>(this, R.id.guidelineBottom) as Guideline?
      ?: missingView(R.id.guidelineBottom)
    val imageViewOrderStatus = ViewBindings.findChildViewById<View>(this, R.id.imageViewOrderStatus) as AppCompatImageView?
      ?: missingView(R.id.imageViewOrderStatus)
    val textViewAddressMarket = ViewBindings.findChildViewById<View>(this, R.id.textViewAddressMarket) as AppCompatTextView?
      ?: missingView(R.id.textViewAddressMarket)
    val textViewOrderCancelledInfo = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderCancelledInfo) as MaterialTextView?
      ?: missingView(R.id.textViewOrderCancelledInfo)
    val textViewOrderInfoLeft = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderInfoLeft) as MaterialTextView?
      ?: missingView(R.id.textViewOrderInfoLeft)
    val textViewOrderInfoLeftHeader = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderInfoLeftHeader) as MaterialTextView?
      ?: missingView(R.id.textViewOrderInfoLeftHeader)
    val textViewOrderInfoRight = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderInfoRight) as MaterialTextView?
      ?: missingView(R.id.textViewOrderInfoRight)
    val textViewOrderInfoRightHeader = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderInfoRightHeader) as MaterialTextView?
      ?: missingView(R.id.textViewOrderInfoRightHeader)
    val textViewOrderNumber = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderNumber) as MaterialTextView?
      ?: missingView(R.id.textViewOrderNumber)
    val textViewOrderStatus = ViewBindings.findChildViewById<View>(this, R.id.textViewOrderStatus) as MaterialTextView?
      ?: missingView(R.id.textViewOrderStatus)

    binding = ProductCardBinding2(
      this,
      divider,
      groupOrderInfo,
      guidelineBottom,
      imageViewOrderStatus,
      textViewAddressMarket,
      textViewOrderCancelledInfo,
      textViewOrderInfoLeft,
      textViewOrderInfoLeftHeader,
      textViewOrderInfoRight,
      textViewOrderInfoRightHeader,
      textViewOrderNumber,
      textViewOrderStatus,
    )
  }

  /**
   * Only ApprovedReceipt passes true. The enabled flag of image and oldPriceText is the only sign
   * of approval set here.
   */
  private fun setOrderApproved(value: Boolean) {
    binding.image.isEnabled = value
    binding.oldPriceText.isEnabled = value
  }

  /**
   * A null number clears the text; otherwise the number is formatted with the order number
   * pattern.
   */
  private fun setOrderNumberText(number: String?) {
    (binding.priceText as MaterialTextView).text = number?.let {
      context.getString(R.string.confirmation_order_number_pattern, number)
    }
  }

  /**
   * Registers the callback on caption, the view that shows the pickup info text for approved
   * receipts.
   */
  fun setOnClickListenerMarketAddress(onClick: () -> Unit) =
    binding.caption.setOnClickListener { onClick() }

  companion object {
    private const val DEFAULT_STATE = 0
  }
}
