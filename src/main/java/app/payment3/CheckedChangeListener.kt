/*
 * Routes one CompoundButton checked-change callback to one of eleven behaviours chosen by kind,
 * casting target and payload to the types that branch expects. Most branches wrap the new checked
 * state or the bound item in an action and hand it to the target's processor. Kind 9 instead keeps
 * a nested radio group single-choice and syncs the payment method selection. A kind paired with
 * the wrong target or payload type fails with ClassCastException at the first callback, not at
 * construction.
 */
package app.payment3

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import app.address3.SavedAddressUiModel
import app.addresses2.OnSelectAddress
import app.benefits.holders.FamilyMemberSecondaryViewHolder
import app.benefits.holders.FamilyMemberViewHolder
import app.benefits.holders.TakeMySelfViewHolder
import app.benefits.settings.CheckChangedAction
import app.checkout.addresses.SavedAddressViewHolder
import app.checkout.options.CommunicationMethodViewHolder
import app.checkout.options.PassIsRequiredViewHolder
import app.dispatch3.AdditionalOptionProductEnabledAction
import app.dispatch3.CommunicationMethodChangedAction
import app.dispatch3.PassIsRequiredChangedAction
import app.payment2.PaymentMethodChange
import app.payment2.PaymentMethodType
import app.settings6.viewholder.SwitchSettingViewHolder
import app.settings6.SwitchSettingItemUiModel
import app.settings7.SwitchSettingEvent
import app.ui.PartsOrderBnplFragment
import app.ui.model2.CommunicationMethodUiModel
import app.ui.model2.OptionsItemUiModel
import app.ui.model2.PassIsRequiredItemUiModel
import model.listitem.FamilyMemberItem
import model.listitem.TakeMySelfItem
import offer.hybrid.CheckedChangedEvent
import offer.hybrid.HybridOfferBySubscriptionUiModel
import ru.av.widget.paymentmethod.NestedRadioGroup
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widgets.promotion.hybrid.HybridOfferBySubscriptionView
import additionaloptions.AdditionalOptionViewHolder

class CheckedChangeListener(
  val kind: Int,
  val target: Any,
  val payload: Any,
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      // The agreement check box follows this button: unchecking disables it, and the fragment's
      // view model is told the new state.
      0 -> {
        (target as PartsOrderBnplBinding).agreementCheckBox.isEnabled = isChecked
        (payload as PartsOrderBnplFragment).viewModel.handleEvent(
            UpdateCheckBoxAgreementStatus(
                isChecked = isChecked,
            )
        )
      }
      1 -> (target as CommunicationMethodViewHolder).actionProcessor.handle(
            CommunicationMethodChangedAction(
                code = (payload as CommunicationMethodUiModel).featureCode,
                value = isChecked,
            )
        )
      2 -> (target as PassIsRequiredViewHolder).actionProcessor.handle(
            PassIsRequiredChangedAction(
                code = (payload as PassIsRequiredItemUiModel).featureCode,
                value = isChecked,
            )
        )
      3 -> (target as AdditionalOptionViewHolder).actionProcessor.handle(
            AdditionalOptionProductEnabledAction(
                code = (payload as OptionsItemUiModel).featureCode,
                value = isChecked,
            )
        )
      // Unlike kinds 1 to 3, the address action ignores isChecked, so both checking and unchecking
      // send the same OnSelectAddress.
      4 -> (target as SavedAddressViewHolder).actionProcessor.handle(
            OnSelectAddress(
                data = payload as SavedAddressUiModel,
            )
        )
      // Kinds 5 to 7 pass only the item, so the handler gets no checked state.
      5 -> (target as FamilyMemberViewHolder).processor.handle(
            CheckChangedAction(
                item = payload as FamilyMemberItem,
            )
        )
      6 -> (target as FamilyMemberSecondaryViewHolder).processor.handle(
            CheckChangedAction(
                item = payload as FamilyMemberItem,
            )
        )
      7 -> (target as TakeMySelfViewHolder).processor.handle(
            CheckChangedAction(
                item = payload as TakeMySelfItem,
            )
        )
      // The payload is used twice: once for its settingType2 and once as the whole item.
      8 -> (target as SwitchSettingViewHolder).processor.handle(
            SwitchSettingEvent(
                settingType = (payload as SwitchSettingItemUiModel).settingType2,
                isChecked = isChecked,
                item = payload,
            )
        )
      9 -> {
        // Only a button becoming checked does anything here. An uncheck is ignored, including the
        // one set below on the previous button if that button shares this listener.
        if (isChecked) {
          val view = (target as NestedRadioGroup)
          val child = payload as View
          val checkedId = view.checkedId
          // -1 means no button is checked yet, so there is nothing to clear. For example,
          // checkedId 3 and a tap on 5 unchecks 3, checks 5 and stores 5.
          if (checkedId != -1) {
            (view.buttonsById.get(checkedId) as RadioButton?)?.run { this.isChecked = false }
          }
          (view.buttonsById.get(buttonView.id) as RadioButton?)?.run { this.isChecked = true }

          // Set the new checked ID.
          view.checkedId = buttonView.id

          // Notify the appropriate listeners.
          val listener = view.onCheckedChangeListener
          if (listener != null) {
            // The method is looked up by the payload child's id, which may differ from the
            // buttonView id used above.
            val id = (child as RadioButton).id
            val paymentMethodsView = listener as PaymentMethodsView
            val method = paymentMethodsView.paymentInfo?.paymentMethods?.firstOrNull { it.id == id }
            if (method != null) {
              // An already selected method sends no PaymentMethodChange; the visibility and list
              // updates below still run.
              if (!method.isSelected) {
                paymentMethodsView.actionProcessor?.handle(PaymentMethodChange(method))
              }
              // Only the chosen method and Sber Pay stay visible.
              for ((paymentMethod, methodView) in paymentMethodsView.methodViews) {
                methodView.visibility =
                    if (paymentMethod == method || paymentMethod.type == PaymentMethodType.SBER_PAY) {
                      View.VISIBLE
                    } else {
                      View.GONE
                    }
              }
              val paymentInfo = paymentMethodsView.paymentInfo
              // The payment info is rebuilt so that exactly the matched id is marked selected; a
              // null paymentInfo passes null.
              paymentMethodsView.setPaymentMethods(
                  paymentInfo?.copy(
                      paymentMethods = paymentInfo.paymentMethods.map {
                        it.copy(isSelected = it.id == method.id)
                      }
                  )
              )
            }
          }
        }
      }
      else -> (target as HybridOfferBySubscriptionView).actionProcessor?.handle(
            CheckedChangedEvent(
                data = (payload as HybridOfferBySubscriptionUiModel).run {
                    // Any other kind copies the hybrid offer with selected set to the new state; a
                    // null actionProcessor drops the event.
                    copy(
                        selected = isChecked,
                    )
                },
            )
        )
    }
  }
}
