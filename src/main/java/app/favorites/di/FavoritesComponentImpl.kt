package app.favorites.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.favorites.FavoritesViewModel
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.product6.ProductRepositoryWrapper
import app.product6.ProductUpdateUseCase
import app.screen.provider.ScreenProvider
import io.reactivex.rxjava3.core.Flowable
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.catalog.screens.favorites.view.FavoritesFragment
import ru.av.vkusomania.App
import theme.GetUserThemeUseCase

/**
 * The favourites screen's graph, one per fragment: its view model over the app graph's product
 * repository (clearing and restoring the favourites), the router that opened the screen and the app's
 * screen keys, read when a key is asked for.
 */
class FavoritesComponentImpl(val fragment: FavoritesFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    /** The app's `ScreenProvider`, looked up at each call (the root's graph holds it once it is in the build). */
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The view model's error handler, whose alerts the fragment shows. */
    val paymentProvider: Provider<ErrorHandler> = Provider { createFavoritesView().errorHandler }

    fun createFavoritesView(): FavoritesViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val products = graph.productRepositoryProvider.get()
                return FavoritesViewModel(
                    SavedStateHandle(),
                    fragment.requireNavigationControllerAny() as AppRouter,
                    screens,
                    ProductRepositoryWrapper(products),
                    ProductUpdateUseCase(products),
                    ErrorHandler(),
                    GetUserThemeUseCase(Flowable.empty()),
                ) as T
            }
        },
    )[FavoritesViewModel::class.java]
}
