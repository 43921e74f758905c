/*
 * Shows the catalog's category list as a wrapping flex grid, with a shimmer skeleton, a navigation
 * bar and an error stub whose button retries. onViewCreated takes the view model, adapter and
 * next-step marker from a lazily built component. It then feeds the view model's state stream into
 * CategoryListStateRenderer, which is handed the fragment itself and so reaches the internal
 * binding, adapter and skeleton fields. Input flows the other way: bar actions and the retry
 * button become events passed to viewModel.handle. The screen's arguments must be in the fragment
 * bundle under KEY_ARGUMENTS before the component is first read.
 */
package ru.av.feature.catalog.screens.categorylist.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import app.catalog.CategoryAdapter
import app.categorylist.CategoryListScreenArguments
import app.category2.BackClicked
import app.category2.BraveLinViewAction
import app.category2.SearchStubClicked
import app.events2.EventHandler
import app.navigation5.ActionDefault
import app.navigation5.ActionFirst
import app.category2.CategoryListViewModel
import app.constants.CategoryListViewModelProvider
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation2.ChainAction
import app.settings3.Marker
import app.shimmer.recycler.ShimmerRecyclerViewSwitcher
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import ru.av.core.viewbindingpropertydelegate.viewBinding
import categorylist.CategoryListStateRenderer
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.FragmentCategoryListBinding
import ru.av.vkusomania.R
import skeleton.shimmer

class CategoryListFragment : BaseFragment(R.layout.fragment_category_list), ChainAction,
    BottomSheetFragment {

    /**
     * Built once per fragment instance and called from onResume, so every resume triggers its
     * navigate(), not only the first.
     */
    private val analyticsTracker = ScreenNavigator(ScreenName.CATALOG)
    /**
     * Internal rather than private so the state renderer, which is given this fragment, can reach
     * it; set in onViewCreated and must not be read before.
     */
    internal lateinit var categoriesAdapter: CategoryAdapter
    private lateinit var viewModel: CategoryListViewModel
    private lateinit var navController: Marker
    /**
     * Nulled in onDestroyView so the switcher, tied to the old RecyclerView, is not held past the
     * view's life; readers must expect null.
     */
    internal var skeletonScreen: ShimmerRecyclerViewSwitcher? = null

    /**
     * Built on first access in onViewCreated; it reads navArguments, so the bundle must already be
     * present or requireArguments throws.
     */
    private val component by lazy { CategoryListViewModelProvider(this, navArguments) }

    /**
     * Not synchronized; it is read only through component, first used from onViewCreated on the
     * main thread.
     */
    private val navArguments by lazy(LazyThreadSafetyMode.NONE) {
        // The !! makes a missing or wrong-typed parcelable under KEY_ARGUMENTS fail at once with a
        // NullPointerException.
        BundleCompat.getParcelable(requireArguments(), KEY_ARGUMENTS, CategoryListScreenArguments::class.java)!!
    }

    private val screenId = R.id.fragmentContainerViewCatalog

    internal val binding: FragmentCategoryListBinding by viewBinding(FragmentCategoryListBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onResume() {
        super.onResume()
        analyticsTracker.navigate()
    }

    /**
     * Returns the marker set in onViewCreated; calling earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = screenId

    override fun onDestroyView() {
        skeletonScreen = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val value = component
        viewModel = value.provideViewModel()
        // The adapter gets the result of its own provideViewModel() call, not the viewModel field.
        categoriesAdapter = CategoryAdapter(value.provideViewModel())
        navController = value.viewModelFactoryProvider.get()
        viewModel.apply {
            // Observed with viewLifecycleOwner so a recreated view gets a fresh subscription and
            // the old one stops with the old view.
            lifecycle.observe(viewLifecycleOwner, CategoryListStateRenderer(this@CategoryListFragment)::invoke)
        }

        binding.apply {
            // The bar's start icon goes back, its other icon opens the search.
            navigationBarView.actionProcessor = EventHandler { action ->
                when (action) {
                    ActionFirst -> viewModel.handle(SearchStubClicked.instance)
                    ActionDefault -> viewModel.handle(BackClicked.instance)
                }
            }

            recyclerCategories.apply {
                adapter = categoriesAdapter
                // STRETCH with WRAP lays category cells out in rows that wrap onto the next line,
                // each item stretched to its row's height.
                val layoutManager = FlexboxLayoutManager(context).apply {
                    alignItems = AlignItems.STRETCH
                    flexWrap = FlexWrap.WRAP
                }
                setLayoutManager(layoutManager)
                // Shows 10 placeholder items of item_category_skeleton; the switcher is kept so
                // the renderer can swap it for real data.
                skeletonScreen = shimmer(R.layout.item_category_skeleton, 10)
            }

            braveLinViewError.apply {
                title = context.getString(R.string.error_title)
                button = context.getString(R.string.retry)
                // The stub's button reloads the categories.
                actionProcessor = EventHandler { viewModel.handle(BraveLinViewAction.instance) }
            }
        }
    }

    companion object {
        /**
         * Key under which the fragment's creator must put CategoryListScreenArguments in the
         * arguments bundle.
         */
        private const val KEY_ARGUMENTS = "ru.av.feature.catalog.screens.categorylist.view.KEY_ARGUMENTS"
    }
}
