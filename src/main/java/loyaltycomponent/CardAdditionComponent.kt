package loyaltycomponent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.addcard.AddCardViewModel
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.filter.mapper.FilterValueMapper
import app.model2.PaymentSource
import app.providers.CardBonusProvider
import app.providers.CardRepositoryHolderJ
import app.settings3.Marker
import javax.inject.Provider
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment

/** The add-card screen's graph, one per fragment. */
interface CardAdditionComponent

/**
 * The add-card screen's graph (`CardAdditionDependencies` makes it from the app's graph, which `AppComponent.cardAdditionDependencies`
 * hands on): its view model over the partner cards' API and the bonus account, the card type to add and the router that
 * opened the screen.
 */
class CardAdditionComponentImpl(
    private val dependencies: MainComponentImpl,
    val fragment: CardAdditionFragment,
    private val source: PaymentSource,
    private val navController: Marker,
) : CardAdditionComponent {

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { provideViewModel().errorHandler }

    fun provideViewModel(): AddCardViewModel = ViewModelProvider(fragment, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val cards = dependencies.cardRepository()
            val bonuses = dependencies.bonusRepositoryProvider.get() as app.bonus4.BonusRepository
            return AddCardViewModel(SavedStateHandle(), source, CardBonusProvider(cards, bonuses), CardRepositoryHolderJ(cards),
                navController, FilterValueMapper(), ErrorHandler()) as T
        }
    })[AddCardViewModel::class.java]

    fun provideStateProvider() = provideViewModel()

    fun provideActionProcessor() = provideViewModel()

    fun provideEffectsPublisher() = provideViewModel()
}
