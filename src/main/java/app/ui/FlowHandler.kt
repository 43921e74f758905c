package app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.payment3.BnplRefreshOption
import app.payment3.FraudMonReviewState
import app.payment3.BnplResult
import app.payment3.NoInternetConnectionError
import app.payment3.OneTimePassword
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import presentation.FakeBankState
import presentation.PaymentSucceeded
import spay.sdk.R
import screens.OneTimePasswordFragment
import spay.sdk.SdkComponentHolder
import spay.sdk.domain.model.PayPartsStatus

/**
 * The payment SDK's sheet: it shows the screen of the SDK's current state in `spay_root_fc` (the no-internet screen
 * when the pay call found no connection, the fraud review when the bank's fraud monitoring answered it, the offer to pay
 * in parts when the bank has a plan for the order (the screen that pays in parts when the payment is in parts only), the
 * one-time password entry at the sheet's code step, the bank screen while the payer has to sign in at the bank, the success
 * screen once the bank paid) and is dismissed when the SDK ends.
 */
class FlowHandler : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.spay_root_fc }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = SdkComponentHolder.handler ?: return
        val stateHolder = handler.stateHolder
        // The screen follows the SDK's state while the sheet is open (the success screen once the bank paid).
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateHolder.stateFlow.collect { outcome ->
                    val screen = when (outcome.state) {
                        is NoInternetConnectionError -> NoInternetFragment()
                        is FraudMonReviewState -> FraudReviewFragment()
                        // Paying in parts only, the plan is the screen that pays; else the plan is an offer beside paying in full.
                        is BnplResult -> if (handler.orderData.payPartsStatus == PayPartsStatus.ONLY_PARTS_PAY) PartsOrderBnplFragment() else OrderBnplFragment()
                        is PaymentSucceeded -> SuccessPaymentFragment()
                        is FakeBankState -> FakeBankFragment()
                        else -> if (stateHolder.sheetState.value?.state is OneTimePassword) OneTimePasswordFragment() else null
                    }
                    val shown = childFragmentManager.findFragmentById(R.id.spay_root_fc)
                    if (screen != null && shown?.javaClass != screen.javaClass) {
                        childFragmentManager.beginTransaction().replace(R.id.spay_root_fc, screen, screen.javaClass.simpleName).commit()
                    }
                }
            }
        }
    }

    /** A sheet closed before the SDK ended (back, a swipe) leaves the payment as the way back to the payment methods does. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SdkComponentHolder.handler?.sPaySdkReducer?.handle(BnplRefreshOption.INSTANCE)
    }
}
