package drareno

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.cards.action.CardsErrorEffectHandler
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.punchcard.presentation.PunchCardDetailsViewModel
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import buttonmapping.ButtonMapper
import comparisonmapping.ComparisonMapper
import data.loyalty.LoyaltyRepository
import javax.inject.Provider
import mapper.style.StyledTextMapper
import mapping.CardItemMapper
import mapping.PunchCostTagMapper
import promo.SubscribeToPromoUseCase
import rootdeps.RootDependenciesImpl
import ru.av.feature.loyalty.screens.zallavex.screens.drareno.view.PunchCardDetailsFragment
import ru.av.vkusomania.App
import usecase.feed.GetLoyaltyFeedWidgetsUseCase
import usecase.punch.GetPunchDetailsUseCase

/**
 * The punch card details screen's graph, one per fragment: its view model (the card's details and the
 * loyalty feed's punch card widgets from the app graph's loyalty API, the subscription after the profile
 * check), the router that opened the screen and the app's screen keys.
 */
class PunchCardDetailsComponentImpl(val fragment: PunchCardDetailsFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl
    private val screens = RootDependenciesImpl.lazyScreenProvider { app }

    /** The view model's error handler, whose alerts the fragment shows. */
    val viewModelDelegateProvider: Provider<ErrorHandler> = Provider { createViewModel().errorHandler }

    fun createViewModel(): PunchCardDetailsViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val buttonMapper = ButtonMapper()
                val repository = LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())
                return PunchCardDetailsViewModel(
                    SavedStateHandle(),
                    fragment.requireContext().applicationContext,
                    fragment.punchCardDetailsArguments,
                    fragment.requireNavigationControllerAny(),
                    screens,
                    CardItemMapper(PunchCostTagMapper(0), buttonMapper, ComparisonMapper(buttonMapper), StyledTextMapper()),
                    GetLoyaltyFeedWidgetsUseCase(repository),
                    GetPunchDetailsUseCase(repository),
                    SubscribeToPromoUseCase(graph.loyaltyApiProvider.get()),
                    CheckProfileQuestionnaireRequiredUseCase(graph.profileRepositoryProvider.get().profileStorage.profile),
                    // The punch details' error handler (its kind 1): a subscription refused for an unfilled profile gets its own alert.
                    CardsErrorEffectHandler(1),
                ) as T
            }
        },
    )[PunchCardDetailsViewModel::class.java]
}
