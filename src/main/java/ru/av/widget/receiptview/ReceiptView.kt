package ru.av.widget.receiptview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isGone
import ru.av.vkusomania.databinding.ViewReceiptBinding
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

  private val binding: ViewReceiptBinding

  /**
   * Views are reused across statuses, so shared state is reset first and each branch then shows
   * only what it needs.
   */
  var uiModel: ReceiptStatus? = null
    set(value) {
      field = value

      with(binding) {
        groupOrderInfo.isGone = true
        textViewOrderCancelledInfo.isGone = true
        val infoText = textViewOrderInfoRight
        // Undoes the bold that the NotPaidReceipt branch applies.
        infoText.setTypeface(infoText.typeface, Typeface.NORMAL)

        setOrderNumberText(value?.orderNumber)

        val isOrderApproved = value is ApprovedReceipt

        // Image and status text are enabled only for ApprovedReceipt; other statuses and null
        // disable them.
        setOrderApproved(isOrderApproved)
        imageViewOrderStatus.setImageResource(value?.deliveryTypeIcon ?: DEFAULT_STATE)

        if (value != null) {
          textViewOrderStatus.setText(value.statusTextRes)
        } else {
          textViewOrderStatus.text = null
        }

        // Binding names differ from the view ids: text is the left header, headerText the left
        // value, header the right header and infoText the right value.
        val header = textViewOrderInfoRightHeader
        val headerText = textViewOrderInfoLeft
        val text = textViewOrderInfoLeftHeader

        when (value) {
          is ApprovedReceipt -> {
            // Either the order info group or the pickup address line shows, never both.
            groupOrderInfo.isGone = value.pickupDeliveryInfoText != null

            val addressMarket = textViewAddressMarket
            addressMarket.isGone = value.pickupDeliveryInfoText == null
            addressMarket.text = value.pickupDeliveryInfoText

            text.setText(R.string.confirmation_order_delivery_date)
            headerText.text = value.deliveryDate
            header.setText(R.string.confirmation_order_delivery_time)
            infoText.text = value.deliveryTime
          }

          is CancelledReceipt -> {
            groupOrderInfo.isGone = true

            textViewOrderCancelledInfo.isGone = false
            textViewOrderCancelledInfo.setText(value.infoTextRes)
          }

          is NotPaidReceipt -> {
            groupOrderInfo.isGone = false

            textViewOrderCancelledInfo.isGone = true
            text.setText(R.string.receipt_view_order_before_cancel_timeout)
            val timeoutTimer =
              value.secondsToCancel.toDuration(DurationUnit.SECONDS).toComponents { minutes, seconds, _ ->
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
              }
            headerText.text = timeoutTimer
            header.setText(R.string.receipt_view_order_sum)
            infoText.text = value.totalPrice
            infoText.setTypeface(infoText.typeface, Typeface.BOLD)
          }

          else -> Unit
        }
      }
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.view_receipt, this)

    // bind throws for any id with no matching view, naming the resource.
    binding = ViewReceiptBinding.bind(this)
  }

  private fun setOrderApproved(value: Boolean) {
    binding.imageViewOrderStatus.isEnabled = value
    binding.textViewOrderStatus.isEnabled = value
  }

  private fun setOrderNumberText(number: String?) {
    binding.textViewOrderNumber.text = number?.let {
      context.getString(R.string.confirmation_order_number_pattern, number)
    }
  }

  /**
   * Replaces any earlier listener on the address line.
   */
  fun setOnClickListenerMarketAddress(onClick: () -> Unit) =
    binding.textViewAddressMarket.setOnClickListener { onClick() }

  companion object {
    private const val DEFAULT_STATE = 0
  }
}
