/*
 * Clickable text span drawn in green without underline; a tap sends a UriRequest with its index
 * and link target to the host fragment's view model.
 */
package app.payment3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.ui.OrderBnplFragment
import spay.sdk.R

internal class GreenLinkSpan(
    private val host: OrderBnplFragment,
    private val itemIndex: Int,
    private val linkTarget: String,
) : ClickableSpan() {
    /** Hands the host's view model the link's index and target. */
    override fun onClick(widget: View) {
        host.viewModel.handleEvent(
            UriRequest(kind = itemIndex, uri = linkTarget),
        )
    }

    /**
     * The colour is read from the host's resources with no theme; turning underline off leaves
     * colour as the only link marker.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ResourcesCompat.getColor(
            host.resources,
            R.color.spay_main_bank_green_color,
            null
        )
        ds.isUnderlineText = false
    }
}
