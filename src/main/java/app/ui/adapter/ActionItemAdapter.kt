package app.ui.adapter

import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import app.events2.EventHandler
import app.promo.details.ScreenProvider

/**
 * The promo details' list. A row's view type is the ordinal of the holder kind it reports
 * ([ScreenProvider.provideScreen]), which the holder factory reads back as an PromoDetailsItemType.
 */
class ActionItemAdapter(
    factory: ViewHolderFactory,
    actionProcessor: EventHandler,
) : FactoryListAdapter(actionProcessor, factory) {

    override fun getItemViewType(position: Int): Int =
        (getItem(position) as ScreenProvider).provideScreen().ordinal

    fun setItems(items: List<ScreenProvider>) = submitList(items)
}
