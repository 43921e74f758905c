/*
 * Builds a vertical full-width receipt header with lines for shop, date, cashier, receipt number
 * and shift, each filled through a format string. Each line is formatted first and then hidden
 * when its value is missing, so only lines with data are shown.
 */
package app.bonus.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.av.vkusomania.databinding.ViewHeaderOrderReceiptBinding
import app.receipt.model.Header
import ru.av.vkusomania.R

class ReceiptHeaderView(context: Context, data: Header) : LinearLayout(context) {

    private val binding = ViewHeaderOrderReceiptBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setData(data)
    }

    /**
     * Public, so a caller can refill the same view with a new Header after construction.
     */
    fun setData(data: Header) {
        binding.run {
            textViewShopName.run {
                text = context.getString(R.string.receipt_header_shop_scheme, data.shopName)
                // Shop name is hidden only when empty, so a name of spaces still shows, unlike the
                // nullable lines below, which hide when blank.
                visibility = if (data.shopName.isEmpty()) GONE else VISIBLE
            }
            textViewDate.run {
                // orEmpty keeps a null date from being formatted as the text null; the line is
                // hidden in that case anyway.
                text = context.getString(R.string.receipt_header_date_scheme, data.receiptDate.orEmpty())
                visibility = if (data.receiptDate.isNullOrBlank()) GONE else VISIBLE
            }
            textViewCashierNumber.run {
                text = context.getString(R.string.receipt_header_cashier_scheme, data.cashierNumber.orEmpty())
                visibility = if (data.cashierNumber.isNullOrBlank()) GONE else VISIBLE
            }
            textViewReceiptNumber.run {
                text = context.getString(R.string.receipt_header_receipt_number_scheme, data.receiptNumber.orEmpty())
                visibility = if (data.receiptNumber.isNullOrBlank()) GONE else VISIBLE
            }
            textViewShiftNumber.run {
                text = context.getString(R.string.receipt_header_shift_scheme, data.shiftNumber.orEmpty())
                visibility = if (data.shiftNumber.isNullOrBlank()) GONE else VISIBLE
            }
        }
    }
}
