/*
 * Applies redeem-catalog screen state to the fragment's views, or takes effects when kind is not
 * zero. Loading shows the skeleton. A DataState fills the bonus texts, the redeem button, the
 * discount view and the list, then hides the skeleton.
 */
package ui.redeem.catalog

import androidx.lifecycle.Observer
import app.coroutines.ToStringHelper
import app.module.Effect
import app.product3.ErrorUiModel
import app.redeem2.DataState
import app.redeem2.Loading
import app.redeem2.RedeemState as ScreenState
import formatting.toAmountString
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment

class RedeemCatalogStateObserver(
    val fragment: RedeemCatalogFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any non-zero kind reads value as an Effect, passes it to consume and then always throws
        // NoWhenBranchMatchedException.
        if (kind != 0) {
            val effect = value as Effect
            ToStringHelper.consume(effect)
            // No effect type is handled by this screen
            throw NoWhenBranchMatchedException()
        }
        val screenState = value as ScreenState
        if (screenState == Loading) {
            fragment.setSkeletonVisible(true)
            return
        }
        // A state that is neither Loading nor DataState throws here.
        val dataState = (screenState as? DataState)
            ?: throw NoWhenBranchMatchedException()
        val uiState = dataState.uiModel
        val bonuses = uiState.availableBonuses
        val b = fragment.binding
        b.availableBonusesText.text = bonuses.toAmountString()
        b.appliedBonusesText.text = uiState.totalAppliedBonuses.toAmountString()
        val redeemButton = uiState.redeemButton
        // While the button model is loading, progress replaces the button. Otherwise progress
        // stops and the enabled flag comes from the model.
        if (redeemButton.loading) {
            b.redeemButton.startProgress()
        } else {
            b.redeemButton.stopProgress(isEnabled = redeemButton.enabled)
        }
        b.totalDiscountView.uiModel = uiState.totalDiscount
        val adapter = fragment.catalogAdapter
        val uiModel1 = adapter.currentList.find { it is ErrorUiModel }
        // If the old list has no error item, uiModel1 is null. A new error at index 3 gives
        // uiModel2 = 3, so the list scrolls to position 3 once the commit callback runs.
        val uiModel2 = uiState.items.indexOfFirst { it is ErrorUiModel }
        adapter.submitList(
            uiState.items,
            // scheduling.DeferredTask's kind 1: a new error item is scrolled to.
            Runnable { if (uiModel2 != -1 && uiModel1 != uiState.items[uiModel2]) b.recyclerViewPrileLia.scrollToPosition(uiModel2) }
        )
        // This runs as soon as submitList returns, without waiting for the commit callback passed
        // above.
        fragment.setSkeletonVisible(false)
    }
}
