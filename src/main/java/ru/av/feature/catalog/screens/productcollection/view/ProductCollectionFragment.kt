/*
 * Drives a product-collection screen: a collapsing header with title, description, image, gradient
 * and tag, plus a child product list on a local router. The component comes from
 * ComponentInitializer and is cast to ProductCollectionComponentImpl wherever it is used. That
 * same object serves as filter dependencies, search navigation and screen component for other
 * parts. onViewCreated first pulls processors, state and router from it, launches the list if its
 * container is empty and starts feeding state into render, then wires the toolbar, sort view and
 * buttons. render switches on loading or loaded to paint colours and header content.
 */
package ru.av.feature.catalog.screens.productcollection.view

import dagger.internal.Preconditions
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation2.ChainActionWithExit
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.catalog.navigation.ProductListScreen
import productcollectiondi.ProductCollectionComponentImpl as ProductCollectionComponent
import productcollectiondi.ProductCollectionComponentImpl as ProductCollectionComponentHolder
import app.events2.EventHandler
import app.settings3.Marker
import app.store3.LifecycleHolder
import screencomponent.ScreenComponentHolder as ProvidesScreenComponent
import app.ui.screen.ScreenComponent
import app.productcollection.click.ProductCollectionClickListener as CollectionClickListeners
import initializers.ComponentInitializer
import common.ArgumentsInitializer
import androidx.core.view.isVisible
import app.catalog.collection.ProductCollectionLoaded
import app.catalog.collection.ProductCollectionLoading
import app.catalog.collection.ProductCollectionState
import app.ui.args.TagViewUiModel
import app.ui.text.toSpannedText
import app.util.view.ViewUtils2
import collection.CollectionAction
import images.loadImage
import errorhandling.ErrorHandlerDelegateFactory.provideErrorHandlerDelegate as bindErrorHandler
import errors.ErrorHandlerDelegate
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentProductCollectionBinding
import ru.av.vkusomania.R
import searchnavigation.SearchNavigation
import searchnavigation.SearchNavigationProvider
import app.ui.text.MeasuredViewListener as GlobalLayoutListener

class ProductCollectionFragment : BaseFragment(layoutId = R.layout.fragment_product_collection),
    ProvidesScreenComponent, FilterDependenciesProvider, SearchNavigationProvider, BottomSheetFragment, ChainActionWithExit {

    /**
     * Triggered only from onNavigatedBack, reporting the SPECIAL_COLLECTION screen.
     */
    private val analyticsTracker = ScreenNavigator(ScreenName.SPECIAL_COLLECTION)

    /**
     * This and the other internal processors are read by the click listeners built with this
     * fragment below; all are lateinit and set in onViewCreated.
     */
    internal lateinit var actionProcessor: EventHandler
    private lateinit var stateProvider: LifecycleHolder<ProductCollectionState>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    internal lateinit var collectionActionProcessor: EventHandler
    internal lateinit var sortActionProcessor: EventHandler
    private lateinit var navController: Marker

    private val screenId = R.id.containerFragmentProductCollection

    /**
     * Built by ComponentInitializer from this fragment and 17; every use casts the value to
     * ProductCollectionComponentImpl, so any other type would throw ClassCastException.
     */
    private val screenComponent by lazy(ComponentInitializer(this, 17))

    /**
     * Kept as the Lazy object itself, so readers call screenArguments.value; unsynchronized, and
     * built from 14, this fragment and the bundle key.
     */
    internal val screenArguments = lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(14, this, "ru.av.feature.catalog.screens.productcollection.view.KEY_ARGUMENTS")
    )

    private val binding by viewBinding(FragmentProductCollectionBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * This, getSearchNavigation and component all return the same component instance under
     * different interfaces.
     */
    override fun getFilterDependencies(): FilterDependencies = screenComponent as ProductCollectionComponent

    override fun onNavigatedBack() {
        analyticsTracker.navigate()
    }

    override fun getSearchNavigation(): SearchNavigation = screenComponent as ProductCollectionComponent

    /**
     * Set from dispatcherProvider in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    override val component: ScreenComponent get() = screenComponent as ProductCollectionComponent

    override fun getOrder(): Int = screenId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken from the screen component
        with(screenComponent as ProductCollectionComponentHolder) {
            actionProcessor = createCollectionView()
            stateProvider = createCollectionView()

            // Despite the name, this is the child fragment manager, used both by the error
            // delegate and to look for an existing product list.
            val activity = productCollectionFragment.childFragmentManager
            Preconditions.checkNotNull(activity)
            val handler = productListSearchProvider.get()
            // The delegate is built from the analytics dependencies, the child manager and the
            // handler from productListSearchProvider.
            val errorHandler: ErrorHandlerDelegate = bindErrorHandler(analyticsDependencies, activity, handler)
            errorHandlerDelegate = errorHandler

            collectionActionProcessor = collectionActionProcessorProvider.get()
            sortActionProcessor = sortActionProcessorProvider.get()
            navController = dispatcherProvider.get()
            // The collection's product list opens in its container once (a new view keeps it, as the category's does).
            if (activity.findFragmentById(screenId) == null) (navController as AppRouter).launch(ProductListScreen(false), LocalNavigation(), false)

            // Observation starts after the fields are set and the list is launched; render then
            // runs on each state change while the view lives.
            stateProvider.lifecycle.observe(viewLifecycleOwner, ::render)
            errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        }

        binding.apply {
            expandableToolbar.apply {
                // Navigation, primary and secondary clicks all use CollectionClickListeners with
                // this fragment and the numbers 2, 0 and 1.
                setNavigationOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 2))
                inflateMenu(R.menu.menu_search_stub)
                setOnMenuItemClickListener(this@ProductCollectionFragment::onMenuItemClick)
            }

            // The back arrow is set after the menu is inflated; the navigation listener above
            // handles its clicks.
            expandableToolbar.setNavigationIcon(R.drawable.ic_24_arrow_back)

            // Tapping the sort label scrolls the sort list smoothly back to its first item.
            tvSort.setOnClickListener { sortsRecyclerView.smoothScrollToPosition(0) }

            // Layout callback for the sorts view, run from the global layout listener
            sortsRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(sortsRecyclerView) { sortsRecyclerView.scrollToPosition(0) }
            )

            primaryButton.setOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 0))
            secondaryButton.setOnClickListener(CollectionClickListeners(this@ProductCollectionFragment, 1))
        }
    }

    /** The menu's search item (moved here from the merged app.callbacks2.SwitchingCallback, its else branch). */
    fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the search stub item sends SearchClick; every other item is ignored.
        if (item.itemId == R.id.action_search_stub) {
            actionProcessor.handle(CollectionAction.SearchClick)
        }
        // False for every item, the search stub included, so the click is reported as not
        // consumed.
        return false
    }

    /** Shows the header's state (moved here from the merged app.observers2.StateObserver, kind 8). */
    fun render(collectionState: ProductCollectionState) {
        val frg = this
        when (collectionState) {
            is ProductCollectionLoading -> {
                // While loading, the background and toolbar take the state's colour and the title
                // shows the loading string; other header views keep what they last showed.
                frg.binding.root.setBackgroundColor(collectionState.toolbarColor)
                frg.binding.toolbarLayout.setBackgroundColor(collectionState.toolbarColor)
                frg.binding.toolbarLayout.setTitle(frg.getString(R.string.loading))
            }
            is ProductCollectionLoaded -> {
                with(frg.binding) {
                    toolbarLayout.setTitle(collectionState.toolbarTitle)
                    root.setBackgroundColor(collectionState.toolbarColor)
                    toolbarLayout.setBackgroundColor(collectionState.toolbarColor)

                    configurationListCardView.isVisible = collectionState.showStatusBarIcon

                    val description = collectionState.description
                    // A null, empty or blank description hides both the label and the text; the
                    // text is still set, to an empty span when null.
                    expandableLabel.isVisible = description.orEmpty().isNotBlank()
                    expandableTextViewDescription.isVisible = description.orEmpty().isNotBlank()
                    expandableTextViewDescription.setText(description.orEmpty().toSpannedText())

                    val title = collectionState.title.orEmpty().toSpannedText()
                    textViewTitle.text = title

                    imageView.loadImage(url = collectionState.imageUrl)

                    // The description block shows only for a non-blank imageUrl; null or "  "
                    // hides it.
                    constraintLayoutDescriptionContent.isVisible =
                        !collectionState.imageUrl.isNullOrBlank()

                    // The flag is nullable, and == true treats null like false, so the gradient,
                    // the taller image and the larger title margin apply only when it is exactly
                    // true.
                    viewGradient.isVisible = collectionState.isNeedToRenderGradient == true

                    imageView.layoutParams.height =
                        if (collectionState.isNeedToRenderGradient == true) {
                            frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_height_with_gradinet)
                        } else {
                            frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_height)
                        }

                    // Only the title's top margin changes, picked by the same gradient flag.
                    ViewUtils2.updateMargins(
                        textViewTitle,
                        top = if (collectionState.isNeedToRenderGradient == true) {
                            frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_top_margin_with_gradinet)
                        } else {
                            frg.resources.getDimensionPixelSize(R.dimen.product_collection_image_top_margin)
                        },
                    )
                }
                with(frg.binding) {
                    // The tag shows the priority as text, white on the accent colour; for example,
                    // 3 shows "3".
                    val labelPriority = collectionState.labelPriority
                    val label = TagViewUiModel(
                        labelPriority.toString(),
                        frg.requireContext().getColor(R.color.white_100),
                        frg.requireContext().getColor(R.color.accent_primary),
                        true,
                    )
                    // A priority of 0 or less clears the tag instead.
                    lpTagViewContainerLayout.uiModel = if (labelPriority > 0) label else null
                    // The gtin is shown as given, with no formatting.
                    productCollectionGtin.text = collectionState.gtin
                }
            }
        }
    }

    companion object
}
