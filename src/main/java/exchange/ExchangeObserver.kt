/*
 * Observes two streams for an ExchangeFragment, with the index choosing the stream. Index 0
 * handles one-shot effects: it hides the keyboard or shows a message in the activity. Any other
 * index renders the screen state. A ScreenEvent shows the content and the main button, an ItemType
 * swaps them for the error view, and a FlowRetry stops the button's progress and leaves it
 * disabled. A value of any other type fails the cast and throws ClassCastException.
 */
package exchange

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import selrolin.EmptyReviewsUiModel
import selrolin.ExchangeEffect
import selrolin.FlowRetry
import selrolin.ItemType
import selrolin.NavigationButtonToDuplicateProductUiModel
import selrolin.ProfileScreenState
import selrolin.ScreenEvent
import clicks.ScreenClickListener
import app.module.Effect
import helpers.NavigationHelper
import keyboard.Keyboard
import ru.av.feature.loyalty.screens.exchange.view.ExchangeFragment

class ExchangeObserver(
    val fragment: ExchangeFragment,
    val index: Int
) : Observer<Any?> {

    // index 0 observes one-shot effects, any other index observes the screen state
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val effect = value as Effect as ExchangeEffect
                when (effect) {
                    NavigationButtonToDuplicateProductUiModel -> {
                        fragment.apply {
                            // The keyboard is hidden using the recycler view from the fragment's
                            // binding.
                            Keyboard.hide(this, getBinding().exchangeRecyclerView)
                        }
                    }
                    is EmptyReviewsUiModel -> {
                        val message = effect.message
                        // The message goes to the host activity, so the fragment must be attached
                        // when this runs.
                        NavigationHelper.showMessage(fragment.requireActivity(), message)
                    }
                }
            }
            else -> {
                when (val state = value as ProfileScreenState) {
                    is ScreenEvent -> {
                        // These visibility flags are the opposite of the ItemType branch, so each
                        // state fully overrides the other's layout.
                        fragment.getBinding().apply {
                            exchangeErrorView.isVisible = false
                            frameMainAction.isVisible = true
                            exchangeRecyclerView.isVisible = true
                            // The adapter gets the state's items as a new list to show.
                            fragment.cardTypesAdapter.submitList(state.items)

                            buttonMainAction.apply {
                                uiModel = state.mainActionUiModel
                                // A new click listener is made for each state, so the button
                                // always acts on the latest state.
                                setOnClickListener(ScreenClickListener(11, fragment, state))
                            }
                        }
                    }
                    is ItemType -> {
                        fragment.getBinding().apply {
                            exchangeErrorView.isVisible = true
                            frameMainAction.isVisible = false
                            exchangeRecyclerView.isVisible = false
                        }
                    }
                    is FlowRetry -> fragment.getBinding().buttonMainAction.stopProgress(enabled = false)
                }
            }
        }
    }
}
