package app.reviews

import androidx.appcompat.app.e_2
import dates.DateFormats
import missions.MissionsViewModelFactory
import orderdetail.ProductSync
import app.product6.ProductSyncUseCase
import review.arguments.ReviewsScreenArguments
import app.reviews.di.DependencyContainer
import app.reviews.di.ParentComponent
import favorites.action.PreOrderLikeActionProcessor
import app.enums.ProductReviewMapper
import product.reviews.ReviewsViewModel
import app.settings3.Marker
import ru.av.feature.productdetails.screens.reviews.ReviewsFragment

/**
 * Builds the reviews view model from the parent component's dependencies each time it is called;
 * nothing here is cached between calls.
 */
class ReviewsViewModelProvider(
    val parentComponent: ParentComponent,
    val reviewsFragment: ReviewsFragment,
    val screenArguments: ReviewsScreenArguments,
    val navigator: Marker,
) : ReviewsProvider {

    override fun createViewModel(): ReviewsViewModel {
        val fragment = reviewsFragment
        val arguments = screenArguments
        val navController = navigator
        // parentComponent must also implement DependencyContainer, or this cast throws
        // ClassCastException.
        val dependencies = parentComponent as DependencyContainer
        val productRepository = dependencies.productRepository()
        val getReviewsUseCase = ProductSync(productRepository, 1)
        val context = dependencies.context()
        val format = DateFormats.datePeriodFormat()
        val reviewMapper = ProductReviewMapper(context, format)
        val flowRetry = dependencies.flowRetry()
        val sessionProvider = dependencies.sessionProvider()
        // This calls productRepository() a second time instead of reusing the value from the first
        // call, so the like processor gets whatever the container returns for this call.
        val productSyncUseCase = ProductSyncUseCase(dependencies.productRepository())
        // Gets the same navigator that is passed to the factory as navController.
        val reviewLikeActionDelegate = PreOrderLikeActionProcessor(navigator, flowRetry, sessionProvider, productSyncUseCase)
        val factory = MissionsViewModelFactory(fragment, navController, arguments, getReviewsUseCase, reviewMapper, reviewLikeActionDelegate, 6)
        val viewModel = e_2(fragment.viewModelStore, factory, 0).m(ReviewsViewModel::class.java)
        dagger.internal.Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
