/*
 * Applies card-addition screen updates to a CardAdditionFragment's views; kind 0 observes states
 * and any other kind observes one-off effects. A loaded state fills the list and installs the
 * button model and click handler, but leaves the button disabled; only the Enabled effect turns it
 * on. Progress on the main button is started and stopped by both states and effects. After a card
 * is added, a snackbar is shown, and its dismissal navigates back through CardAdditionDependencies
 * kind 1.
 */
package app.fenvatix

import androidx.lifecycle.Observer
import app.addcard.ButtonTextEffect
import app.addcard.CardAdditionEffect
import app.addcard.CardAdditionLoadedState
import app.addcard.CardAdditionLoadingState
import app.addcard.CardAdditionState
import app.addcard.AddCardClickedAction
import app.addcard.OpenBrowserAction
import app.addcard.SetButtonLoadingEffect
import optionproviders.ButtonTextProvider
import helpers.NavigationHelper
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment
import ru.av.vkusomania.R

class CardAdditionObserver(
    private val fragment: CardAdditionFragment,
    private val kind: Int
) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // A value of another class throws ClassCastException here, so each instance must
                // observe only the stream its kind expects.
                val state = value as CardAdditionState
                when (state) {
                    is CardAdditionLoadedState -> {
                        fragment.binding.buttonMainAction.stopProgress()
                        fragment.cardAdditionAdapter.submitList(state.items)
                        val button = fragment.binding.buttonMainAction
                        button.uiModel = state.buttonModel
                        // Each new loaded state disables the button again, so an Enabled effect
                        // must follow before the click handler can fire.
                        button.isEnabled = false
                        // The listener captures this state's cardType, and the next loaded state
                        // replaces it.
                        button.setOnClickListener { fragment.actionProcessor.handle(AddCardClickedAction(state.cardType)) }
                    }
                    is CardAdditionLoadingState -> {
                        fragment.binding.buttonMainAction.startProgress()
                    }
                    else -> Unit
                }
            }
            else -> {
                val effect = value as CardAdditionEffect

                // This when is used as an expression through the trailing let; CardAdditionEffect is open,
                // so an effect of another kind is ignored.
                when (effect) {
                    is SetButtonLoadingEffect -> {
                        if (effect.isLoading) {
                            fragment.binding.buttonMainAction.startProgress()
                        } else {
                            fragment.binding.buttonMainAction.stopProgress()
                        }
                    }
                    // ButtonTextEffect entries are matched by equality against these constants,
                    // while the other effects are matched by type.
                    ButtonTextEffect.Enabled -> {
                        val buttonText = ButtonTextProvider.enabledText()
                        fragment.binding.buttonMainAction.setText(buttonText.titleResourceId)
                        fragment.binding.buttonMainAction.isEnabled = true
                    }
                    ButtonTextEffect.Disabled -> {
                        val buttonText = ButtonTextProvider.disabledText()
                        fragment.binding.buttonMainAction.setText(buttonText.titleResourceId)
                        fragment.binding.buttonMainAction.isEnabled = false
                    }
                    is OpenBrowserAction -> {
                        NavigationHelper.openUrl(fragment.requireContext(), effect.url)
                    }
                    ButtonTextEffect.CardAdded -> {
                        // The button stays disabled, so the card cannot be submitted again unless
                        // another effect enables it.
                        fragment.binding.buttonMainAction.stopProgress(isEnabled = false)
                        // The cast succeeds because function types are erased at runtime, and kind
                        // 1 returns Unit after sending NavigateBackEvent.
                        val onDismiss = CardAdditionDependencies(fragment, 1) as () -> Unit
                        Snackbar.make(fragment.binding.snakbarContainer, R.string.adding_card_successful_snackbar_text, Snackbar.LENGTH_SHORT)
                            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                // The dismissal event code is ignored, so a swipe, a timeout or
                                // any other dismissal navigates back.
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) = onDismiss()
                            }).show()
                    }
                    else -> Unit
                }.let {}
            }
        }
    }
}
