package app.teldelio

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import app.teldelio.alert.TelteTiaAlertActionMapper
import app.settings3.Marker
import app.teldelio.model.ScreenState
import app.dispatch4.ShowMessageAction
import app.dispatch4.ShowModelAction
import app.cards.PartnerCard
import app.cards.StoreCard
import app.common.BindingRunnable
import app.events2.CarouselActionHandler
import app.module.Effect
import ru.av.feature.auth.screens.teltetia.view.TelteTiaFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment

/** [kind] 0 renders screen states, any other value handles one-off effects. */
class TeldeLioStateObserver(
    val fragment: TelteTiaFragment,
    val kind: Int,
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // Any value that is not a Marker throws ClassCastException here. Marker values
                // that are neither ShowModelAction nor ScreenState are ignored.
                when (val state = value as Marker) {
                    is ShowModelAction -> {
                        val uiModel = state.uiModel
                        val binding = fragment.binding
                        fragment.setLoading(false)
                        // Visibility and checked state follow from comparing selectedCard with
                        // ownCard and familyCard. If it matches neither, both radios end up
                        // unchecked. If ownCard equals familyCard, both end up checked.
                        binding.textViewSelfCardInfoBlock.isVisible =
                            uiModel.selectedCard == uiModel.ownCard
                        binding.groupFamilyCardAdditionalInfo.isVisible =
                            uiModel.selectedCard == uiModel.familyCard
                        fragment.binding.apply {
                            textViewCardLabel.setText(
                                if (uiModel.ownCard is PartnerCard) {
                                    R.string.main_card_pick_partner_label
                                } else {
                                    R.string.main_card_pick_self_card_label
                                }
                            )
                            imageViewCardIcon.setImageResource(
                                if (uiModel.ownCard is PartnerCard) {
                                    R.drawable.ic_aeroflot
                                } else {
                                    R.drawable.ic_vkusomania
                                }
                            )
                            textViewSelfCardInfoBlock
                                .setText(
                                    when {
                                        uiModel.ownCard is StoreCard ->
                                            R.string.main_card_pick_self_card_info_block
                                        else ->
                                            R.string.main_card_pick_partner_card_info_block
                                    }
                                )
                        }
                        binding.radioSelf.isChecked = uiModel.selectedCard == uiModel.ownCard
                        binding.radioFamily.apply {
                            isChecked = uiModel.selectedCard == uiModel.familyCard
                            if (isChecked) {
                                // Posted so it runs after the current update, and only while the
                                // family card is selected.
                                binding.divider.post(BindingRunnable(binding, 13))
                            }
                        }
                        binding.checkBoxEnabled.isChecked = uiModel.optionChecked
                    }
                    is ScreenState -> fragment.setLoading(true)
                }
            }
            else -> {
                // Any effect that is not a ShowMessageAction throws ClassCastException here.
                val effect = (value as Effect) as ShowMessageAction
                val config = BottomSheetConfig()
                // The sheet cannot be dismissed by swiping.
                config.swipeEnabled = false
                val dialog = BaseBottomSheetDialog.newInstance(config)
                dialog.setContentFragment(
                    MessageFragment.createMessageFragment(
                        message = effect.message,
                        alertButtonsActionProcessor =
                        CarouselActionHandler(
                            fragment.actionProcessor,
                            TelteTiaAlertActionMapper
                        )
                    )
                )
                // Each effect shows a new dialog under this tag, with no check for one already
                // showing.
                dialog.showDialog(fragment.childFragmentManager, "TelteTiaAlert")
            }
        }
    }
}
