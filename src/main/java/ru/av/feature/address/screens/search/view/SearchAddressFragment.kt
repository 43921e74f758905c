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
import listadapter.ViewHolderFactory
import app.ui.adapter2.ViewTypeAdapter
import app.settings3.Marker
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.address.databinding.FragmentSearchAddressBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.addresssearch.SearchAddressViewModelProvider
import address.search.SearchScreenState
import shimmer2.ShimmerAdapterSwitcher
import com.faltenreich.skeletonlayout.SkeletonConfig as ShimmerConfig
import app.store3.LifecycleHolder

class SearchAddressFragment : BaseFragment(
    layoutId = R.layout.fragment_search_address,
    scrollViewId = R.id.linearLayoutContent,
    handleInsets = true
), SearchScreen {

    /**
     * Region main contract implementation
     */
    override lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder
    lateinit var effectsPublisher: Registrar<*>

    val dependencies by lazy<SearchAddressViewModelProvider> {
        initialize(context = this)
    }

    /**
     * This is read only on the main thread, hence no lazy locking. The non-null assertion throws
     * if the fragment was created without this arguments key.
     */
    val searchArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<SearchAddressArguments>(ARGUMENTS)!!
    }

    val binding by viewBinding(FragmentSearchAddressBinding::bind)

    lateinit var navigator: Marker

    lateinit var adapter: ViewTypeAdapter

    var skeletonLoader: ShimmerAdapterSwitcher? = null

    /**
     * Region: overridden methods
     */
    override fun onDestroyView() {
        // The loader wraps this view's recycler, so it is dropped before the view goes. The next
        // onViewCreated builds a new one. Until then, loading states skip the shimmer.
        skeletonLoader = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields are assigned only here. Touching them before the first view
        // creation throws.
        dependencies.let {
            actionProcessor = it.provideActionProcessor()
            stateProvider = it.provideStateProvider()
            effectsPublisher = it.provideEffectsPublisher()

            adapter = ViewTypeAdapter(ViewHolderFactory(2), it.provideItemActionProcessor())
            navigator = it.navigator
        }


        binding.run {
            addressRecyclerView.adapter = adapter

            val skeletonConfig = ShimmerConfig.create(requireContext()).apply {
                maskCornerRadius = this@SearchAddressFragment.resources
                    .getDimensionPixelSize(R.dimen.search_address_skeleton_corner_radius)
            }
            skeletonLoader = com.bumptech.glide.d_2.g(
                addressRecyclerView,
                R.layout.item_skeleton_address,
                2,
                skeletonConfig
            )

            searchView.apply {
                minQueryLength = 1
                text = searchArguments.query
                requestFocus()
                setActionProcessor(
                    CarouselActionHandler(this@SearchAddressFragment.actionProcessor, SearchActionMapper)
                )
            }
        }

        // Observing with the view lifecycle detaches these observers when the view is destroyed. A
        // recreated view does not get duplicate callbacks.
        stateProvider.state.observe(viewLifecycleOwner) { onState(it) }

        effectsPublisher.component.observe(viewLifecycleOwner) { onEffect(it) }
    }

    /**
     * Shared by the empty-query, empty-data and error states. The message replaces the list rather
     * than sitting over it.
     */
    fun showDescription(@StringRes stringRes: Int) = binding.run {
        descriptionTextView.run {
            setText(stringRes)
            visibility = View.VISIBLE
        }
        addressRecyclerView.visibility = View.GONE
    }

    fun onState(state: SearchScreenState) {
        when (state) {
            is SearchScreenState.SearchEmptyQuery -> {
                showDescription(R.string.search_address_empty_query_message)
            }

            is SearchScreenState.SearchEmptyData -> {
                showDescription(R.string.search_address_empty_data_message)
            }

            is SearchScreenState.SearchFailed -> {
                showDescription(R.string.search_address_error_message)
            }

            is SearchScreenState.SearchLoading -> {
                binding.run {
                    descriptionTextView.visibility = View.GONE
                    addressRecyclerView.visibility = View.VISIBLE
                    // The recycler stays visible while loading because the shimmer is drawn inside
                    // it.
                    skeletonLoader?.startShimmer()
                }
            }

            is SearchScreenState.SearchAddressList -> {
                // An empty result is routed to the empty-data state so both paths show the same
                // message.
                if (state.addresses.isEmpty()) {
                    onState(SearchScreenState.SearchEmptyData)
                } else with(binding) {
                    descriptionTextView.visibility = View.GONE
                    addressRecyclerView.visibility = View.VISIBLE
                    // Scrolling runs in the commit callback, after the new list is applied.
                    // Calling it earlier would scroll the old list.
                    adapter.submitList(state.addresses) {
                        addressRecyclerView.scrollToPosition(0)
                    }
                }
            }
        }
    }

    fun onEffect(effect: SearchScreenEffect) {
        when (effect) {
            is SearchScreenEffect.SelectAddress -> navigator.actionAddressSearchToCheckout(effect.args)
            SearchScreenEffect.MoveToSettings -> navigator.actionAddressSearchToSettings()
        }
    }

    companion object {

        /**
         * The key is fully qualified so it cannot clash with other keys in the same arguments
         * bundle.
         */
        private const val ARGUMENTS =
            "ru.av.feature.address.screens.search.view.ARGUMENTS"
    }
}
