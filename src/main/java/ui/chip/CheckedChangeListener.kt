/*
 * Turns a CompoundButton's checked change into an event or call for one of several owners, chosen
 * by the integer kind fixed at construction. Each branch casts target to the type its kind
 * expects. A target that does not match its kind therefore throws ClassCastException on the first
 * toggle, not at construction. Chips, the BNPL order screen, address editing, checkout holders,
 * message screens, hybrid offer parts and toggle views all use this one class.
 */
package ui.chip

import address.edit.CheckedEvent
import android.widget.CompoundButton
import checkout.items.ContactInfoViewHolder
import checkout.items.DeliveryAddressViewHolder
import app.checkout.state.ContactInfoChecked
import app.checkout.state.DeliveryAddressChecked
import app.payment3.BnplCheckboxToggled
import app.payment3.OrderBnplBinding
import app.payment3.OrderBnplViewModel
import app.ui.OrderBnplFragment
import checkable.CheckedGroup
import chipgroup.GroupCheckedListener
import com.google.android.material.chip.Chip
import messages.MessageCheckboxToggled
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.cards.hybridofferpart.HybridOfferPartView
import ru.av.widgets.toggle.ToggleView
import ui.hybridofferpart.OnPartSelectionChanged

// One listener shared by several owners; kind selects how target handles the change.
class CheckedChangeListener(@JvmField val target: Any, @JvmField val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Any kind outside 0 to 6, negatives included, goes to the ToggleView branch.
        when (kind) {
            // When the chip's j is set, its group is updated first. Checking calls check, and
            // unchecking calls uncheck with the group's selectionRequired flag. The group is
            // notified only when that call returns true.
            0 -> {
                val chip = target as Chip
                val internalListener = chip.j
                if (internalListener != null) {
                    val listener = internalListener as GroupCheckedListener
                    if (checked) {
                        if ((listener.group as CheckedGroup).check(chip)) {
                            (listener.group as CheckedGroup).notifyCheckedChanged()
                        }
                    } else {
                        val group = listener.group as CheckedGroup
                        if (group.uncheck(chip, group.selectionRequired)) {
                            (listener.group as CheckedGroup).notifyCheckedChanged()
                        }
                    }
                }
                // This runs whether or not j was set, and is skipped when i is null.
                chip.i?.onCheckedChanged(button, checked)
            }
            // The view model is updated first, then the action button is enabled only while
            // checked.
            1 -> {
                val fragment = target as OrderBnplFragment
                (fragment.viewModel() as OrderBnplViewModel).dispatch(BnplCheckboxToggled(checked))
                (fragment.binding() as OrderBnplBinding).actionButton.isEnabled = checked
            }
            2 -> (target as AddressEditFragment).actionProcessor.accept(CheckedEvent(checked))
            3 -> (target as ContactInfoViewHolder).processor.accept(ContactInfoChecked(checked))
            4 -> (target as DeliveryAddressViewHolder).processor.accept(DeliveryAddressChecked(checked))
            // The safe call drops the change when processor is null.
            5 -> (target as MessageFragment).processor?.accept(MessageCheckboxToggled(checked))
            6 -> {
                val view = target as HybridOfferPartView
                val uiModel = view.uiModel
                // With no uiModel the event cannot be built, so the change is dropped.
                if (uiModel != null) {
                    view.processor?.accept(OnPartSelectionChanged(uiModel, checked))
                }
            }
            else -> (target as ToggleView).onCheckedChange?.invoke(checked)
        }
    }
}
