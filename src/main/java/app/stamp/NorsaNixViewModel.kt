package app.stamp

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bonus3.TelreTecHostScreenArguments
import app.common.html.HtmlNodeVisitor
import app.carousel2.ErrorReportConsumer
import events.EventHandler
import loyalty.levels2.LoyaltyLevelMapper
import app.model2.NorsaNixScreenArguments
import app.module.EffectSource
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation.products.StampProductDetailsScreen
import app.navigation2.BottomSheet
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.product.effects.ProductEffectRouter
import app.promo.GetObroRixUseCase
import app.rx.addTo
import app.screen.provider.ScreenProvider
import screens.telretec.TelreTecScreen
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.story.ProfileCartRepositories
import app.story.StoryWidgetCombiner
import app.ui.events.LambdaDispatcher
import app.util.navigateBack
import app.util.toObservable
import app.util.toObservableFromSingle
import stamp.card.StampProductCardMapper
import auth2.ProfileProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import orderdetail.ProductSync
import profile4.ProfileConfigProvider

/**
 * Loads stamp details on creation and routes option actions to navigation or reloads.
 */
class NorsaNixViewModel(
    savedStateHandle: SavedStateHandle,
    val arguments: NorsaNixScreenArguments,
    val navController: AppRouter,
    val screenProvider: ScreenProvider,
    val getObroRixUseCase: GetObroRixUseCase,
    val getProductByIdsUseCase: ProductSync,
    val authStateUseCase: ProfileProvider,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val syncStampProductsUseCase: ProfileCartRepositories,
    val getUserPointsUseCase: ProfileConfigProvider,
    val norsaNixMapper: HtmlNodeVisitor,
    val stampProductsMapper: StampProductCardMapper
) : BaseViewModel(), EventHandler<AdditionalOptionsListUiModel>,
    EffectSource<Nothing>, LifecycleHolder<NorsaNixFragmentState> {


    val effects: ProductEffectRouter = ProductEffectRouter()

    // Default theme colour is 0xFF124F2F until the user theme arrives
    val store =
        ReducerStore(
            NorsaNixFragmentState(
                -15577297,
                LoadingState
            ))

    /**
     * Must be declared before init, because property initializers and init blocks run in
     * declaration order and loadData uses it.
     */
    val disposables = CompositeDisposable()

    init {
        loadData()

        // Kept out of disposables, so clearing on Retry leaves the theme subscription running.
        addAction(
            toObservable(getUserThemeUseCase.observeLevels()).subscribe(
                StampEventConsumer(this, 4),
                ErrorReportConsumer(7)
            )
        )

        // clear() on Retry only empties the composite, which stays usable for the next load.
        addAction(disposables)
    }


    override fun addListener(reducer: (NorsaNixFragmentState) -> NorsaNixFragmentState) {
        store.addListener(reducer)
    }

    override fun removeListener(block: (NorsaNixFragmentState) -> Unit) {
        store.removeListener(block)
    }

    override fun getLifecycle(): LiveData<NorsaNixFragmentState> = store.lifecycle


    /**
     * A parameter of type Nothing can never receive a value, so no caller can reach this.
     */
    override fun register(effect: Nothing) {
        effects.register(effect)
    }

    override fun handle(action: AdditionalOptionsListUiModel) {
        when (action) {
            AdditionalOptionUiModel.Init ->
                removeListener(LambdaDispatcher(this, 9))

            is ShowStampProductDetails -> {
                navController.launch(
                    StampProductDetailsScreen(action.productId),
                    BottomSheet(null, false, true, 23),
                    false
                )
            }

            is ShowTelreTec -> {
                // Bonus statistics open only when bonusSelected is set; otherwise the auth screen
                // opens at root level.
                if (action.bonusSelected) {
                    navController.launch(
                        TelreTecScreen(TelreTecHostScreenArguments(false)),
                        Navigation(false, false, null, 15),
                        false
                    )
                } else {
                    navController.launch(
                        screenProvider.createAuthScreen(),
                        RootNavigation(false, 15),
                        false
                    )
                }
            }

            AdditionalOptionUiModel.Back ->
                navController.navigateBack()

            // Reloading clears the previous load's subscriptions first.
            AdditionalOptionUiModel.Retry ->
                loadData()
        }
    }

    override fun getComponent() =
        effects.component


    fun loadData() {

        // Prevents an earlier load or its follow-up subscriptions from delivering stale results
        // after a retry.
        disposables.clear()

        // combineLatest waits for all three sources. firstOrError keeps only the first combined
        // value, so later profile or points changes do not reload the details. If the sources
        // complete without a value, the error handler runs.
        toObservableFromSingle(
            Observable.combineLatest(
                authStateUseCase.profile,
                getUserPointsUseCase.config,
                getObroRixUseCase.getObroRix(arguments.loyaltyObjectId),
                StoryWidgetCombiner(this, 5)
            )
                .doOnNext(StampEventConsumer(this, 0))
                .firstOrError()
        )
            .subscribe(
                StampEventConsumer(this, 1),
                StampEventConsumer(this, 2)
            ).addTo(disposables)
    }
}
