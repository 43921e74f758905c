/*
 * Shows one tab of the order history as a paged RecyclerView, with a skeleton overlay while
 * loading. In onViewCreated it builds its component from the bundle arguments and takes a state
 * holder and event handlers from it. It then wraps an OrderHistoryAdapter in a PagingAdapter,
 * which also turns paging events into PagingAction. Each state emitted afterwards toggles the
 * skeleton by isLoading and submits the state's items to the adapter.
 */
package ru.av.feature.orderhistory.screens.list.tab.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.orderhistory.di.ItemViewTypeFunction
import app.orderhistory.di.OrderListComponent as OrderListTabComponent
import app.orderhistory.di.OrderListViewModelProvider as OrderListTabViewModelProvider
import app.events6.OrdersTabState
import app.events6.PagingAction
import orders.OrderListTabArguments
import paging.ui.PagedAction
import ru.av.core.viewbindingpropertydelegate.getValue
import orderhistory.adapter.OrderHistoryAdapter
import paging.ui.PagingAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentOrderListTabBinding
import ru.av.vkusomania.R
import search.SearchScreen
import app.store3.LifecycleHolder

class OrderListTabFragment :
    BaseFragment(
        layoutId = R.layout.fragment_order_list_tab
    ), SearchScreen {

    /**
     * Depends on argumentsLazy: the bundle value must be an OrderListTabArguments, otherwise the
     * cast throws; a missing value is null and fails as well.
     */
    private val componentLazy = lazy { OrderListTabComponent.create(this, argumentsLazy as OrderListTabArguments) }

    private lateinit var stateProvider: LifecycleHolder<OrdersTabState>
    private lateinit var actionProcessor: EventHandler
    private lateinit var contentAdapter: PagingAdapter

    private val binding by viewBinding(FragmentOrderListTabBinding::bind)
    /**
     * Read once on first use; requireArguments() throws IllegalStateException if the fragment has
     * no bundle. LazyThreadSafetyMode.NONE skips locking, so this must only be read from the main
     * thread.
     */
    private val argumentsLazy by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(KEY_ARGUMENTS)
    }

    override fun provideActionProcessor(): EventHandler = actionProcessor

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        (componentLazy.value as OrderListTabViewModelProvider).let { deps ->
            stateProvider = deps.createViewModel()
            actionProcessor = deps.createViewModel()

            // The adapter's handler comes from its own createViewModel() call rather than from the
            // actionProcessor field.
            val ordersAdapter = OrderHistoryAdapter(
                actionProcessor = deps.createViewModel(),
                factory = deps.dateFormatProvider.get()
            )
            // Paging events are cast to PagedAction and wrapped in PagingAction before they reach
            // the handler; any other event type throws ClassCastException.
            contentAdapter = PagingAdapter(
                dataAdapter = ordersAdapter,
                actionProcessor = CarouselActionHandler(deps.createViewModel()) { PagingAction(it as PagedAction) },
                itemViewTypeGetter = ItemViewTypeFunction(ordersAdapter)
            )
        }

        binding.run {
            ordersRecycler.setAdapter(contentAdapter)
            ordersRecycler.apply {
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                addItemDecoration(
                    DividerItemDecoration(
                        DividerConfig(context.resources).apply {
                            // One spacing value from R.dimen.spacings_4, converted to pixels, is
                            // passed to setAllSpacings; the two flags are then set for the first
                            // item's top and the last item's bottom.
                            setAllSpacings(spacing = toPixelSize(R.dimen.spacings_4))
                            includeFirstTop = true
                            includeLastBottom = true
                        }
                    )
                )
            }
        }

        stateProvider
            .getLifecycle()
            .observe(viewLifecycleOwner) { state ->
                setSkeletonVisible(state.isLoading)
                // Items are submitted on every emission, even while loading, so the list under the
                // skeleton stays in step with the state.
                contentAdapter.submitList(state.items)
            }
    }

    private fun setSkeletonVisible(visible: Boolean) {
        binding.skeleton.apply {
            if (visible) {
                showSkeleton()
            } else {
                showOriginal()
            }
            // An isVisible of false maps to View.GONE, so the skeleton takes no space once loading
            // ends; showOriginal() runs before it is hidden.
            isVisible = visible
        }
    }

    private companion object {
        /**
         * The bundle key that argumentsLazy reads; whatever creates this fragment must store its
         * OrderListTabArguments under this same string.
         */
        const val KEY_ARGUMENTS = "ru.av.feature.orderhistory.screens.list.tab.view.OrderListTabFragment.KEY_ARGUMENTS"
    }
}
