/*
 * Handles one of two actions, chosen by constructor. A pre-order click shows a bottom-sheet
 * message, with the pre-order date when one is set. A review like checks the session first, then
 * either records the vote or opens the auth screen. Both constructors fill the same loosely typed
 * fields (context, dateFormat) with different objects, and handle and sendLike cast them back by
 * variant. Subscriptions go into the CompositeDisposable, which dispose releases.
 */
package favorites.action

import android.content.Context
import app.cart.ui.PreorderClicked
import app.events2.Action2
import app.events2.CombinedHandler
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.product6.ProductSyncUseCase
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import auth2.SessionProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import disposables.Releasable
import java.text.DateFormat
import app.reviews.ReviewLikeAction
import app.error3.Logger2
import app.memory.ProductRepository
import app.rx.applySchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import network.ProductsNetworkSourceImpl
import ru.av.vkusomania.R
import app.navigation2.RootNavigation

internal class PreOrderLikeActionProcessor : CombinedHandler, Releasable {

    // 0: pre-order message, otherwise: review like
    private val variant: Int

    private val navController: Marker
    private val screenProvider: ScreenProvider
    /**
     * Holds a Context in variant 0 or a SessionProvider in variant 1.
     */
    private val context: Any
    /**
     * Holds the day-month DateFormat in variant 0 or the ProductSyncUseCase in variant 1.
     */
    private val dateFormat: Any
    private val disposables: CompositeDisposable

    constructor(
        navController: Marker,
        screenProvider: ScreenProvider,
        context: Context,
        dayMonthDateFormat: DateFormat
    ) {
        this.variant = 0
        this.navController = navController
        this.screenProvider = screenProvider
        this.context = context
        this.dateFormat = dayMonthDateFormat
        this.disposables = CompositeDisposable()
    }

    /**
     * Delegates with a fresh CompositeDisposable, so a processor built this way owns its set
     * alone.
     */
    constructor(
        navigator: Marker,
        screenProvider: ScreenProvider,
        checkAuthStateUseCase: SessionProvider,
        reviewLikeUseCase: ProductSyncUseCase
    ) : this(navigator, screenProvider, checkAuthStateUseCase, reviewLikeUseCase, CompositeDisposable())

    /**
     * If the caller passes a CompositeDisposable that is shared, disposing this processor disposes
     * everything else in that set too.
     */
    constructor(
        navigator: Marker,
        screenProvider: ScreenProvider,
        checkAuthStateUseCase: SessionProvider,
        reviewLikeUseCase: ProductSyncUseCase,
        disposables: CompositeDisposable
    ) {
        this.variant = 1
        this.navController = navigator
        this.screenProvider = screenProvider
        this.context = checkAuthStateUseCase
        this.dateFormat = reviewLikeUseCase
        this.disposables = disposables
    }

    override fun handle(action: Action2) {
        val idx = variant
        if (idx == 0) {
            action as PreorderClicked
            val title = Integer.valueOf(R.string.message_unavailable_preorder_product_title)
            val date = action.preOrderDate
            // With no pre-order date the description is null and only the title is shown. With a
            // date, the warning template has the date, formatted by the day-month DateFormat,
            // inserted through String.format.
            val formattedDate = date?.let {
                val appContext = context as Context
                val template = appContext.getString(R.string.message_unavailable_preorder_product_warning)
                String.format(template, (dateFormat as DateFormat).format(it))
            }
            val args = MessageScreenArguments(titleResId = title, descriptionText = formattedDate)
            val key = screenProvider.createFeedScreen(args, null)
            // The message opens as a bottom sheet that cannot be cancelled, and launch gets no
            // exit-policy pairs.
            val navigation = BottomSheet(isCancelable = false)
            val emptyArray = emptyArray<Pair<app.navigation2.ScreenKey, app.navigation2.ExitPolicy>>()
            val router = navController as AppRouter
            router.launch(key, navigation, false, *emptyArray)
        } else {
            action as ReviewLikeAction
            // In variant 1, context must hold a SessionProvider, or this cast throws. A signed-in
            // vote goes to the product's reviews; otherwise the auth screen opens.
            (context as SessionProvider)().subscribeBy(
                onError = Logger2::e,
                onSuccess = { signedIn -> if (signedIn) sendLike(action) else (navController as AppRouter).launch(screenProvider.createAuthScreen(), RootNavigation(), false) },
            ).addTo(disposables)
        }
    }

    /** The vote is kept on the stored product at once and then sent (a cleared vote only locally). */
    private fun sendLike(action: ReviewLikeAction) {
        // Both casts expect these concrete repository and network-source types; any other
        // implementation throws ClassCastException here.
        val repository = (dateFormat as ProductSyncUseCase).productsRepository as ProductRepository
        // The stored-product key is the code with the condition appended when present. For
        // example, code "123" with no condition gives "123", and with condition "A" gives "123A".
        val key = action.productCode + (action.condition ?: "")
        val network = action.like?.let { (repository.networkSource as ProductsNetworkSourceImpl).api.setReviewLike(action.reviewId, it) }
        // andThen starts the network call only after the local update completes. If the local
        // update fails, the request is skipped and the error is only logged.
        repository.memorySource.updateReviewLike(key, action.reviewId, action.like)
            .andThen(network ?: Completable.complete())
            .applySchedulers()
            .subscribeBy(onError = Logger2::e)
            .addTo(disposables)
    }

    override fun isDisposed() = disposables.isDisposed

    /**
     * Both variants dispose the same set, which cancels any session check or like request still in
     * flight.
     */
    override fun dispose() {
        when (variant) {
            0 -> disposables.dispose()
            else -> disposables.dispose()
        }
    }
}
