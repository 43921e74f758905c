package cardtypesdi

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.bonus.GetBonusAccountUseCase
import app.cardlist.CardTypesListItemsMapper
import app.cardtype.CardTypesViewModel
import app.di.MainComponentImpl
import app.domain.BonusAccountRepository
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationController
import javax.inject.Provider
import loyalty.levels2.LoyaltyLevelMapper
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.additiontype.view.CardTypesFragment
import ru.av.vkusomania.App

/**
 * The card types list's graph, one per fragment. (The first commit's `app.cardtypes.CardTypesComponent` is built
 * over the loyalty SDK's screen component, which the tree does not hold; this one is made from the app's graph, as the
 * merged `FactoryLambda`'s kind 10 makes it from the fragment.)
 */
interface CardTypesComponent {
    companion object {
        fun create(fragment: CardTypesFragment): CardTypesComponent =
            CardTypesComponentImpl((fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl, fragment)
    }
}

/** Its view model over the user's bonus account and loyalty level, the screens' keys and the router that opened the list. */
class CardTypesComponentImpl(private val graph: MainComponentImpl, val fragment: CardTypesFragment) : CardTypesComponent {

    /** The view model's error handler, whose alerts the fragment shows. */
    val errorHandlerProvider: Provider<ErrorHandler> = Provider { createViewModel().errorHandler }

    fun createViewModel(): CardTypesViewModel = ViewModelProvider(fragment, viewModelFactory {
        initializer {
            val app = fragment.requireActivity().application as App
            CardTypesViewModel(
                createSavedStateHandle(),
                Provider { app },
                fragment.requireNavigationController(true),
                RootDependenciesImpl.lazyScreenProvider { app },
                CardTypesListItemsMapper(),
                ErrorHandler(),
                LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
                GetBonusAccountUseCase(graph.authTokenStorageProvider.get(), graph.bonusRepositoryProvider.get() as BonusAccountRepository),
            )
        }
    })[CardTypesViewModel::class.java]
}
