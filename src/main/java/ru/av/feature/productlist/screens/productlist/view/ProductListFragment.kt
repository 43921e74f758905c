package ru.av.feature.productlist.screens.productlist.view

import productlist.adapter.ProductListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.av.vkusomania.databinding.FragmentProductListBinding
import main.handler.AdapterItemViewTypeGetter
import main.handler.ProductListComponent
import main.handler.ProductListComponentImpl
import app.events2.EventHandler
import app.events2.CarouselActionHandler as MappingEventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding as bindingDelegate
import ru.av.core.viewbindingpropertydelegate.getValue
import helpers.NavigationHelper
import host.ResultScreen
import com.bumptech.glide.RequestManager as ImageRequestManager
import mapping.ActionMapper
import paging.ui.PagingAdapter
import productitems.ItemsWrapper
import productitems.NestedItemsWrapper
import app.catalog.events.ProductPreloaderMapper as ProductItemUiMapper
import com.faltenreich.skeletonlayout.applySkeleton
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.productlist.EmptyState
import app.productlist.ErrorState
import app.productlist.ItemType
import app.productlist.OfferEmpty
import app.productlist.ProductsDataState
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import app.product.effects.FavoritesSnack
import effects.EffectPublisher
import ru.av.vkusomania.R
import com.faltenreich.skeletonlayout.Skeleton
import app.store3.LifecycleHolder
import androidx.core.view.updatePadding as updateContentPadding

class ProductListFragment : BaseFragment(R.layout.fragment_product_list) {

    /**
     * Created on first use and kept for the fragment's lifetime, across view recreation.
     */
    private val component by lazy { ProductListComponent.create(this) }
    internal lateinit var actionProcessor: EventHandler
    internal lateinit var stateProvider: LifecycleHolder<ItemType>
    internal lateinit var contentAdapter: PagingAdapter
    internal lateinit var launchMode: ItemsWrapper

    private val binding by bindingDelegate(FragmentProductListBinding::bind)
    private lateinit var productFavoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

    // Полноэкранный стиль: скелетон поверх списка и серый фон заглушки.
    var fullScreenStyleEnabled: Boolean = true

    private var skeletonHolder: Skeleton? = null

    override fun onDestroyView() {
        // Drops the skeleton so it does not outlive the view it was applied to.
        skeletonHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Сборка зависимостей экрана из компонента
        val componentImpl = component as ProductListComponentImpl
        actionProcessor = componentImpl.viewModel()
        stateProvider = componentImpl.viewModel()
        val pagedListViewModel = componentImpl.viewModel()
        val itemsViewModel = componentImpl.viewModel()
        val dependencies = componentImpl.dependencies
        dependencies.launchMode()
        val requestManager = Glide.with(componentImpl.fragment) as ImageRequestManager
        val productsAdapter = ProductListAdapter(
                MappingEventHandler(itemsViewModel, ActionMapper.PRODUCT_ITEM),
                requestManager,
                ProductItemUiMapper()
        )
        contentAdapter = PagingAdapter(
                productsAdapter,
                MappingEventHandler(pagedListViewModel, ActionMapper.PAGED_LIST),
                AdapterItemViewTypeGetter(productsAdapter)
        )
        launchMode = dependencies.launchMode()
        val effectPublisher = dependencies.effectPublisher()
        val favoriteActionProcessor = dependencies.favoriteActionProcessor()
        val favoriteLaunchMode = dependencies.launchMode()
        val isNestedLaunchMode = favoriteLaunchMode is NestedItemsWrapper
        productFavoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(effectPublisher as EffectPublisher<FavoritesSnack>, favoriteActionProcessor)

        // Must run before the recycler and stub setup below, which depend on this flag. Without
        // arguments the default true stays. If the arguments lack the key, getBoolean gives false.
        arguments?.let {
            fullScreenStyleEnabled = it.getBoolean(EXTRA_IS_FULL_SCREEN_STYLE_ENABLED)
        }

        binding.run {
            (parentFragment as? ResultScreen)?.apply {
                // When the parent is a ResultScreen, the list's bottom content padding is updated
                // from it.
                recyclerViewProducts.updateContentPadding(bottom = bottom)
            }
            with(recyclerViewProducts) {
                setHasFixedSize(true)
                // Two-column grid. GridLayoutManager extends LinearLayoutManager, so the cast in
                // the scroll listener succeeds.
                layoutManager = GridLayoutManager(requireContext(), 2)
                adapter = contentAdapter
                skeletonHolder =
                        if (fullScreenStyleEnabled) {
                            // In full-screen style, six placeholder cards are laid over the list.
                            // Otherwise the layout's own skeleton view is used.
                            applySkeleton(R.layout.view_product_card_skeleton, 6)
                        } else {
                            skeleton
                        }

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int,
                    ) {
                        // Only downward scrolling asks for the next page.
                        if (dy > 0) {
                            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                                val currentIndex = layoutManager.findLastVisibleItemPosition()
                                // Clamped so an empty list gives 0. Example: with 20 items,
                                // lastIndex is 19, and the next page loads once item 19 becomes
                                // the last visible one.
                                val lastIndex = (layoutManager.itemCount - 1).coerceAtLeast(0)
                                if (currentIndex == lastIndex) {
                                    (component as ProductListComponentImpl).viewModel().loadNextPage()
                                }
                            }
                        }
                    }
                })
            }

            braveLinView.setBackgroundColor(
                    if (fullScreenStyleEnabled) {
                        NavigationHelper.compatColor(R.color.grey_20, requireContext())
                    } else {
                        NavigationHelper.compatColor(R.color.white_100, requireContext())
                    }
            )
            braveLinView.actionProcessor = MappingEventHandler(actionProcessor, ActionMapper.EMPTY_STUB)
            stateProvider.lifecycle
                    .observe(viewLifecycleOwner, Observer { onStateUpdated(it) })
            productFavoriteToggleUIDelegate.bindSnackContainer(binding.root, viewLifecycleOwner)
        }
    }

    /** Shows a state of the list (the merged StateObserver's kind 28). */
    fun onStateUpdated(productsState: ItemType) {
                val frg = this
                when (productsState) {
                    is OfferEmpty -> with(frg.binding) {
                        frg.skeletonHolder?.showSkeleton()
                        (recyclerViewProducts.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                            GridLayoutManager.DefaultSpanSizeLookup()
                        // INVISIBLE rather than GONE keeps the stub's layout space.
                        braveLinView.isInvisible = true
                        recyclerViewProducts.isVisible = true
                    }
                    is ProductsDataState -> with(frg.binding) {
                        recyclerViewProducts.isVisible = true
                        frg.contentAdapter.submitList(productsState.items) {
                            // Decorations are recomputed only after the diff is committed, so they
                            // match the new item positions.
                            recyclerViewProducts.invalidateItemDecorations()
                        }
                    }
                    is ErrorState -> with(frg.binding) {
                        braveLinView.isVisible = true
                        braveLinView.setData(productsState.uiModel)
                        recyclerViewProducts.isVisible = false
                    }
                    is EmptyState -> {
                        with(frg.binding.braveLinView) {
                            setData(productsState.uiModel)
                            isVisible = true
                        }
                        // Clearing the list removes old products from behind the empty stub.
                        frg.contentAdapter.submitList(emptyList())
                        // showOriginal is called only while the skeleton is actually showing.
                        frg.skeletonHolder?.takeIf { skeleton -> skeleton.isSkeleton() }?.showOriginal()
                    }
                }
    }

    companion object {
        /**
         * A fully qualified key keeps it from clashing with other entries in the arguments bundle.
         */
        private const val EXTRA_IS_FULL_SCREEN_STYLE_ENABLED =
                "ru.av.feature.productlist.screens.productlist.view.ProductListFragment.isFullScreenStyleEnabled"
    }

}
