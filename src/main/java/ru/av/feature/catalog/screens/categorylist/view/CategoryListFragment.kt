package ru.av.feature.catalog.screens.categorylist.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.catalog.CategoryAdapter
import app.catalog.bindings.BindingFactory
import app.category2.CategoryListViewModel
import app.constants.CategoryListViewModelProvider
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation2.ChainAction
import app.settings3.MappedEventHandler
import app.settings3.Marker
import app.shimmer.recycler.ShimmerRecyclerViewSwitcher
import com.google.android.flexbox.FlexboxLayoutManager
import components.ComponentInitializer
import delegates.ArgumentsInitializer
import extensions.applyImageAwareCallback
import ru.av.core.viewbindingpropertydelegate.viewBinding
import insets.InsetsListeners
import mappers.BindingActionMapper
import observers.ObserverAdapter
import categorylist.CategoryListStateRenderer
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.catalog.databinding.FragmentCategoryListBinding
import ru.av.vkusomania.R
import skeleton.shimmer

class CategoryListFragment : BaseFragment(R.layout.fragment_category_list), ChainAction,
    BottomSheetFragment {

    private val analyticsTracker = ScreenNavigator(ScreenName.CATALOG)
    private lateinit var categoriesAdapter: CategoryAdapter
    private lateinit var viewModel: CategoryListViewModel
    private lateinit var navController: Marker
    private var skeletonScreen: ShimmerRecyclerViewSwitcher? = null

    private val component by lazy(ComponentInitializer(this, 14))

    /**
     * Built without locking, so it must only be read on the main thread.
     */
    private val navArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(13, this, "ru.av.feature.catalog.screens.categorylist.view.KEY_ARGUMENTS")
    )

    private val screenId = R.id.fragmentContainerViewCatalog

    private val binding by viewBinding(FragmentCategoryListBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onBackPressed() {
        analyticsTracker.navigate()
    }

    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = screenId

    override fun onDestroyView() {
        // Drop the shimmer switcher built on the old RecyclerView so the fragment, which outlives
        // its view, keeps nothing of the destroyed view tree; onViewCreated builds a new one.
        skeletonScreen = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val value = component as CategoryListViewModelProvider
        // Assigned before the binding block, whose event handlers are given viewModel.
        viewModel = value.provideViewModel()
        categoriesAdapter = CategoryAdapter(value.provideViewModel())
        navController = value.viewModelFactoryProvider.get()
        viewModel.apply {
            // Bound to the view lifecycle, so delivery stops when the view is destroyed and
            // observers from earlier views do not pile up.
            state.observe(
                viewLifecycleOwner,
                ObserverAdapter(2, CategoryListStateRenderer(this@CategoryListFragment))
            )
        }

        binding.apply {
            catalogAppBar.setActionProcessor(MappedEventHandler(viewModel, BindingFactory.wishlistMapper))
            appbar.applyImageAwareCallback(BindingFactory.categoryActionMapper)
            // Replaces any insets listener already set on catalogAppBar, since a view keeps only
            // one.
            ViewCompat.setOnApplyWindowInsetsListener(catalogAppBar, InsetsListeners(7))
            searchBar.setActionProcessor(MappedEventHandler(viewModel, BindingActionMapper(this, 14)))

            rvCategory.apply {
                adapter = categoriesAdapter
                val layoutManager = FlexboxLayoutManager(context).apply {
                    E(4)
                    G(1)
                }
                setLayoutManager(layoutManager)
                skeletonScreen = shimmer(R.layout.item_category_skeleton, 10)
            }

            errorView.apply {
                setTitle(context.getString(R.string.error_title))
                setButton(context.getString(R.string.retry))
                setActionProcessor(MappedEventHandler(viewModel, BindingFactory.categoryStateMapper))
            }
        }
    }

    companion object
}
