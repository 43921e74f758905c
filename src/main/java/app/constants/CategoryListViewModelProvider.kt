package app.constants

import analytics.params2.ScreenName
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.search.screens.SearchScreen
import app.category2.CategoryListViewModel
import app.categorylist.CategoryListScreenArguments
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation2.ScreenKey
import categories.GetCategoriesUseCase
import delivery.ObserveSelectedDeliveryTypeUseCase
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import mapper.CategoryListUiModelMapper
import router.RouterProvider
import ru.av.feature.catalog.screens.categorylist.view.CategoryListFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import theme.GetUserThemeUseCase
import user.ObserveUserAdultUseCase

/**
 * The category list's graph, one per fragment: its view model over the app graph's category and
 * adult-settings repositories and the router of the list's own container (the view model opens categories and
 * the search in it, so that they stay in the catalogue's tab).
 */
class CategoryListViewModelProvider(
    val fragment: CategoryListFragment,
    val args: CategoryListScreenArguments
) {
    private val graph get() = (fragment.requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl

    /** The router of the list's own container (the fragment's next step). */
    val viewModelFactoryProvider: Provider<AppRouter> = Provider { router }
    private val router = AppRouter()

    /** The screens the list opens: a category's screen and the search. */
    private val screens = object : RouterProvider {
        override fun categoryScreen(arguments: CategoryScreenArguments): ScreenKey = CategoryScreen(arguments)

        override fun searchScreen(from: ScreenName, source: String): ScreenKey = SearchScreen(source)
    }

    fun provideViewModel(): CategoryListViewModel = ViewModelProvider(
        fragment,
        object : AbstractSavedStateViewModelFactory(fragment, null) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val adult = graph.adultSettingsRepositoryProvider.get()
                return CategoryListViewModel(
                    handle,
                    GetCategoriesUseCase(graph.categoryRepositoryProvider.get(), adult),
                    ObserveUserAdultUseCase(adult),
                    CategoryListUiModelMapper(fragment.getString(R.string.catalog_title), fragment.requireContext().getColor(R.color.catalog_tile_text)),
                    ObserveSelectedDeliveryTypeUseCase(graph.deliveryTypeRepositoryProvider.get()),
                    router,
                    screens,
                    GetUserThemeUseCase(graph.userThemeRepository()),
                    args,
                ) as T
            }
        },
    )[CategoryListViewModel::class.java]
}
