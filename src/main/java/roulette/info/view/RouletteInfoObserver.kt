/*
 * Drives a RouletteInfoFragment from observed values: screen states fill the fragment's adapter
 * and footer views, and side effects open a link through NavigationHelper. Each value is cast to
 * the class that type selects, so a value of any other class throws ClassCastException.
 */
package roulette.info.view

import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.Observer
import helpers.NavigationHelper
import roulette.OpenBrowser
import roulette.RouletteInfoBase
import roulette.RouletteInfoData
import roulette.RouletteInfoLoading
import ru.av.roulette.screens.info.view.RouletteInfoFragment

// Type 0 observes the screen state, any other type observes side effects.
class RouletteInfoObserver(
    private val fragment: RouletteInfoFragment,
    private val type: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> renderState(value as RouletteInfoBase)
            else -> onSideEffect(value as OpenBrowser)
        }
    }

    private fun renderState(state: RouletteInfoBase) {
        // A loading state leaves the current list and footer exactly as they were.
        when (state) {
            is RouletteInfoLoading -> Unit
            is RouletteInfoData -> {
                fragment.adapter.submitList(state.rouletteInfoItems)
                val binding = fragment.binding
                val footer = state.footerUiModel
                // Visibility is set on every render, so a null footer hides the container and a
                // later non-null footer shows it again.
                if (footer != null) {
                    binding.constraintLayoutRouletteInfoFooterContainer.visibility = View.VISIBLE
                    // A null background color keeps whatever background the container already had.
                    footer.backgroundColor?.let {
                        binding.constraintLayoutRouletteInfoFooterContainer.setBackgroundColor(it)
                    }
                    val buttonStyle = footer.button
                    val actionButton = binding.buttonRouletteInfoFooterAction
                    actionButton.text = buttonStyle.text
                    actionButton.isEnabled = footer.isButtonEnabled
                    // A disabled button keeps the tint and text color from the last enabled
                    // render.
                    if (footer.isButtonEnabled) {
                        // An enabled footer with no background color clears the tint list to null.
                        actionButton.backgroundTintList = buttonStyle.backgroundColor?.let { ColorStateList.valueOf(it) }
                        buttonStyle.textColor?.let { actionButton.setTextColor(it) }
                    }
                    // The listener is replaced on each render and calls back into the fragment.
                    actionButton.setOnClickListener { fragment.onFooterClick() }
                } else {
                    binding.constraintLayoutRouletteInfoFooterContainer.visibility = View.GONE
                }
            }
        }
    }

    private fun onSideEffect(sideEffect: OpenBrowser) {
        when (sideEffect) {
            is OpenBrowser -> this.openSite(sideEffect.link)
        }
    }

    private fun openSite(url: String) {
        // requireContext throws if the fragment is not attached to a context.
        NavigationHelper.openUrl(fragment.requireContext(), url)
    }
}
