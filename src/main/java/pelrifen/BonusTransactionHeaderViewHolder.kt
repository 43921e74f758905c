package pelrifen

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.auth.legal.ViewBindingLambda
import bonusmodels.BonusTransactionHeaderUiModel
import app.events2.ActionProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemBonusTransactionHeaderBinding
import ru.av.vkusomania.R

internal class BonusTransactionHeaderViewHolder(parent: ViewGroup, actionProcessor: ActionProcessor<*>)
    : ActionViewHolder<BonusTransactionHeaderUiModel>(R.layout.item_bonus_transaction_header, parent, actionProcessor) {

    /**
     * The binding is created on first access, not at construction.
     */
    private val binding: ItemBonusTransactionHeaderBinding by ViewBindingProperty(ViewBindingLambda(10))

    /**
     * Only the title is bound; the uiModels list is not used, so every bind fully resets the text.
     */
    override fun bind(uiModels: List<Any>, item: BonusTransactionHeaderUiModel) {
        binding.textViewHeader.text = item.title
    }
}
