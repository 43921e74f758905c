package obbevo.feed

import adapter.FactoryListAdapter
import app.events2.EventHandler
import app.feed.ui.BannerUiModel
import app.feed.ui.BaseDiffableItem
import app.feed.ui.FeedItemType
import app.feed.ui.HeaderUiModel
import app.ui.adapter2.ViewHolderFactory

class ObbeVoAdapter(holderFactory: ViewHolderFactory, actionProcessor: EventHandler) :
    FactoryListAdapter(actionProcessor, holderFactory) {

    /**
     * The when must cover every subtype of BaseDiffableItem, so a new subtype needs a branch here.
     * The view type is the enum ordinal, so reordering FeedItemType changes the numbers.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position) as BaseDiffableItem) {
            is HeaderUiModel -> FeedItemType.HEADER
            is BannerUiModel -> FeedItemType.BANNER
        }.ordinal
}
