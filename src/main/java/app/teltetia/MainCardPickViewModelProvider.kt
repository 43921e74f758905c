/*
 * Builds the main-card selection screen's view model for one fragment. provideViewModel wraps the
 * app component's card repository in a CardHolder and adds the arguments, navController and the
 * provider's single error handler. It then obtains MainCardViewModel from the fragment's
 * ViewModelProvider, with a saved-state handle created inside the initializer.
 */
package app.teltetia

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.MainComponentImpl
import app.main.cards.MainCardPickArguments
import app.effects2.ErrorHandler
import app.dispatch4.MainCardViewModel
import app.settings3.Marker
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import app.providers.CardHolder
import teltetia.MainCardPickComponent

class MainCardPickViewModelProvider(
    val appComponent: MainComponentImpl,
    val fragment: MainCardPickFragment,
    val arguments: MainCardPickArguments,
    val navController: Marker
) : MainCardPickComponent {

    /**
     * Created once per provider; the view model reports its errors to it and the fragment shows them.
     */
    var errorHandlerProvider = dagger.internal.DoubleCheck.provider(javax.inject.Provider { ErrorHandler() })

    /**
     * The repository is checked for null before use, so a missing card repository fails here with
     * a NullPointerException rather than inside the view model.
     */
    override fun provideViewModel(): MainCardViewModel {
        // The cards' repository over the app's client, as the cards screens build it.
        val cardsRepository = appComponent.cardRepository()
        dagger.internal.Preconditions.checkNotNull(cardsRepository)
        val selectMainCardUseCase = CardHolder(cardsRepository)
        val errorHandler = errorHandlerProvider.get()
        // The initializer runs only when the fragment's store has no MainCardViewModel yet. On a
        // repeat call, the CardHolder built above goes unused and the stored view model is
        // returned.
        val factory = viewModelFactory {
            initializer {
                MainCardViewModel(
                    createSavedStateHandle(),
                    arguments,
                    navController,
                    selectMainCardUseCase,
                    errorHandler,
                )
            }
        }
        val viewModel = ViewModelProvider(fragment, factory)[MainCardViewModel::class.java]
        dagger.internal.Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
