package app.obrorix.ui

import app.events2.EventHandler
import adapter.ActionViewHolder
import android.content.Context
import android.view.ViewGroup
import toggle.OnItemSelectedAction
import toggle.SelectableItem

abstract class PromoDetailsItemHolder : ActionViewHolder {
    companion object {
        /**
         * All holders built on this class share view type 0.
         */
        const val viewType = 0
    }

    // The variant value does not change how the holder is built.
    constructor(parent: ViewGroup, actionProcessor: EventHandler, layoutResId: Int, variant: Int) :
        super(layoutResId, parent, actionProcessor)

    constructor(layoutResId: Int, parent: ViewGroup, actionProcessor: EventHandler) :
        super(layoutResId, parent, actionProcessor)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The default bind requires a SelectableItem; subclasses that override bind skip this path
        // entirely.
        item as SelectableItem
        with(itemView) {
            // A whole-row click hands the item on as selected.
            setOnClickListener { actionProcessor.handle(OnItemSelectedAction(item)) }
            val context = itemView.context
            // Disabled takes priority over selected; exactly one render hook runs per bind.
            if (item.isDisabled()) {
                renderDisabled(context, item)
            } else if (item.isSelected) {
                renderSelected(context, item)
            } else {
                renderDefault(context, item)
            }
            // Set after rendering, so disabled rows do not take clicks.
            isEnabled = !item.isDisabled()
        }
    }

    // Holders that bind their own content leave these unimplemented.
    open fun renderSelected(context: Context, item: SelectableItem?) {}

    open fun renderDisabled(context: Context, item: SelectableItem?) {}

    open fun renderDefault(context: Context, item: SelectableItem?) {}
}
