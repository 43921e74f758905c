/*
 * Shows the store list from the parent StoreLocatorFragment's graph as rows in a RecyclerView.
 * onViewCreated builds the row mapper and the StoresAdapter, sets up the RecyclerView, wraps it in
 * a skeleton placeholder, and only then starts observing LocationState, because render needs the
 * adapter and skeleton to exist. A StoreService state shows the placeholder rows. A StoreListData
 * state scrolls to the selected store, hands the list to the adapter and reveals the real rows.
 */
package ru.av.feature.storelocator.screens.list.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.storelocator2.LocationState
import app.storelocator2.StoreListData
import app.storelocator2.StoreService
import app.switchmap.order.StoreUiModelMapper
import checks.NullChecks
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import mapper.FamilyMemberItemMapper
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentStoreLocatorListBinding
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import app.storelocator.StoreLocatorComponent
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment
import stores.StoresAdapter
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class StoreLocatorListFragment :
    BaseFragment(
        R.layout.fragment_store_locator_list,
        bottomViewId = R.id.storeLocatorRecyclerViewStores,
    ) {

    val binding by viewBinding(FragmentStoreLocatorListBinding::bind)
    lateinit var adapter: StoresAdapter
    private lateinit var stateProvider: LifecycleHolder<LocationState>
    var shimmerAdapterSwitcher: Skeleton? = null

    /**
     * Resolved on first use in onViewCreated and kept for the fragment's whole life, so a
     * recreated view reuses the same graph. It throws ClassCastException unless the parent
     * fragment is a StoreLocatorFragment.
     */
    private val componentLazy = lazy {
        (requireParentFragment() as StoreLocatorFragment).component
    }

    override fun onDestroyView() {
        // The skeleton wraps the old view's RecyclerView, so it is dropped with the view; render
        // reaches it only through safe calls.
        shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = componentLazy.value as StoreLocatorComponent
        component.provideViewModel()
        val application = component.dependencies.application
        NullChecks.checkNotNullFromComponent(application)
        val imageLoader = FamilyMemberItemMapper(application)
        val itemMapper = StoreUiModelMapper(application, imageLoader)
        val effectHandler = component.provideEffectHandler()
        adapter = StoresAdapter(itemMapper, effectHandler)
        stateProvider = component.provideStateProvider()
        binding.storeLocatorRecyclerViewStores.applyInsets { type(navigationBars = true) { padding() } }
        binding.storeLocatorRecyclerViewStores.adapter = adapter
        binding.storeLocatorRecyclerViewStores.layoutManager = LinearLayoutManager(requireContext())
        // This shows five item_store placeholder rows. It must follow the adapter assignment,
        // since the skeleton keeps the RecyclerView's adapter of this moment and showOriginal
        // switches back to it.
        shimmerAdapterSwitcher = binding.storeLocatorRecyclerViewStores.applySkeleton(R.layout.item_store, 5)
        subscribeToStateChanges()
    }

    private fun subscribeToStateChanges() {
        // The observer is bound to the view's lifecycle, so it stops at onDestroyView and is added
        // again with each new view.
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, Observer { render(it) })
    }

    /** Shows the stores (the merged FragmentObserver's kind 0, moved here). */
    fun render(state: LocationState) {
        // Used as a statement, so LocationState kinds other than these two are ignored.
        when (state) {
            is StoreService -> shimmerAdapterSwitcher?.showSkeleton()
            is StoreListData -> {
                val data = state.uiModel
                // If the selected store is at index 3, the list scrolls to row 3. With no selected
                // store the index is -1, which is filtered out, so the list does not scroll.
                data.storeList.indexOfFirst { it.isSelected }
                    .takeIf { it >= 0 }
                    ?.let { binding.storeLocatorRecyclerViewStores.scrollToPosition(it) }
                adapter.submitList(data.storeList)
                // This only switches back while the placeholder is showing, so repeated list
                // states don't call showOriginal again.
                shimmerAdapterSwitcher?.takeIf { it.isSkeleton() }?.showOriginal()
            }
        }
    }

    companion object
}
