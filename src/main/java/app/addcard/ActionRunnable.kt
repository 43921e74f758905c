/*
 * Runs one fixed action, chosen by an integer index, against one of several view models. It casts
 * the stored target to the type that index expects. Indices 0 to 7 each map to one view model, and
 * every other index, including negative ones, takes the roulette branch. Callers must pair each
 * index with a view model of the matching type, because a mismatch only fails, with
 * ClassCastException, when run is called.
 */
package app.addcard

import app.processor.wrapper.LoadState
import app.processor.wrapper.ProcessorWrapper
import eh.a_2
import extensions.navigate
import app.family.member.FamilyMemberInfoViewModel
import app.cards.action.LoyaltyCardViewModel
import onboarding.OnboardingEffect
import onboarding2.OnboardingViewModel
import onboardingui.OnboardingReducers
import app.punchcard.presentation.ActionHandler
import app.punchcard.presentation.PunchCardDetailsViewModel
import app.roulette5.RouletteViewModel
import app.settings7.NoArgThemeAction
import app.settings7.SettingsViewModel
import app.events5.SplashViewModel
import support.SupportViewModel
import app.nav.BaseViewModel

// Runs the action picked by index against the given view model
public class ActionRunnable(target: BaseViewModel, index: Int) : a_2 {
    /**
     * Held as the common base type and narrowed in each branch of run, so the constructor accepts
     * any view model whatever the index.
     */
    private val target: BaseViewModel = target
    private val index: Int = index

    /**
     * The instance keeps only target and index, so each call repeats the same effect on the same
     * view model.
     */
    override fun run() {
        when (index) {
            0 -> {
                // Index 0 only emits the loading button text. No add request starts here.
                val target = this.target as AddCardViewModel
                target.sendEffect(ButtonTextEffect.LOADING)
            }
            1 -> {
                val target = this.target as LoyaltyCardViewModel
                navigate(target.navigator)
            }
            2 -> {
                val target = this.target as SupportViewModel
                navigate(target.navController)
            }
            3 -> {
                val target = this.target as FamilyMemberInfoViewModel
                navigate(target.navController)
            }
            4 -> {
                val target = this.target as PunchCardDetailsViewModel
                // A new ActionHandler with index 2, wrapping this same view model, is what gets
                // passed to removeListener.
                target.removeListener(ActionHandler(target, 2))
            }
            5 -> {
                val target = this.target as SplashViewModel
                val ageConfirmationEventAcceptor =
                    target.ageConfirmationEventAcceptor as ProcessorWrapper
                ageConfirmationEventAcceptor.processor.process(LoadState)
            }
            6 -> {
                val target = this.target as OnboardingViewModel
                // The default reducer is added before OnboardingEffect is sent.
                target.addListener(OnboardingReducers.DEFAULT_REDUCER)
                target.sendEffect(OnboardingEffect)
            }
            7 -> {
                val target = this.target as SettingsViewModel
                target.dispatchEffect(NoArgThemeAction.second)
            }
            else -> {
                // Every index above 7 or below 0 ends up here.
                val target = this.target as RouletteViewModel
                navigate(target.navController)
            }
        }
    }
}
