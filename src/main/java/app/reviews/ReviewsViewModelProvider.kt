package app.reviews

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.product6.ProductSyncUseCase
import auth2.SessionProvider
import java.text.SimpleDateFormat
import java.util.Locale
import orderdetail.ProductSync
import review.arguments.ReviewsScreenArguments
import rootdeps.RootDependenciesImpl
import favorites.action.PreOrderLikeActionProcessor
import app.enums.ProductReviewMapper
import product.reviews.ReviewsViewModel
import app.settings3.Marker
import ru.av.feature.productdetails.screens.reviews.ReviewsFragment
import ru.av.vkusomania.App

/**
 * Builds the reviews view model over the app's graph (the tree's parent component and its
 * dependency container are absent); the view model is kept in the fragment's store, so each call
 * after the first returns the same one.
 */
class ReviewsViewModelProvider(
    val reviewsFragment: ReviewsFragment,
    val screenArguments: ReviewsScreenArguments,
    val navigator: Marker,
) {

    fun createViewModel(): ReviewsViewModel = ViewModelProvider(reviewsFragment, viewModelFactory {
        initializer {
            val app = reviewsFragment.requireActivity().application as App
            val dependencies = app.mainComponent.component() as MainComponentImpl
            val productRepository = dependencies.productRepositoryProvider.get()
            val getReviewsUseCase = ProductSync(productRepository, 1)
            val context = app.applicationContext
            val format = SimpleDateFormat("d MMMM yyyy", Locale("ru"))
            val reviewMapper = ProductReviewMapper(context, format)
            val flowRetry = RootDependenciesImpl.lazyScreenProvider { app }
            val sessionProvider = SessionProvider(dependencies.authRepositoryProvider.get())
            val productSyncUseCase = ProductSyncUseCase(dependencies.productRepositoryProvider.get())
            // Gets the same navigator that is passed to the view model as navController.
            val reviewLikeActionDelegate = PreOrderLikeActionProcessor(navigator, flowRetry, sessionProvider, productSyncUseCase)
            ReviewsViewModel(navigator, screenArguments, getReviewsUseCase, reviewMapper, reviewLikeActionDelegate)
        }
    })[ReviewsViewModel::class.java]
}
