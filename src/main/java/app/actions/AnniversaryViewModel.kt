package app.actions

import androidx.lifecycle.LiveData
import action.Action2
import app.events2.EventHandler
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.levels2.LevelsScreenArguments
import completable.ActionCompletable
import app.module.Effect
import app.module.EffectFlow
import app.module.Registrar
import app.product.effects.ProductEffectRouter
import app.effects2.ErrorHandler
import helpers.NavigationHelper
import app.home.HomeFeedRepository
import app.common.MappingFunction
import functions.StreamFunction
import view.shape.DeliveryIconMapper
import app.lambdas3.DispatchLambda
import app.loyalty.LoyaltyType
import mapper.ProcessorFactory
import app.settings3.Marker
import observable.ObservableStream
import app.feed.mapping.PromoRepository
import repository.AnniversaryRepository
import concurrent.zip.MappedSingle
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.anniversary.PromoRepositories
import app.anniversary.RepositoryHolder
import app.nav.BaseViewModel

/**
 * Loads the anniversary for levelsScreenArguments.avAnniversaryId on creation and handles prize
 * actions.
 */
class AnniversaryViewModel(
    savedStateHandle: SavedStateHandle,
    getSubscribedAnniversaryDetailsUseCase: RepositoryHolder,
    avAnniversaryInfoToUiModelMapper: ProcessorFactory,
    val navController: Marker,
    val levelsScreenArguments: LevelsScreenArguments,
    val takePrizeUseCase: PromoRepositories,
    val errorHandler: ErrorHandler,
) : BaseViewModel(),
    EventHandler,
    LifecycleHolder<Any>,
    Registrar<Effect> {

    /**
     * The state stays EmptyReviewsUiModel.EMPTY until the first load succeeds.
     */
    val store = ReducerStore(EmptyReviewsUiModel.EMPTY)

    val effects = ProductEffectRouter()

    init {
        val avAnniversaryId = levelsScreenArguments.avAnniversaryId
        val subscribed = (getSubscribedAnniversaryDetailsUseCase.repository as AnniversaryRepository)
            .getSubscribed(avAnniversaryId)
        // Only the first emission is used. If the stream completes empty, that is an error and
        // goes to StoreService(this, 1).
        val loading = ObservableStream(subscribed, StreamFunction.INSTANCE, 1).firstOrError()
        val convertedData = MappedSingle(loading, MappingFunction(avAnniversaryInfoToUiModelMapper, 10), 1)
        val mappedCard = MappedSingle(convertedData, DeliveryIconMapper.INSTANCE, 1)
        // Registering the subscription ties its disposal to this view model.
        addAction(
            NavigationHelper.applySchedulers(mappedCard)
                .subscribe(StoreService(this, 0), StoreService(this, 1)),
        )
    }

    override fun addListener(reducer: (Any) -> Any?) {
        store.addListener(reducer)
    }

    override fun register(effect: Effect) {
        // Any effect other than MarkdownInfoItemUiModel throws ClassCastException.
        val markdownEffect = effect as MarkdownInfoItemUiModel
        effects.route(markdownEffect)
    }

    override fun handle(action: Action2) {
        // Any action other than PrizeAction2 throws ClassCastException.
        val prizeAction = action as PrizeAction2
        when (prizeAction) {
            is ClickTakePrizeAction -> {
                removeListener(DispatchLambda(8, this, prizeAction))
            }

            is ClickConfirmTakePrizeAction -> {
                val avAnniversaryId = levelsScreenArguments.avAnniversaryId
                val useCase = takePrizeUseCase
                val type = LoyaltyType.SPECIAL_GIFT_ACTIVATE_GIFT
                val source = (useCase.promoRepository as PromoRepository)
                    .submitPromoParts(avAnniversaryId, type, emptySet())
                    .toCompletable()

                // Reloads the main feed once the prize has been taken.
                val reloadSource = (useCase.feedRepository as HomeFeedRepository).reloadMainFeedEventSource
                val reload = ActionCompletable(RunnableLambda(reloadSource, 10), 2)
                // The steps run in order: submit, reload the feed, then refresh the anniversary.
                // Each starts only after the previous one completes, and a failure skips the rest
                // and reaches ActionResult(this, prizeAction, 1).
                val combined = source.andThen(reload)
                val anniversary = (useCase.avAnniversary as AnniversaryRepository)
                    .refreshAnniversary(avAnniversaryId)
                    .toCompletable()

                val combinedRequest = combined.andThen(anniversary)
                NavigationHelper.applySchedulers(combinedRequest)
                    .doOnSubscribe(ActionResult(this, prizeAction, 0))
                    .subscribe(
                        RunnableLambda(this, 0),
                        ActionResult(this, prizeAction, 1),
                    )
            }

            is NoPrizeAction -> {
                NavigationHelper.navigateBack(navController)
            }
        }
    }

    override fun removeListener(block: (Any) -> Any?) {
        store.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effects.getComponent()

    override fun getLifecycle(): LiveData<Any> {
        // The lifecycle comes from the store's state holder.
        return store.stateHolder.state
    }
}
