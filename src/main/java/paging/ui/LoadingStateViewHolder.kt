/*
 * Displays the loading row of a paged list. It inflates item_page_loading_state, reaches its views
 * through a view binding, and sends actions from the loading view to the shared event handler
 * after wrapping each one in LoadingViewAction.
 */
package paging.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.events2.Action2 as PagingAction
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPageLoadingStateBinding

class LoadingStateViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : ItemsWrapper(LayoutInflater.from(parent.context).inflate(R.layout.item_page_loading_state, parent, false)) {

    private val binding by ViewBindingProperty { holder: LoadingStateViewHolder ->
        ItemPageLoadingStateBinding.bind(holder.itemView)
    }

    /**
     * Payloads are ignored, so every bind applies the whole state again; the item must be a
     * PageLoadingState or the cast throws.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        bindState(item as PageLoadingState)
    }

    fun bindState(item: PageLoadingState) {
        binding.pageLoadingView.state = item.pageLoadingViewState
        val viewModelMapper = { pagingAction: PagingAction -> LoadingViewAction(pagingAction) }
        // A new handler is built on every bind and replaces the one the view already had.
        binding.pageLoadingView.actionProcessor = CarouselActionHandler(actionProcessor, viewModelMapper)
    }
}
