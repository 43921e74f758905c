/*
 * Handles favorite toggle actions. For each action it asks the session provider whether the user
 * is signed in, then either writes the favorite flag through a product repository and publishes a
 * snack effect, or opens the auth screen. Every subscription goes into one CompositeDisposable, so
 * dispose cancels pending session checks and writes together.
 */
package favorites.action

import app.error3.Logger2
import app.events2.Action2
import app.events2.CombinedHandler
import app.module.Effect
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.product.effects.AddToFavoritesSnack
import app.product.effects.RemoveFavoritesSnackEffect
import app.product6.ProductFetchUseCase
import app.product6.ProductRepositoryHolder
import app.rx.applySchedulers
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import auth2.SessionProvider
import disposables.Releasable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import productcard.action.FavoriteToggle

class FavoriteActionHandler(
    val navigator: Marker,
    val screenProvider: ScreenProvider,
    val authStateUseCase: SessionProvider,
    val addProductToFavoriteUseCase: ProductFetchUseCase,
    val removeProductFromFavoriteUseCase: ProductRepositoryHolder,
    val productFavoriteToggleEffectPublisher: Registrar<Effect>,
) : CombinedHandler, Releasable {

    /**
     * Once disposed, a CompositeDisposable disposes anything later added, so actions handled after
     * dispose start no work that survives.
     */
    val disposables = CompositeDisposable()

    /**
     * Casts the action to FavoriteToggle, so any other Action2 throws ClassCastException. The
     * session Single's success value is the signed-in flag passed to onSession.
     */
    override fun handle(action: Action2) {
        val favoriteToggle = action as FavoriteToggle
        val logger = Logger2
        // The toggle and this handler are handed to the consumer together; the returned
        // subscription is kept in disposables so dispose() reaches it.
        authStateUseCase().subscribeBy(
            onError = logger::e,
            onSuccess = { signedIn -> onSession(signedIn, favoriteToggle) },
        ).addTo(disposables)
    }

    /** DispatchingConsumer's kind 7, moved here: a signed-in user's toggle goes to the repository. */
    fun onSession(success: Boolean, state: FavoriteToggle) {
        // When the user is not signed in, the toggle is dropped and only the auth screen opens.
        if (success) {
            val favorite = state.isFavorite
            val product = state.product
            // isFavorite is the target state: true writes setFavorite(code, true) through the add
            // use case's repository, and false writes false through the remove use case's
            // repository.
            val request = if (favorite) {
                val code = product.code
                (addProductToFavoriteUseCase.productRepository as app.memory.ProductRepository).setFavorite(code, true)
            } else {
                val code = product.code
                (removeProductFromFavoriteUseCase.productRepository as app.memory.ProductRepository).setFavorite(code, false)
            }
            // andThen emits the toggle only after the write completes, so the snack reflects a
            // finished write. A failed write is logged and publishes no effect.
            request.andThen(Single.just(state)).applySchedulers().subscribeBy(
                onError = Logger2::e,
                onSuccess = {
                    productFavoriteToggleEffectPublisher.register(
                        if (it.isFavorite) AddToFavoritesSnack(it.product) else RemoveFavoritesSnackEffect(it.product)
                    )
                },
            ).addTo(disposables)
        } else {
            (navigator as AppRouter).launch(screenProvider.createAuthScreen(), RootNavigation(), false)
        }
    }

    /**
     * Reports the composite's state, so it turns true after dispose.
     */
    override fun isDisposed() = disposables.isDisposed

    override fun dispose() {
        disposables.dispose()
    }
}
