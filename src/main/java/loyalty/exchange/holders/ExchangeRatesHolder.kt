package loyalty.exchange.holders

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup

import kotlin.NoWhenBranchMatchedException

import bonuses.RateItem

import ru.av.vkusomania.databinding.ItemExchangeRatesBinding

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.R

class ExchangeRatesHolder(parent: ViewGroup) : ExchangeBaseHolder(parent, R.layout.item_exchange_rates) {

    private val binding: ItemExchangeRatesBinding by viewBinding(ItemExchangeRatesBinding::bind)

    /**
     * A toType ordinal above 1 throws instead of showing a row.
     */
    override fun bind(items: List<Any?>?, item: Any) {
        item as RateItem

        // fromAmount is inserted as text into the rate template.
        binding.title.text = String.format(
            binding.root.context.getString(R.string.exchange_screen_rate_miles_to_bonuses),
            item.course.toString(),
        )

        // First target type counts bonuses, the second one miles
        val targetText = when (item.type.ordinal) {
            0 -> R.plurals.bonuses_plurals
            1 -> R.plurals.miles_plurals
            else -> throw NoWhenBranchMatchedException()
        }.let {
            // min picks the plural form, so 1 and 5 can get different word forms.
            binding.root.resources.getQuantityString(it, item.min)
        }

        // The arguments must follow the template's placeholder order: step, minimal amount, then
        // the unit word.
        binding.subTitle.text = String.format(
            binding.root.context.getString(R.string.exchange_screen_rate_conditions),
            item.step.toString(),
            item.min.toString(),
            targetText,
        )
    }
}
