/*
 * Binds the popular categories block. The whole block model goes to the widget together with the
 * processor passed at construction, so the widget sends its own actions straight to the feed with
 * no mapping in between.
 */
package app.feed.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import adapter.BaseViewHolder
import actions.EventProcessor
import app.home.widgets.PopularCategoriesBlockUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemPopularCategoriesWidgetBinding
import ru.av.vkusomania.R

class PopularCategoriesViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventProcessor,
) : BaseViewHolder(parent, R.layout.item_popular_categories_widget) {

    private val binding by viewBinding(ItemPopularCategoriesWidgetBinding::bind)

    override fun bind(list: List<Any?>?, item: Any) {
        (item as PopularCategoriesBlockUiModel).run {
            with(binding) {
                widget.apply {
                    uiModel = item
                    // The qualified this is needed because, inside apply, the bare name would
                    // resolve to the widget's own actionProcessor property and assign it to
                    // itself.
                    actionProcessor = this@PopularCategoriesViewHolder.actionProcessor
                }
            }
        }
    }
}
