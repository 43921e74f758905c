package favorites.action

import app.auth5.DispatchingConsumer
import app.disposables.addTo
import app.error3.Logger2
import anniversary.details.ErrorConsumer
import app.mvi.Action
import app.mvi.Handler
import app.navigation2.AppRouter
import app.rx.toSingle
import app.screen.provider.ScreenProvider
import auth.AuthStateUseCase
import ch.a_2
import ch.b_2
import favorites.effects.EffectPublisher
import favorites.usecase.AddToFavoriteUseCase
import favorites.usecase.RemoveFromFavoriteUseCase
import productcard.action.FavoriteToggle

class FavoriteActionHandler(
    val navigator: AppRouter,
    val screenProvider: ScreenProvider,
    val authStateUseCase: AuthStateUseCase,
    val removeProductFromFavoriteUseCase: RemoveFromFavoriteUseCase,
    val addProductToFavoriteUseCase: AddToFavoriteUseCase,
    val productFavoriteToggleEffectPublisher: EffectPublisher,
) : Handler, b_2 {

    val disposables = a_2()

    override fun handle(action: Action) {
        // Any Action other than FavoriteToggle fails this cast with ClassCastException.
        val favoriteToggle = action as FavoriteToggle
        val logger = Logger2
        // The toggle and this handler are handed to the consumer together; the returned
        // subscription is kept in disposables so j() reaches it.
        authStateUseCase.session().toSingle().k(
            DispatchingConsumer(7, this, favoriteToggle),
            ErrorConsumer(13),
        ).addTo(disposables)
    }

    override fun j() {
        disposables.j()
    }
}
