/*
 * Lists bonus-spend rows and gives each item its class's FeedItemType ordinal as its view type.
 * HolderFactory turns that ordinal back into a header or banner holder.
 */
package obbevo.feed

import adapter.ActionViewHolder
import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import android.view.ViewGroup
import app.events2.EventHandler
import app.feed.ui.BannerUiModel
import app.feed.ui.BaseDiffableItem
import app.feed.ui.FeedItemType
import app.feed.ui.HeaderUiModel

class BonusSpendAdapter(holderFactory: ViewHolderFactory, actionProcessor: EventHandler) :
    FactoryListAdapter(actionProcessor, holderFactory) {

    /**
     * Rows of any other BaseDiffableItem type throw IllegalArgumentException, and an item that is
     * not a BaseDiffableItem fails the cast first.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position) as BaseDiffableItem) {
            is HeaderUiModel -> FeedItemType.HEADER
            is BannerUiModel -> FeedItemType.BANNER
            else -> throw IllegalArgumentException("No bonus-spend row for ${getItem(position)}")
        }.ordinal

    /** The widget's branch (17) of the merged `adapter2.MultiTypeViewHolderFactory`, moved here; it hands on to this. */
    object HolderFactory : ViewHolderFactory {
        override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
            when (FeedItemType.entries[position]) {
                FeedItemType.HEADER -> HeaderViewHolder(parent, processor)
                FeedItemType.BANNER -> BannerViewHolder(parent, processor)
            }
    }
}
