/*
 * FactoryListAdapter that takes the toggle view itself as its action processor.
 */
package toggle

import adapter.FactoryListAdapter
import adapter.ViewHolderFactory

class ToggleAdapter(
    actionProcessor: AbstractToggleView,
    viewHolderFactory: ViewHolderFactory
) : FactoryListAdapter(actionProcessor, viewHolderFactory)
