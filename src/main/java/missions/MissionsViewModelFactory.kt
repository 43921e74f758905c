/*
 * Creates one of seven view models from a single saved-state factory class. Each constructor
 * stores up to four dependencies in untyped slots, plus a navController and a factoryId. create
 * switches on that id and casts the slots back to the types the chosen view model needs, passing
 * the SavedStateHandle to every variant except id 1. Three constructors fix the id themselves (0,
 * 5 and 1), while the other two take it from the caller, who must then order the slots to match
 * that branch.
 */
package missions

import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import anniversarydetails.AvAnniversaryDetailsUseCase
import app.anniversary4.AnniversaryDetailsViewModel
import bonuses.BonusFactory
import app.providers.BonusRepositoryProvider
import selrolin.BonusesExchangeViewModel
import app.cart.usecase.ProductCartAdder
import app.createreview.CreateReviewViewModel
import ui.model2.DateFormatHolder
import app.effects2.ErrorHandler
import app.events2.EventHandler
import app.exchange.ExchangeScreenArguments
import family.FamilyApi
import familymapping.FamilyMemberMapper
import app.family.member.FamilyMemberInfoViewModel
import favorites.action.PreOrderLikeActionProcessor
import app.common2.TypedHolder
import app.settings3.Marker
import productreviews.ProductReviewsViewModel
import resultscreen.ResultScreenViewModel
import app.callbacks3.ResultConsumer
import review.arguments.CreateReviewScreenArguments
import reviewargs.ProductReviewsScreenArguments
import reviewitems.ReviewItemsMapper
import app.enums.ProductReviewMapper
import app.processing2.ProcessorDispatcher
import review.arguments.ReviewsScreenArguments
import product.reviews.ReviewsViewModel
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment
import app.model2.AvAnniversaryDetailsScreenArguments
import app.model2.FamilyMemberInfoScreenArgs
import app.screen.provider.ScreenProvider
import profile4.UserProfileHolder

/**
 * Shared factory for several screens: [factoryId] selects the view model to create,
 * and the meaning of the dependency slots depends on that variant.
 */
class MissionsViewModelFactory : AbstractSavedStateViewModelFactory {

    /**
     * Selects the branch in create: 0 through 5 each name one view model, and any other value
     * falls through to ProductReviewsViewModel.
     */
    val factoryId: Int
    /**
     * The slots are cast without checks only inside create, so a null or wrongly typed slot for
     * the chosen factoryId goes unnoticed while the factory is built. It fails with an exception
     * only when the view model is first created.
     */
    val firstDependency: Any?
    val secondDependency: Any?
    val thirdDependency: Any?
    val fourthDependency: Any?
    val navController: Marker

    // AnniversaryDetails
    constructor(
        fragment: MissionsGridFragment,
        arguments: AvAnniversaryDetailsScreenArguments,
        useCase: AvAnniversaryDetailsUseCase,
        detailsMapper: TypedHolder,
        screenProvider: ScreenProvider,
        navController: Marker
    ) : super(fragment, null) {
        // Slot order matches branch 0 of create: arguments, use case, mapper, then screen
        // provider.
        this.factoryId = 0
        this.firstDependency = arguments
        this.secondDependency = useCase
        this.thirdDependency = detailsMapper
        this.fourthDependency = screenProvider
        this.navController = navController
    }

    // AddReview
    constructor(
        fragment: CreateReviewFragment,
        products: CreateReviewScreenArguments,
        navController: Marker,
        reviewCreator: TypedHolder,
        orderDetailConsumer: ProcessorDispatcher,
        screenProvider: ScreenProvider
    ) : super(fragment, null) {
        // Slot order matches branch 5: the review arguments, reviewCreator, orderDetailConsumer
        // and screenProvider.
        this.factoryId = 5
        this.firstDependency = products
        this.navController = navController
        this.secondDependency = reviewCreator
        this.thirdDependency = orderDetailConsumer
        this.fourthDependency = screenProvider
    }

    /**
     * The caller chooses factoryId here and must place arguments and the two open slots so that
     * they match that branch's casts in create; eventHandler always fills the fourth slot.
     */
    constructor(
        savedState: SavedStateRegistryOwner,
        navController: Marker,
        arguments: Parcelable,
        secondDependency: Any?,
        thirdDependency: Any?,
        eventHandler: EventHandler,
        factoryId: Int
    ) : super(savedState, null) {
        this.factoryId = factoryId
        this.navController = navController
        this.firstDependency = arguments
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
        this.fourthDependency = eventHandler
    }

    /**
     * Fixes factoryId 1. Parameter order differs from slot order: resultConsumer goes to the first
     * slot and screenProvider to the fourth, matching the casts in branch 1.
     */
    constructor(
        savedState: SavedStateRegistryOwner,
        navController: Marker,
        screenProvider: ScreenProvider,
        resultConsumer: ResultConsumer,
        dateFormatHolder: DateFormatHolder,
        errorHandler: ErrorHandler
    ) : super(savedState, null) {
        this.factoryId = 1
        this.navController = navController
        this.fourthDependency = screenProvider
        this.firstDependency = resultConsumer
        this.secondDependency = dateFormatHolder
        this.thirdDependency = errorHandler
    }

    /**
     * Serves the branches whose fourth slot is an ErrorHandler (2, 3 and 4). For example, id 3
     * needs a BonusRepositoryProvider, then a BonusFactory, then ExchangeScreenArguments in the
     * first three slots.
     */
    constructor(
        savedState: SavedStateRegistryOwner,
        firstDependency: Any?,
        secondDependency: Any?,
        navController: Marker,
        thirdDependency: Any?,
        errorHandler: ErrorHandler,
        factoryId: Int
    ) : super(savedState, null) {
        this.factoryId = factoryId
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.navController = navController
        this.thirdDependency = thirdDependency
        this.fourthDependency = errorHandler
    }

    /**
     * modelClass is never consulted, so the view model built depends only on factoryId. The final
     * cast to T is unchecked, so a request for a different class is not caught here.
     */
    public override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {

        return when(factoryId){
            0 -> {
                AnniversaryDetailsViewModel(
                    handle,
                    firstDependency as AvAnniversaryDetailsScreenArguments,
                    secondDependency as AvAnniversaryDetailsUseCase,
                    thirdDependency as TypedHolder,
                    fourthDependency as ScreenProvider,
                    navController
                )
            }
            // The only branch that ignores the SavedStateHandle.
            1 -> {
                ResultScreenViewModel(
                    navController,
                    fourthDependency as ScreenProvider,
                    firstDependency as ResultConsumer,
                    secondDependency as DateFormatHolder,
                    thirdDependency as ErrorHandler
                )
            }

            // Expects the arguments, a UserProfileHolder and a ProductReviewMapper in the first
            // three slots and an ErrorHandler in the fourth.
            2 -> ReviewsViewModel(
                handle,
                firstDependency as ReviewsScreenArguments,
                secondDependency as UserProfileHolder,
                navController,
                thirdDependency as ProductReviewMapper,
                fourthDependency as ErrorHandler
            )

            3 -> BonusesExchangeViewModel(
                handle,
                firstDependency as BonusRepositoryProvider,
                secondDependency as BonusFactory,
                navController,
                thirdDependency as ExchangeScreenArguments,
                fourthDependency as ErrorHandler
            )

            // Expects the member arguments, a FamilyApi and a FamilyMemberMapper, with the
            // ErrorHandler in the fourth slot.
            4 -> FamilyMemberInfoViewModel(
                handle,
                navController,
                firstDependency as FamilyMemberInfoScreenArgs,
                secondDependency as FamilyApi,
                thirdDependency as FamilyMemberMapper,
                fourthDependency as ErrorHandler
            )

            5 -> CreateReviewViewModel(
                handle,
                firstDependency as CreateReviewScreenArguments,
                navController,
                secondDependency as TypedHolder,
                thirdDependency as ProcessorDispatcher,
                fourthDependency as ScreenProvider
            )
            else -> {
                // Reached for every factoryId outside 0 to 5, for example 7. Such an id fails on
                // the first cast unless the slots hold ProductReviewsScreenArguments, a
                // ReviewItemsMapper, a PreOrderLikeActionProcessor and a ProductCartAdder.
                ProductReviewsViewModel(
                    handle,
                    navController,
                    firstDependency as ProductReviewsScreenArguments,
                    secondDependency as ReviewItemsMapper,
                    thirdDependency as PreOrderLikeActionProcessor,
                    fourthDependency as ProductCartAdder
                )
            }
        } as T
    }
}
