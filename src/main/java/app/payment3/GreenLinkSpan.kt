package app.payment3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui.OrderBnplFragment
import spay.sdk.R

internal class GreenLinkSpan(
    private val host: OrderBnplFragment,
    private val itemIndex: Int,
    private val linkTarget: String,
) : ClickableSpan() {
    /**
     * The host's viewModel must be an OrderViewModel, or the cast throws on click.
     */
    override fun onClick(widget: View) {
        (host.viewModel as OrderViewModel).handleEvent(
            UriRequest(index = itemIndex, label = linkTarget),
        )
    }

    /**
     * Draws the link in the bank green color and drops the default underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = f0.j_2.a(
            host.resources,
            R.color.spay_main_bank_green_color,
            null
        )
        ds.isUnderlineText = false
    }
}
