/*
 * Drives the main-card pick screen from two streams. With kind 0 it renders screen states onto the
 * fragment's binding; with any other kind it shows each message effect in a bottom sheet whose
 * buttons send actions back through the fragment's actionProcessor. Each model sets loading,
 * visibility, label, logo, info text, radio and switch states, so every state redraws all of these
 * views.
 */
package app.teldelio

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import app.dispatch4.AdditionalOptionUiModel
import app.dispatch4.InitialMainCardState
import app.dispatch4.NavigationButtonToDuplicateProductUiModel
import app.dispatch4.ShowMessageAction
import app.dispatch4.ShowModelAction
import loyalty.card.AeroflotCard as PartnerCard
import loyalty.card.VkusomaniaCard as StoreCard
import app.module.Effect
import ru.av.feature.auth.screens.teltetia.view.MainCardPickFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment

/** [kind] 0 renders screen states, any other value handles one-off effects. */
class MainCardPickStateObserver(
    val fragment: MainCardPickFragment,
    val kind: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // Any value that is not a card pick state throws ClassCastException here.
                when (val state = value as NavigationButtonToDuplicateProductUiModel) {
                    is ShowModelAction -> {
                        val uiModel = state.model
                        val binding = fragment.binding
                        // Loading is turned off before the views are filled, and only
                        // InitialMainCardState turns it back on.
                        fragment.setLoading(false)
                        // Visibility and checked state follow from comparing selectedCard with
                        // primaryCard and familyCard. If it matches neither, both radios end up
                        // unchecked. If primaryCard equals familyCard, both end up checked.
                        binding.textViewSelfCardInfoBlock.isVisible =
                            uiModel.selectedCard == uiModel.primaryCard
                        binding.groupFamilyCardAdditionalInfo.isVisible =
                            uiModel.selectedCard == uiModel.familyCard
                        fragment.binding.apply {
                            // Label and logo depend on whether primaryCard is a PartnerCard, but
                            // the info text checks for StoreCard. A primary card of neither type
                            // therefore gets the self-card label and logo but the partner info
                            // text.
                            textViewSelfCardLabel.setText(
                                if (uiModel.primaryCard is PartnerCard) {
                                    R.string.main_card_pick_partner_label
                                } else {
                                    R.string.main_card_pick_self_card_label
                                }
                            )
                            imageViewSelfCardLogo.setImageResource(
                                if (uiModel.primaryCard is PartnerCard) {
                                    R.drawable.ic_aeroflot_logo
                                } else {
                                    R.drawable.ic_vkusomania_logo
                                }
                            )
                            textViewSelfCardInfoBlock
                                .setText(
                                    when {
                                        uiModel.primaryCard is StoreCard ->
                                            R.string.main_card_pick_self_card_info_block
                                        else ->
                                            R.string.main_card_pick_partner_card_info_block
                                    }
                                )
                        }
                        binding.radioButtonSelfCard.isChecked = uiModel.selectedCard == uiModel.primaryCard
                        binding.radioButtonFamilyCard.apply {
                            isChecked = uiModel.selectedCard == uiModel.familyCard
                            if (isChecked) {
                                // Posted so it runs after the current update, and only while the
                                // family card is selected: the bonuses' switch below is scrolled to.
                                binding.scrollViewTelteTia.post {
                                    binding.scrollViewTelteTia.smoothScrollTo(0, binding.switchTransferBonuses.bottom)
                                }
                            }
                        }
                        // Set on every state, whichever card is selected; the posted scroll reads
                        // the switch's bottom only when it runs.
                        binding.switchTransferBonuses.isChecked = uiModel.transferBonuses
                    }
                    // The loading state changes nothing else, so the views keep whatever the last
                    // model set.
                    InitialMainCardState -> fragment.setLoading(true)
                }
            }
            else -> {
                // Any value that is not a ShowMessageAction makes one of these casts throw
                // ClassCastException.
                val effect = (value as Effect) as ShowMessageAction
                val config = BottomSheetConfig()
                config.swipeEnabled = false
                // dialog is captured by the negative-click lambda, and only that path dismisses it
                // here; the positive click just sends CONFIRM_SELECTION.
                val dialog = BaseBottomSheetDialog.newInstance(config)
                // The alert's buttons confirm the choice or close the alert.
                dialog.setContentFragment(
                    MessageFragment.createMessageFragment(
                        arguments = effect.arguments,
                        onPositiveClick = { fragment.actionProcessor.handle(AdditionalOptionUiModel.CONFIRM_SELECTION) },
                        onNegativeClick = { dialog.dismiss(); fragment.actionProcessor.handle(AdditionalOptionUiModel.CLOSE_CLICK) },
                    )
                )
                // Shown through the fragment's childFragmentManager under the tag TelteTiaAlert;
                // every effect creates a new dialog.
                dialog.showSheet(fragment.childFragmentManager, "TelteTiaAlert")
            }
        }
    }
}
