/*
 * Observes either screen states or one-off payment effects for OrderStatusFragment, depending on
 * kind. For kind 0 it casts the value to CheckoutState, hides every optional view and clears the
 * proceed button's loading state, then shows only what the current state needs, so views from an
 * earlier state never stay visible. For other kinds it casts the value to PaymentEffect and then
 * opens a payment URL, shows a message bottom sheet, or starts an invoice payment through the SPay
 * SDK. Clicks wired here go back through the fragment's actionProcessor.
 */
package app.checkout.orderstatus

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.cartpayment.ui.Cancelled
import app.cartpayment.ui.CheckoutState
import app.cartpayment.ui.Confirmed
import app.cartpayment.ui.Loading
import app.cartpayment.ui.NotPaid
import app.cartpayment.ui.OpenPaymentUrl
import app.cartpayment.ui.PaymentAction
import app.cartpayment.ui.PaymentEffect
import app.cartpayment.ui.ShowMessageScreen
import app.cartpayment.ui.StartSberPayFlow
import app.cartpayment.ui.Unknown
import app.module.Effect
import helpers.NavigationHelper.openUrl
import bottomsheet.BottomSheetConfig
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import spay.sdk.SPaySdkApp

/**
 * kind is fixed at construction, so one instance serves a single stream; pairing it with the wrong
 * stream makes the casts in onChanged throw.
 */
class OrderStatusObserver(val fragment: OrderStatusFragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // kind 0 renders screen states, any other kind handles one-off effects
        when (kind) {
            0 -> {
                // The cast is nullable, so a null value passes and, after the reset below, falls
                // into the else branch with every optional view left hidden.
                val t = value as CheckoutState?
                fragment.binding.also {
                    // Setting default values
                    it.layoutProgress.isVisible = false
                    it.paymentMethodsView.isVisible = false
                    it.buttonProceed.isVisible = false
                    it.buttonSberPay.isVisible = false
                    it.receiptView.isVisible = false
                    it.groupUnknownStatus.isVisible = false
                    it.textViewSupport.isVisible = false
                    it.textViewGratitude.isVisible = false
                    it.orderStatusFeedbackView.isVisible = false
                    it.warningViewErrorMessage.isVisible = false
                    // The reset includes the loading state; of the branches below, only NotPaid
                    // can pass a true loading flag to showActionButton.
                    it.buttonProceed.setLoading(false)

                    when (t) {
                        is Loading -> {
                            // textViewHeader is not part of the reset; in this method only the
                            // Loading branch writes it, with orderCode formatted into the header
                            // string.
                            it.textViewHeader.text = fragment
                                .requireContext().getString(R.string.order_status_loading_header, t.orderCode)
                            it.layoutProgress.isVisible = true
                        }

                        is Confirmed -> {
                            fragment.showReceipt(t.receiptViewUiModel)
                            fragment.showActionButton(R.string.order_status_to_main_screen_button_text, false)
                            it.orderStatusFeedbackView.isVisible = true
                            // The store-address click is wired only in the Confirmed state, and it
                            // sends STORE_ADDRESS to actionProcessor.
                            it.receiptView.setOnClickListenerMarketAddress { fragment.actionProcessor.handle(PaymentAction.STORE_ADDRESS) }
                        }

                        is Cancelled -> {
                            fragment.showReceipt(t.receiptViewUiModel)
                            fragment.showActionButton(R.string.order_status_move_to_history_button_text, false)
                            it.textViewSupport.isVisible = true
                            it.orderStatusFeedbackView.isVisible = false
                        }

                        is NotPaid -> {
                            fragment.showReceipt(t.receiptViewUiModel)
                            // isReservedSpecialOrder sets both the button text and setPickup on
                            // the payment methods view.
                            val isNavigateToPaymentBtn = t.receiptViewUiModel.isReservedSpecialOrder
                            // showActionButton is called only when the SberPay button is hidden.
                            // For example, with isSberPayButtonVisible true, buttonSberPay is
                            // shown and showActionButton is not called.
                            if (!t.isSberPayButtonVisible) {
                                val textId = when (isNavigateToPaymentBtn) {
                                    true -> R.string.order_status_special_order_button_text
                                    false -> R.string.order_status_next_button_text
                                }
                                fragment.showActionButton(textId, t.isProceedButtonLoading)
                            }
                            it.buttonSberPay.isVisible = t.isSberPayButtonVisible
                            with(it.paymentMethodsView) {
                                paymentMethods = t.paymentInfo
                                isVisible = true
                                setPickup(isNavigateToPaymentBtn)
                            }
                            it.orderStatusFeedbackView.isVisible = false
                            with(it.warningViewErrorMessage) {
                                val error = t.errorMessage
                                // A null errorMessage hides the warning and sets its text to an
                                // empty string; a non-null one shows the warning with that text.
                                isVisible = error != null
                                warningText = error.orEmpty()
                            }
                        }

                        is Unknown -> with(it) {
                            // Only the status icon and the unknown-status group are set here, and
                            // the icon comes from the state's delivery type.
                            imageViewStatus.setImageResource(t.deliveryTypeIconRes)
                            groupUnknownStatus.isVisible = true
                        }

                        else -> Unit
                    }
                }
            }

            else -> {
                val effect = value as Effect
                // A value that is not a PaymentEffect fails this cast, and PaymentEffect subtypes
                // other than the three handled throw NoWhenBranchMatchedException.
                when (val paymentEffect = effect as PaymentEffect) {
                    is OpenPaymentUrl -> openUrl(fragment.requireContext(), paymentEffect.url)

                    is ShowMessageScreen -> {
                        val message = paymentEffect.screenArguments
                        val config = BottomSheetConfig()
                        // isCancelable is always false for this sheet, while hasSwiper follows the
                        // effect.
                        config.isCancelable = false
                        config.hasSwiper = paymentEffect.hasSwiper
                        val dialog = BaseBottomSheetDialog.newInstance(config)
                        dialog.setContentFragment(
                            MessageFragment.createMessageFragment(
                                message,
                                onPositiveClick = { fragment.actionProcessor.handle(PaymentAction.INFO_LINK) },
                                onNegativeClick = null,
                            )
                        )
                        // The sheet is shown in the parent fragment manager under the fixed tag
                        // MessageFragment.
                        dialog.showSheet(fragment.parentFragmentManager, "MessageFragment")
                    }

                    is StartSberPayFlow -> {
                        val config = paymentEffect.config
                        // The invoice fields come from the effect's config, plus this app's
                        // package name and the default locale's language code; the outcome goes to
                        // a SberPayResultCallback holding the fragment and the effect's orderCode.
                        SPaySdkApp.getInstance().payWithBankInvoiceId(
                            fragment.requireContext(),
                            config.apiKey,
                            config.merchantLogin,
                            config.bankInvoiceId,
                            config.orderNumber,
                            fragment.requireContext().applicationContext.packageName,
                            Locale.getDefault().language,
                            SberPayResultCallback(fragment, paymentEffect.orderCode),
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
