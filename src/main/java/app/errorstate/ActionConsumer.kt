/*
 * Consumer for splash-flow results that dispatches on kind: loyalty card, app-update info, splash
 * config, navigation to the resolved screens, or errors. When no update info arrives, kind 1
 * builds the start-up pipeline that combines the onboarding, questionnaire and authorization
 * checks. It passes fresh consumers of kinds 4 and 5 to the resulting chain and keeps that chain
 * in the owner's disposables. Kinds 2 and 5 and above only hide the error state and log.
 */
package app.errorstate

import app.events8.DispatchLambda
import app.ui.events.LambdaDispatcher
import app.update.UpdateVersionUiModel
import app.loyaltycard.LoyaltyCardUiModel
import app.rx.operators.ValueBox
import app.theme.mapping.SplashRepository
import app.theme.mapping.SplashSettingsCallable
import app.error3.Logger2
import app.navigation2.AppRouter
import app.navigation2.RootNavigation
import app.navigation2.ScreenKey
import app.screen.provider.ScreenProviderImpl
import app.stateevents.ErrorStateEvent
import appupdate.AppInfo
import banner.PersistentSplashConfig
import ei.DeeplinkClickHandler
import app.flow3.ErrorFallback
import navigation.NavigationHelper
import util.ViewUtils2

// Handles the results of the splash loading steps; kind selects the step
class ActionConsumer(val owner: SplashViewModel, val kind: Int): eh.e_2<Any> {

    /**
     * Hides the error state before logging, so a failed step does not leave it shown.
     */
    fun handleError(e: Throwable) {
        owner.addListener(ErrorStateEvent.Hide)
        Logger2.error(e)
    }

    fun handle(box: ValueBox) {
        when (kind) {
            0 -> {
                // A null card ends here with no event.
                val card = box.value as LoyaltyCardUiModel?
                card ?: return
                owner.removeListener(DispatchLambda(11, owner, card))
            }
            1 -> {
                val appInfo = box.value as AppInfo?
                if (appInfo != null) {
                    val model = UpdateVersionUiModel(appInfo.version, appInfo.description)
                    owner.addListener(LambdaDispatcher(model, 8))
                } else {
                    val repository = owner.isOnboardingPassedUseCase.repository as SplashRepository
                    val isOnboardingPassed = oh.a_2(SplashSettingsCallable(repository, 1), 2)
                    val isProfileForQuestionnaireRequired = oh.g_2(
                        owner.checkProfileQuestionnaireRequiredUseCase.execute(),
                        ErrorFallback(false, 2),
                        2
                    )
                    val bonusCards = oh.g_2(owner.checkAuthStateUseCase.execute(), ScreenLoadFunction(owner, 1), 0)
                    val isAuthorized = oh.g_2(bonusCards, ErrorFallback(emptyList<Any>(), 1), 2)

                    val screens = NavigationHelper.applySchedulers(
                        ViewUtils2.zip(isOnboardingPassed, isProfileForQuestionnaireRequired, isAuthorized, DeeplinkClickHandler(owner, 7))
                    )
                    owner.addDisposable(
                        oh.g_2(screens, ScreenLoadFunction(owner, 3), 0).k(ActionConsumer(owner, 4), ActionConsumer(owner, 5))
                    )
                }
            }
            else -> {
                // Kinds other than 0 and 1 land here, such as kind 3 from accept; the config is
                // stored with a null loyalty card.
                val config = box.value as PersistentSplashConfig?
                val event = AnimatedLoyaltyCardState(config, null)
                owner.reducerStore.setValue(event)
            }
        }
    }

    override fun accept(args: Any) {
        when (kind) {
            0 -> handle(args as ValueBox)
            1 -> handle(args as ValueBox)
            2 -> handleError(args as Throwable)
            3 -> handle(args as ValueBox)
            4 -> {
                // The first pair's key picks the root screen and the remaining pairs go as extra
                // arguments; an empty list makes first() throw.
                val list = args as List<Pair<*, *>>
                val key = list.first().first as ScreenKey
                val param = RootNavigation(true)
                val navController = owner.navController
                NavigationHelper.launchScreen(navController, key, param, *list.drop(1).toTypedArray())
                // The auth screen is navigated to only after the root screen has been launched.
                if (owner.arguments.showAuthorization) {
                    val navigationKey = (owner.screenProvider as ScreenProviderImpl).createAuthScreen()
                    (navController as AppRouter).navigate(navigationKey, RootNavigation(), false)
                }
            }
            else -> handleError(args as Throwable)
        }
    }
}
