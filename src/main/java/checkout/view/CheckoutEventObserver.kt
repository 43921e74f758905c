/*
 * Turns each value observed for the checkout fragment into view changes. The kind chosen at
 * construction decides the stream: 0 treats values as screen state, and any other number treats
 * them as one-off navigation effects. A Loading state shows the full-screen progress look. A
 * ThemeState builds the ordered list of checkout rows and submits it to the adapter, and
 * CheckoutListCommitted then scrolls to a newly appeared alert once the list is committed. Effects
 * hide the keyboard, show a message bottom sheet, open a payment URL, or start the SberPay SDK
 * payment and send its final outcome back through the fragment's actionProcessor.
 */
package checkout.view

import androidx.core.content.ContextCompat
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import app.checkout.model.CheckoutAlertUiModel
import app.checkout.model.HeaderItemUiModel
import app.checkout.state.ItemsWrapper as CheckoutScreenState
import app.checkout.state.HideKeyboard
import app.checkout.state.Loading
import app.checkout.state.NavigationEvent
import app.checkout.state.OpenPaymentUrl
import app.checkout.state.ShowMessageScreen
import app.checkout.model.SberPayFlowConfig
import app.checkout.state.StartSberPayFlow
import app.checkout.state.ThemeState
import helpers.NavigationHelper
import app.module.Effect
import keyboard.hideKeyboard
import app.checkout.state.OnSberPayFlowComplete
import spay.sdk.api.PaymentResult
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import spay.sdk.SPaySdkApp
import java.util.Locale

/**
 * One instance serves one stream, and kind must match it: with kind 0 every value must be a
 * CheckoutScreenState, and otherwise every value must be an Effect that is also a NavigationEvent.
 * Any other value, null included, fails the cast with an exception. The fragment's binding must be
 * alive whenever a value arrives.
 */
class CheckoutEventObserver(
    val fragment: CheckoutFragment,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // The cast runs before anything else, so a wrong kind fails here with nothing yet
                // changed on screen.
                val state = event as CheckoutScreenState
                with(fragment) {
                    when (state) {
                        is Loading -> with(fragment.binding) {
                            val decorView = requireActivity().window.decorView
                            // OR sets only the light-status-bar bit and keeps every other flag the
                            // window already has. ThemeState below clears that same bit with
                            // and/inv().
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                            fragment.binding.root.setBackgroundColor(
                                ContextCompat.getColor(fragment.requireContext(), R.color.white_100)
                            )
                            // Loading shows the progress block and overlay, hides the navigation
                            // bar and shows the close image, the reverse of the visibility that
                            // ThemeState sets.
                            linearLayoutProgress.isVisible = true
                            frameLayoutProgressOverlay.isVisible = true
                            navigationBarCheckout.isVisible = false
                            imageClose.isVisible = true
                        }

                        is ThemeState -> with(fragment.binding) {
                            val decorView = requireActivity().window.decorView
                            decorView.systemUiVisibility =
                                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

                            // The background takes the int colour carried by the state, instead of
                            // the fixed white used while loading.
                            fragment.binding.root.setBackgroundColor(state.themeColor)
                            linearLayoutProgress.isVisible = false
                            frameLayoutProgressOverlay.isVisible = false
                            navigationBarCheckout.isVisible = true
                            imageClose.isVisible = false
                            recyclerViewCheckout.isVisible = true
                            val checkoutModel = state.checkoutFragmentModel
                            // listOfNotNull drops every absent section, so the rows keep this
                            // order and only the header is always present. Only one pay button can
                            // appear. With no sberPayButton the list ends with buttonUiModel. With
                            // a sberPayButton, buttonUiModel is replaced by null and dropped, so
                            // the SberPay button is the last row.
                            val items = listOfNotNull(
                                checkoutModel.error,
                                HeaderItemUiModel(
                                    titleStringId = R.string.checkout_delivery_address_header,
                                    disableBottomMargin = true
                                ),
                                checkoutModel.deliveryAddress,
                                checkoutModel.contactInformation,
                                checkoutModel.orderFeatures,
                                checkoutModel.promoCode,
                                checkoutModel.paymentMethodList,
                                checkoutModel.bonusesForOrder,
                                checkoutModel.summary,
                                checkoutModel.weightNotification,
                                if (checkoutModel.sberPayButton == null) checkoutModel.buttonUiModel else null,
                                checkoutModel.sberPayButton
                            )

                            // The find runs now, before the new list is committed, so it captures
                            // the alert from the list that is still on screen. The callback then
                            // compares that alert with the incoming error.
                            contentAdapter.submitList(
                                items,
                                CheckoutListCommitted(
                                    checkoutModel.error,
                                    contentAdapter.currentList.find { it is CheckoutAlertUiModel },
                                    fragment,
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                val effect = event as Effect
                // Non-navigation effects fail this cast, so every effect on this stream must be a
                // NavigationEvent.
                effect as NavigationEvent
                when (effect) {
                    HideKeyboard -> {
                        with(fragment) {
                            hideKeyboard(fragment, binding.recyclerViewCheckout)
                        }
                    }

                    is ShowMessageScreen -> {
                        with(fragment) {
                            val screenArguments = effect.screenArguments
                            BaseBottomSheetDialog.newInstance(
                                BottomSheetConfig().apply {
                                    // The sheet is built with cancelling turned off, and its
                                    // swiper follows the effect. It is shown on the fragment's
                                    // parent manager under the tag "MessageFragment".
                                    isCancelable = false
                                    hasSwiper = effect.hasSwiper
                                }
                            ).apply {
                                setContentFragment(
                                    MessageFragment.createMessageFragment(
                                        screenArguments,
                                        // The message's link action has no handler in the checkout's view model yet.
                                        onPositiveClick = null,
                                        onNegativeClick = null,
                                    )
                                )
                            }.showSheet(parentFragmentManager, "MessageFragment")
                        }
                    }

                    is OpenPaymentUrl -> {
                        NavigationHelper.openUrl(fragment.requireContext(), effect.url)
                    }

                    is StartSberPayFlow -> {
                        with(fragment) {
                            val config: SberPayFlowConfig = effect.config
                            // The SDK receives the invoice details from the effect, the app's own
                            // package name and the device's language code, for example "en" for an
                            // English locale. The callback ignores Processing results, so only a
                            // final result ends the flow.
                            SPaySdkApp.getInstance().payWithBankInvoiceId(
                                requireContext(),
                                config.apiKey,
                                config.merchantLogin,
                                config.bankInvoiceId,
                                config.orderNumber,
                                requireContext().applicationContext.packageName,
                                Locale.getDefault().language,
                                { result: PaymentResult ->
                                    if (result !is PaymentResult.Processing) {
                                        // Only an Error passes on a message. For any other final
                                        // result the message is null, so a successful payment
                                        // sends OnSberPayFlowComplete(orderCode, null).
                                        actionProcessor.handle(OnSberPayFlowComplete(effect.orderCode, (result as? PaymentResult.Error)?.message))
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Runs once the checkout list has taken its new rows: a new alert (one the list did not show
 * before) is scrolled into view at the top.
 */
class CheckoutListCommitted(
    private val error: CheckoutAlertUiModel?,
    private val previousAlert: Any?,
    private val fragment: CheckoutFragment,
) : Runnable {
    override fun run() {
        // The comparison uses equals. If the same alert is submitted again, it equals the previous
        // one and nothing scrolls. If the error is cleared, error is null and nothing scrolls. If
        // the list had no alert, previousAlert is null, so any new error scrolls to position 0.
        if (error != null && error != previousAlert) fragment.binding.recyclerViewCheckout.scrollToPosition(0)
    }
}
