/*
 * Shows the address search screen: a search field pre-filled with the current address, and a list
 * that switches between a message, a skeleton placeholder and address results. Each time the view
 * is created, it takes the action handler, state holder, effect publisher, item handler and
 * navigator from one lazily built component. It then wires up the adapter, the skeleton and the
 * search field before it starts observing state and effects. States go to onState, which decides
 * what is visible, and effects go to onEffect. The skeleton belongs to the current view and is
 * dropped in onDestroyView.
 */
package ru.av.feature.address.screens.search.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import addresssearch.SearchActionMapper
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.screen.args.SearchAddressArguments
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.module.Registrar
import app.settings3.Marker
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentSearchAddressBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import screen.SearchScreen
import app.addresssearch.SearchAddressComponentImpl
import address.search.SearchScreenState
import address.search.SearchScreenEffect
import address.search.SearchAddressList
import address.search.SearchEmpty
import address.search.SearchFailed
import address.search.SearchIdle
import address.search.SearchLoading
import addresssearch.SearchFragmentObserver
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import app.store3.LifecycleHolder

class SearchAddressFragment : BaseFragment(
    layoutId = R.layout.fragment_search_address,
    topViewId = R.id.linearLayoutContent,
), SearchScreen {

    /**
     * Region main contract implementation
     */
    override lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<SearchScreenState>
    lateinit var effectsPublisher: Registrar<*>

    /**
     * Built once per fragment instance with a synchronized lazy, so a recreated view reads its
     * handlers again from the same component.
     */
    val dependencies by lazy<SearchAddressComponentImpl> {
        SearchAddressComponentImpl(this)
    }

    /**
     * Throws if the fragment has no arguments bundle, or if the bundle holds no
     * SearchAddressArguments under ARGUMENTS.
     */
    val searchArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<SearchAddressArguments>(ARGUMENTS)!!
    }

    val binding by viewBinding(FragmentSearchAddressBinding::bind)

    lateinit var navigator: Marker

    lateinit var adapter: SearchAddressAdapter

    var skeletonLoader: Skeleton? = null

    /**
     * Region: overridden methods
     */
    override fun onDestroyView() {
        // Cleared before super so the skeleton that wraps the old recycler is not kept once its
        // view is gone; onState treats the skeleton as optional.
        skeletonLoader = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dependencies.let {
            actionProcessor = it.provideActionProcessor()
            stateProvider = it.provideStateProvider()
            effectsPublisher = it.provideEffectsPublisher()

            adapter = SearchAddressAdapter(it.provideItemActionProcessor())
            navigator = it.navigator
        }


        binding.run {
            addressRecyclerView.adapter = adapter

            val skeletonConfig = SkeletonConfig.default(requireContext()).apply {
                maskCornerRadius = this@SearchAddressFragment.resources
                    .getDimensionPixelSize(R.dimen.search_address_skeleton_corner_radius).toFloat()
            }
            // Two placeholder rows of the skeleton item layout cover the recycler while a search
            // is loading.
            skeletonLoader = addressRecyclerView.applySkeleton(
                R.layout.item_skeleton_address,
                2,
                skeletonConfig
            )

            searchView.apply {
                minQueryLength = 1
                setText(searchArguments.currentAddress)
                requestFocus()
                // The qualified name is needed here: inside apply, a bare actionProcessor is the
                // search view's own property, which gets a wrapper around the fragment's handler.
                actionProcessor = (
                    CarouselActionHandler(this@SearchAddressFragment.actionProcessor, SearchActionMapper)
                )
            }
        }

        // Both observers use the view lifecycle, so they stop with the view and are added again
        // each time it is created.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { onState(it) }

        // The cast throws if the publisher emits anything other than a SearchScreenEffect.
        effectsPublisher.component.observe(viewLifecycleOwner) { onEffect(it as SearchScreenEffect) }
    }

    fun showDescription(@StringRes stringRes: Int) = binding.run {
        descriptionTextView.run {
            setText(stringRes)
            visibility = View.VISIBLE
        }
        addressRecyclerView.visibility = View.GONE
    }

    fun onState(state: SearchScreenState) {
        when (state) {
            is SearchIdle -> {
                showDescription(R.string.search_address_empty_query_message)
            }

            is SearchEmpty -> {
                showDescription(R.string.search_address_empty_data_message)
            }

            is SearchFailed -> {
                showDescription(R.string.search_address_error_message)
            }

            is SearchLoading -> {
                binding.run {
                    descriptionTextView.visibility = View.GONE
                    addressRecyclerView.visibility = View.VISIBLE
                    skeletonLoader?.showSkeleton()
                }
            }

            is SearchAddressList -> {
                // An empty result shows the same message as SearchEmpty; for example, addresses =
                // [] goes through onState(SearchEmpty) to the empty-data text.
                if (state.addresses.isEmpty()) {
                    onState(SearchEmpty)
                } else with(binding) {
                    // The skeleton gives the recycler its own adapter back (the merged SwitchTask's kind 12).
                    skeletonLoader?.let { if (it.isSkeleton()) it.showOriginal() }
                    descriptionTextView.visibility = View.GONE
                    addressRecyclerView.visibility = View.VISIBLE
                    // Scrolling runs in the commit callback, after the diff is applied, so the top
                    // of the new list is shown instead of the old scroll position.
                    adapter.submitList(state.addresses) {
                        addressRecyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }

    fun onEffect(effect: SearchScreenEffect) {
        // The field's text and the close once an address is chosen: SearchFragmentObserver's effects.
        SearchFragmentObserver(this, 1).onChanged(effect)
    }

    companion object {

        /**
         * Key under which the arguments bundle holds the SearchAddressArguments that
         * searchArguments reads.
         */
        private const val ARGUMENTS =
            "ru.av.feature.address.screens.search.view.ARGUMENTS"
    }
}
