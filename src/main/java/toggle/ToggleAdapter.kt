package toggle

import adapter.FactoryListAdapter
import viewholder.ViewHolderFactory

/**
 * Item actions go to the owning view, passed in as actionProcessor.
 */
class ToggleAdapter(
    actionProcessor: AbstractToggleView,
    viewHolderFactory: ViewHolderFactory
) : FactoryListAdapter(actionProcessor, viewHolderFactory)
