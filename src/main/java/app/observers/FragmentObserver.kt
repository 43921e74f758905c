/*
 * Feeds each value from a LiveData to one screen, chosen by the kind given at construction: 0
 * passes a LocationState to StoreLocatorListFragment.render, 1 fills the warning dialog of
 * WarningDeliveryTypeFragment, and any other number passes a RouletteViewState to
 * BoughtAttemptsFragment.render. The fragment and the value are both cast without checks. So the
 * observer must be built with the fragment and registered on the data that match its kind, or
 * onChanged throws ClassCastException.
 */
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
import app.storelocator2.LocationState
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.storelocator.screens.list.view.StoreLocatorListFragment
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryTypeFragment
import ru.av.roulette.screens.telbelix.BoughtAttemptsFragment
import ru.av.vkusomania.R
import java.util.Locale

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
                // Shadows the property with the concrete screen type so its binding can be
                // reached.
                val fragment = fragment as WarningDeliveryTypeFragment

                when (state) {
                    is WarningDialogHidden -> Unit
                    is WarningDialogContent -> {
                        // When imageRes is null the image view keeps whatever visibility it had,
                        // since it is never hidden here.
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
            // Moved into the screen (BoughtAttemptsFragment.render).
            else -> (fragment as BoughtAttemptsFragment).render(t as RouletteViewState)
        }
    }
}
