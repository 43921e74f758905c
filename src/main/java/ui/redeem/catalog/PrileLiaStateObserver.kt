package ui.redeem.catalog

import androidx.lifecycle.Observer
import app.coroutines.ToStringHelper
import app.module.Effect
import app.product3.ErrorUiModel
import app.redeem2.DataState
import app.redeem2.Loading
import app.redeem2.ScreenState
import formatting.Preconditions
import ru.av.feature.redeembonuspoints.screens.prilelia.view.PrileLiaFragment
import scheduling.DeferredTask

/**
 * Serves two streams. Kind 0 renders screen states, and any other kind receives effects.
 */
class PrileLiaStateObserver(
    val fragment: PrileLiaFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) {
            // Any emitted effect is passed to ToStringHelper.consume and then ends in
            // NoWhenBranchMatchedException.
            val effect = value as Effect
            ToStringHelper.consume(effect)
            // No effect type is handled by this screen
            throw NoWhenBranchMatchedException()
        }
        val screenState = value as ScreenState
        // Loading only shows the skeleton and returns, leaving the previously bound data under it.
        if (screenState == Loading) {
            fragment.setSkeletonVisible(true)
            return
        }
        // A state that is neither Loading nor DataState throws.
        val dataState = (screenState as? DataState)
            ?: throw NoWhenBranchMatchedException()
        val uiState = dataState.uiModel
        val bonuses = uiState.availableBonuses
        val b = fragment.bindingDelegate.getValue(fragment, PrileLiaFragment.bindingProperties[0])
        b.availableBonusesText.text = Preconditions.formatAmount(bonuses)
        b.appliedBonusesText.text = Preconditions.formatAmount(uiState.totalAppliedBonuses)
        val redeemButton = uiState.redeemButton
        if (redeemButton.loading) {
            b.redeemButton.startProgress()
        } else {
            b.redeemButton.stopProgress(enabled = redeemButton.enabled)
        }
        b.totalDiscountView.setUiModel(uiState.totalDiscount)
        val adapter = fragment.catalogAdapter
        // The old list's error item, the new error item and its index go to the DeferredTask
        // passed with the new list. The new item is null when the index is -1.
        val uiModel1 = adapter.currentList.find { it is ErrorUiModel }
        val uiModel2 = uiState.items.indexOfFirst { it is ErrorUiModel }
        adapter.submitList(
            uiState.items,
            DeferredTask(
                if (uiModel2 != -1) uiState.items[uiModel2] else null,
                uiModel1,
                b,
                uiModel2
            )
        )
        // Hidden as soon as submitList returns, which can be before the list diff has been
        // applied.
        fragment.setSkeletonVisible(false)
    }
}
