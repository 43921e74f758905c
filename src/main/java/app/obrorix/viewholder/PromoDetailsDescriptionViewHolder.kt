/*
 * Binds a coupon description row: the header is hidden, the validity text is set, and the
 * description text is shown with clickable links. Each URLSpan in the description is swapped for
 * an ActionClickSpan built from a listener that sends OpenUrlLinkClicked with the url through the
 * holder's event handler.
 */
package app.obrorix.viewholder

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.coupon.model.CouponDescriptionDetails
import app.events2.EventHandler
import app.ui.text.ActionClickSpan
import promo.details.OpenUrlLinkClicked
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemPromoDetailsDescriptionBinding
import ru.av.vkusomania.R

class PromoDetailsDescriptionViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_promo_details_description, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsDescriptionBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as CouponDescriptionDetails
        with(binding) {
            obroRixTextViewDescriptionHeader.isVisible = false
            validity.text = item.validity
            obroRixTextViewDescription.text = item.descriptionText
            // LinkMovementMethod is what lets click spans in this TextView respond to taps.
            obroRixTextViewDescription.movementMethod = LinkMovementMethod.getInstance()

            // A link in the description opens its url through the screen's actions.
            val clickListener = { url: String -> actionProcessor.handle(OpenUrlLinkClicked(url)) }
            // Replace URL spans with spans that report link clicks
            val spannableString = SpannableStringBuilder(obroRixTextViewDescription.text)
            // Spans are read from the text the view now holds, so only links already present as
            // URLSpans in descriptionText are replaced; plain text has none.
            val urls = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            for (url in urls) {
                val start = spannableString.getSpanStart(url)
                val end = spannableString.getSpanEnd(url)
                // Start, end and flags are read before removal, because the span's positions can
                // no longer be looked up once it is removed.
                val styleFlags = spannableString.getSpanFlags(url)
                val warpUrl = ActionClickSpan(0, clickListener, url)
                spannableString.removeSpan(url)
                spannableString.setSpan(warpUrl, start, end, styleFlags)
            }
            // The rebuilt text is set back so the replacement spans take effect.
            obroRixTextViewDescription.text = spannableString
        }
    }
}
