/*
 * Routes observed values to the splash fragment by the kind fixed at construction, so one class
 * serves both the state stream and the effect stream. States switch the screen between the loyalty
 * card and the error view through the fragment's binding and its setCardState. Effects only open
 * the apps market. A null value, or one of another type, fails the cast and throws.
 */
package app.injection.factories

import android.view.View
import androidx.lifecycle.Observer
import app.errorstate.AnimatedLoyaltyCardState
import app.errorstate.ErrorActionBase
import app.errorstate.ErrorEventBase
import app.errorstate.ErrorState
import app.errorstate.Idle
import app.errorstate.OpenAppsMarket
import compat.ContextColors
import navigation.openAppsMarket
import ru.av.feature.splash.screens.splash.view.SplashFragment
import ru.av.vkusomania.R
import views.setRadiusRes

/** Splash screen observer: kind 0 renders screen states, any other kind handles one-off effects. */
class SplashObserver(
    private val fragment: SplashFragment,
    private val kind: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (kind) {
      0 -> {
        val state = value as ErrorActionBase
        when (state) {
          Idle -> Unit
          is AnimatedLoyaltyCardState -> {
            fragment.run {
              // Card mode is switched on with the state's animation config before the error view
              // is hidden, the reverse of the order in the error branch.
              setCardState(true, state.animationConfig)
              binding.splashBraveLinView.run {
                visibility = View.GONE
              }
              with(binding.loyaltyCardView) {
                // Corners come from the feed widget dimension here but from the loyalty card
                // dimension in the error branch; the second argument is 30 in both.
                setRadiusRes(R.dimen.feed_widgets_corner_radius, 30)
                // A null card model leaves the card's visibility and previous model untouched, so
                // a card hidden earlier stays hidden.
                state.loyaltyCardUiModel?.let { cardModel ->
                  visibility = View.VISIBLE
                  uiModel = cardModel
                }
              }
            }
          }
          is ErrorState -> {
            fragment.run {
              binding.loyaltyCardView.uiModel = state.loyaltyCardUiModel
              // Unlike the card branch, a null model here both clears the card's model and hides
              // the card.
              binding.loyaltyCardView.visibility = if (state.loyaltyCardUiModel == null) View.GONE else View.VISIBLE
              binding.loyaltyCardView.setRadiusRes(R.dimen.loyalty_card_corner_radius, 30)

              binding.splashBraveLinView.run {
                // A string resource wins over the plain string, so titleString shows only when
                // titleRes is null; the description follows the same rule.
                title = state.titleRes?.let { res -> getString(res) } ?: state.titleString
                description = state.messageRes?.let { res -> getString(res) } ?: state.messageString
                icon = ContextColors.getDrawable(requireContext(), state.iconRes)
                button = getString(state.actionTextRes)
                isVisibleActionButton = state.isVisibleButtonProceed
                visibility = View.VISIBLE
                errorType = state.type
              }
              // Card mode is switched off only after the error view is filled and shown.
              fragment.setCardState(false, null)
            }
          }
          else -> Unit
        }
      }
      else -> {
        val effect = value as ErrorEventBase
        when (effect) {
          // Every other event is ignored.
          OpenAppsMarket -> fragment.requireContext().openAppsMarket()
          else -> Unit
        }
      }
    }
  }
}
