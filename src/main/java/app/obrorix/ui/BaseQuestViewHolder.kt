package app.obrorix.ui

import adapter.ActionViewHolder
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.events2.EventHandler
import app.promo.details.PromoItemBase

/**
 * The quest rows' holder: inflates [layoutRes] and hands each bound item to [bind] as its own row
 * model. The variant does not change how the holder is built.
 */
abstract class BaseQuestViewHolder<T : PromoItemBase>(
    parent: ViewGroup,
    actionProcessor: EventHandler,
    @LayoutRes layoutRes: Int,
    variant: Int,
) : ActionViewHolder(layoutRes, parent, actionProcessor) {

    abstract fun bind(list: List<Any>, item: T)

    /** Any other model bound to a quest row throws ClassCastException. */
    @Suppress("UNCHECKED_CAST")
    override fun bind(payloads: List<Any?>?, item: Any) = bind(payloads.orEmpty().filterNotNull(), item as T)
}
