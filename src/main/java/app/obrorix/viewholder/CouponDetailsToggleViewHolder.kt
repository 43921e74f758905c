/*
 * Binds one consent toggle row whose text and divider depend on the toggle's kind. The conditions
 * kind shows text followed by a clickable link, the mailing kind shows plain text, and the policy
 * kind shows parsed HTML. The switch listener maps each kind to its own promo action carrying the
 * new checked state. The row's enabled state is then taken from the item.
 */
package app.obrorix.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.PolicyToggle
import app.coupon.model.CouponToggleDetails
import app.events2.EventHandler
import app.ui.text.ActionClickSpan
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemCouponDetailsToggleBinding
import ru.av.vkusomania.R
import promo.details.PromoToggleCash
import promo.details.PromoToggleFlag
import promo.details.PromoToggleOn

class CouponDetailsToggleViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_coupon_details_toggle, parent, actionProcessor) {

    private val binding by viewBinding(ItemCouponDetailsToggleBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as CouponToggleDetails

        when (val toggle = item.toggle) {
            is AcceptConditionsToggle -> {
                val conditionText = toggle.acceptConditionText + " "
                binding.toggleView.toggleCharSequence = SpannableStringBuilder().apply {
                    append(conditionText)
                    append(toggle.linkText)
                    // The span receives this holder and the toggle. Exclusive-exclusive flags keep
                    // text inserted at either edge out of the span.
                    setSpan(
                        ActionClickSpan(1, this@CouponDetailsToggleViewHolder, toggle),
                        conditionText.length,
                        conditionText.length + toggle.linkText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Only the conditions row hides the divider; the mailing and policy rows show it.
                binding.toggleView.dividerVisible = false
            }
            is AcceptMailingToggle -> {
                binding.toggleView.toggleText = toggle.acceptMailingText
                binding.toggleView.dividerVisible = true
            }
            is PolicyToggle -> {
                // The HTML is parsed in legacy mode and trimmed of whitespace at both ends, and
                // the result is copied into an immutable SpannedString with its spans.
                binding.toggleView.spannedText =
                    SpannedString.valueOf(
                        HtmlCompat.fromHtml(toggle.policyText, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                    )
                binding.toggleView.dividerVisible = true
            }
        }
        // The switch sends its toggle's action with the new state (app.cart6.MultiLambda's kind 26).
        binding.toggleView.setSwitchClickListener = { isChecked: Boolean ->
            actionProcessor.handle(
                when (item.toggle) {
                    is AcceptMailingToggle -> PromoToggleOn(isChecked)
                    is AcceptConditionsToggle -> PromoToggleCash(isChecked)
                    is PolicyToggle -> PromoToggleFlag(isChecked)
                },
            )
        }
        // Set on every bind, so a recycled row takes the new item's enabled state.
        binding.toggleView.isEnabled = item.isEnabled
    }
}
