package app.observers

import images.loadImage
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.events7.WarningDialogContent
import app.events7.WarningDialogHidden
import app.events7.WarningDialogState
import app.roulette5.RouletteEmptyState
import app.roulette5.RouletteState
import app.roulette5.RouletteViewState
import app.storelocator2.LocationLoaded
import app.storelocator2.LocationLoading
import app.storelocator2.LocationState
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.storelocator.screens.list.view.StoreLocatorListFragment
import ru.av.feature.warningdeliverytype.screens.splash.view.LorvaTroTypeFragment
import ru.av.roulette.screens.telbelix.TelbeLixFragment
import ru.av.vkusomania.R
import java.util.Locale

/**
 * Kind selects the casts for both the value and the fragment. A kind paired with the wrong state
 * or fragment type throws ClassCastException.
 */
class FragmentObserver(
    private val fragment: BaseFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            // Kind 0 (the store locator's list) moved into StoreLocatorListFragment.render.
            0 -> (fragment as StoreLocatorListFragment).render(t as app.storelocator2.LocationState)
            1 -> {
                val state = t as WarningDialogState
                val fragment = fragment as LorvaTroTypeFragment

                // The hidden state leaves the views as last set.
                when (state) {
                    is WarningDialogHidden -> Unit
                    is WarningDialogContent -> {
                        // The image view is made visible only when imageRes is present. With null,
                        // its visibility stays as it was.
                        state.imageRes?.let {
                            fragment.binding.warningImageView.isVisible = true
                            fragment.binding.warningImageView.setImageResource(it)
                        }
                        fragment.binding.titleTextView.setText(state.title)
                        fragment.binding.messageTextView.setText(state.message)
                        fragment.binding.actionButton.setText(state.buttonText)
                    }
                }
            }
            else -> {
                val state = t as RouletteViewState
                val fragment = fragment as TelbeLixFragment

                when (state) {
                    is RouletteState -> {
                        val model = state.model
                        val binding = fragment.binding
                        binding.textViewTitle.setText(model.title)
                        binding.textViewAmount.setText(
                            String.format(Locale.getDefault(), "%,d", model.amount)
                        )
                        binding.imageViewRoulette.loadImage(
                            url = model.imageUrl,
                            placeholder = R.drawable.ic_24_image
                        )
                        // The warning view and the buy button are never visible together, since
                        // both depend on canBuy.
                        binding.viewWarningView.isVisible = !model.canBuy
                        binding.buttonBuy.isVisible = model.canBuy
                        // First state hides the cancel button, second shows it with the buy button in progress
                        when (model.buyState.ordinal) {
                            0 -> {
                                binding.buttonCancel.isVisible = false
                                binding.buttonBuy.hideProgress()
                            }
                            1 -> {
                                binding.buttonCancel.isVisible = true
                                binding.buttonBuy.showProgress()
                            }
                        }
                    }
                    // The empty state leaves the views unchanged.
                    RouletteEmptyState -> Unit
                }
            }
        }
    }
}
