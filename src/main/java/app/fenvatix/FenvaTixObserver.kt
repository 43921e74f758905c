package app.fenvatix

import androidx.lifecycle.Observer
import app.addcard.ButtonTextEffect
import app.addcard.FenvaTixEffect
import app.addcard.FenvaTixLoadedState
import app.addcard.FenvaTixLoadingState
import app.addcard.FenvaTixState
import app.addcard.OpenBrowserAction
import app.addcard.SetButtonLoadingEffect
import app.buttontext.ButtonTextProvider
import app.feed.holders.ItemClickListener
import helpers.NavigationHelper
import app.snackbar.showSnackbar
import app.style.StyleBuilder
import ru.av.feature.loyalty.screens.addition.view.FenvaTixFragment
import ru.av.vkusomania.R

/**
 * Kind 0 renders FenvaTixState values and every other kind handles FenvaTixEffect values.
 * A value of the wrong type throws ClassCastException on the cast.
 */
class FenvaTixObserver(
    private val fragment: FenvaTixFragment,
    private val kind: Int
) : Observer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val state = value as FenvaTixState
                when (state) {
                    is FenvaTixLoadedState -> {
                        fragment.requireBinding().buttonMainAction.stopProgress()
                        fragment.fenvaTixAdapter.submitList(state.items)
                        val button = fragment.requireBinding().buttonMainAction
                        button.setUiModel(state.buttonModel)
                        // Every loaded state leaves the button disabled until a
                        // ButtonTextEffect.Enabled effect arrives.
                        button.isEnabled = false
                        // The listener is rebound on each loaded state, so a click acts on the
                        // latest state.
                        button.setOnClickListener(ItemClickListener(7, fragment, state))
                    }
                    is FenvaTixLoadingState -> {
                        fragment.requireBinding().buttonMainAction.startProgress()
                    }
                    else -> Unit
                }
            }
            else -> {
                val effect = value as FenvaTixEffect

                // This when is used as an expression through the trailing let, so the compiler
                // requires every effect case to be covered. A new effect type won't compile until
                // it is handled here.
                when (effect) {
                    is SetButtonLoadingEffect -> {
                        if (effect.isLoading) {
                            fragment.requireBinding().buttonMainAction.startProgress()
                        } else {
                            fragment.requireBinding().buttonMainAction.stopProgress()
                        }
                    }
                    ButtonTextEffect.Enabled -> {
                        val buttonText = ButtonTextProvider.enabledText()
                        fragment.requireBinding().buttonMainAction.setText(buttonText.titleResourceId)
                        fragment.requireBinding().buttonMainAction.isEnabled = true
                    }
                    ButtonTextEffect.Disabled -> {
                        val buttonText = ButtonTextProvider.disabledText()
                        fragment.requireBinding().buttonMainAction.setText(buttonText.titleResourceId)
                        fragment.requireBinding().buttonMainAction.isEnabled = false
                    }
                    is OpenBrowserAction -> {
                        NavigationHelper.openUrl(fragment.requireContext(), effect.url)
                    }
                    ButtonTextEffect.CardAdded -> {
                        // The button stays disabled after a successful addition.
                        fragment.requireBinding().buttonMainAction.stopProgress(isEnabled = false)
                        // Dismissing the snackbar runs FenvaTixDependencies kind 1, which
                        // sends NavigateBackEvent. The screen is left only after the snackbar goes
                        // away.
                        StyleBuilder().apply {
                            textResId = R.string.adding_card_successful_snackbar_text
                            type = 3
                        }.build().let { style ->
                            fragment.requireBinding().snakbarContainer.showSnackbar(
                                style,
                                onDismiss = FenvaTixDependencies(fragment, 1) as () -> Unit
                            ).show()
                        }
                    }
                }.let {}
            }
        }
    }
}
