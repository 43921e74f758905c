// Stand-in for the SberPay SDK's entry point, which no registry serves: called members only.
// Payment is not rebuilt: the SDK starts and reports that it is ready, and pays nothing. Without a connection its
// pay call shows the tree's no-internet screen (app.ui.NoInternetFragment) in the SDK's sheet (app.ui.FlowHandler); when a
// test's own call sets the bank's fraud monitoring answer, the tree's fraud review (app.ui.FraudReviewFragment); for an
// order that the bank has a part-payment plan for, the tree's offer to pay in parts (app.ui.OrderBnplFragment; paid in
// parts only, app.ui.PartsOrderBnplFragment); when a
// test's own call sets a one-time code, the bank asks for it (screens.OneTimePasswordFragment) and accepts only that code.
// When a test's own call sets the bank's sign-in code, the sheet sends the payer to the bank's sign-in (app.ui.FakeBankFragment,
// spay.sdk.RedirectActivity) first. Once a payment that a test's own call approved goes through, the sheet shows the tree's success screen (app.ui.SuccessPaymentFragment).
package spay.sdk

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import app.payment3.BnplHandler
import app.payment3.BnplNamedOption
import app.payment3.BnplParameter
import app.payment3.BnplResult
import app.payment3.ConfirmSuccess
import app.payment3.DynatraceUtil
import app.payment3.FraudMonReviewState
import app.payment3.HandleBankAuthorization
import app.payment3.HandlePayResult
import app.payment3.NoInternetConnectionError
import app.payment3.OneTimePassword
import app.payment3.PerformPayOrderAction
import app.payment3.PaymentStateHolder
import app.payment3.SPaySdkReducer
import app.payment3.SheetState
import app.payment3.Text
import app.payment3.WrongCodeConfirm
import app.status.PaymentStatus
import app.ui.FlowHandler
import java.io.IOException
import model.FraudMonResultMode
import presentation.FakeBankState
import presentation.PaymentSucceeded
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listCards.ListOfCardsResponseBody
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import java.util.UUID

class SPaySdkApp private constructor() {
    var initConfig: SPaySdkInitConfig? = null
        private set

    /** Set only by a test's own call: SberPay can pay on this device. */
    var ready = false

    /** Set only by a test's own call: the bank lets the SDK's payments through. */
    var approve = false

    /**
     * The part-payment plan that the bank offers for the orders paid here (the SDK asks its bank for it): none unless a
     * test builds one, so no payment in parts is offered.
     */
    var bnplPlan: PaymentPlanBnplResponseBody? = null

    /**
     * The bank's card list for the payer of the orders paid here (the payer's cards, the order's sum and shop, as the SDK
     * asks its bank for them): none unless a test builds one.
     */
    var cards: ListOfCardsResponseBody? = null

    /**
     * How the orders paid here may be paid in parts (the shop's settings at the bank): in full or in parts unless a test's
     * own call sets parts only ([PayPartsStatus.ONLY_PARTS_PAY]), when the bank's plan is the screen that pays.
     */
    var payPartsStatus = PayPartsStatus.BASE_PAY

    /** Whether SberPay is offered: not on this machine, unless a test set [ready]. */
    fun isReadyForSPaySdk(context: Context): Boolean = ready

    /** Set only by a test's own call: the bank's fraud monitoring asks the payer to review the next payment. */
    var fraudMonCheck: FraudMonResultMode? = null

    /** Set only by a test's own call: the bank asks the payer of the next payment for this one-time code, sent to [otpPhone]. */
    var otpCode: String? = null

    /**
     * Set only by a test's own call: the payer of the next payment has to sign in at the bank, which hands the SDK this
     * code once the payer signed in on its page; the bank pays only for a payer it signed in.
     */
    var bankAuthCode: String? = null

    /** The payer's phone that the bank sends its one-time code to. */
    var otpPhone: String = ""

    /** The codes that the payer entered, in order. */
    val otpAttempts = mutableListOf<String>()

    /** The bank's answer to an entered one-time code: only [otpCode] goes on. */
    private fun confirmOtp(code: String): BnplNamedOption {
        otpAttempts += code
        return if (code == otpCode) ConfirmSuccess(otpPhone) else WrongCodeConfirm(Text("Неверный код, попыток: ${otpAttempts.size}"), otpPhone)
    }

    /** The bank's record of the invoices it paid, which the shop's backend (the stand-in server) asks about its orders. */
    val paidInvoices = mutableSetOf<String>()

    /** The payer's answers to fraud reviews that the pay calls carried to the bank, in order. */
    val fraudMonVerdicts = mutableListOf<FraudMonInfo>()

    fun initialize(config: SPaySdkInitConfig) {
        initConfig = config
        config.initializationResult(Unit)
    }

    /**
     * Pays an order's bank invoice: this stand-in pays only what a test's own call approved ([approve]: the sheet then shows
     * the success screen, with the bank's card list [cards], and its close ends the payment paid), else it ends declined. Without a connection the
     * SDK's sheet shows its no-internet screen: back to the payment methods ends the payment cancelled, a retry calls
     * again (declined once connected; still without a connection the screen stays). With a fraud monitoring answer set
     * ([fraudMonCheck]) the sheet shows the fraud review: the payer's confirmation pays again with the verdict, the way
     * back ends the payment cancelled. With a part-payment plan ([bnplPlan]) the sheet offers to pay in parts. The bank
     * pays only when a test's own call set [approve]; declining ends cancelled. With a one-time code set ([otpCode]) the
     * sheet asks for it: a wrong code keeps the screen with the bank's reason, the right one goes on with the payment.
     * With a sign-in code set ([bankAuthCode]) the sheet sends the payer to the bank's sign-in page; the payer signed in
     * there goes on with the payment, one who left it is refused.
     */
    fun payWithBankInvoiceId(
        context: Context,
        apiKey: String,
        merchantLogin: String,
        bankInvoiceId: String,
        orderNumber: String,
        appPackage: String,
        language: String,
        callback: (PaymentResult) -> Unit,
    ) {
        val activity = context as? FragmentActivity
        val review = fraudMonCheck
        val otp = otpCode
        val plan = bnplPlan?.takeIf { it.isBnplEnabled }
        val state: BnplParameter? = when {
            activity == null -> null
            !isOnline(context) -> NoInternetConnectionError { _ ->
                if (!isOnline(context)) throw IOException("No internet connection")
                HandlePayResult(Declined)
            }
            bankAuthCode != null -> FakeBankState
            review != null -> FraudMonReviewState(review)
            plan != null -> BnplResult(plan)
            else -> null
        }
        if (activity == null || (state == null && otp == null && !approve)) return callback(PaymentResult.Error(Declined.toString()))
        val sheet = FlowHandler()
        val stateHolder = PaymentStateHolder()
        // The bank pays only what a test's own call let through; once it paid, the sheet shows the success screen.
        val reducer = SPaySdkReducer({ action ->
            stateHolder.fraudMonInfo?.let(fraudMonVerdicts::add)
            // After the bank's sign-in, only the code that the bank handed the payer authorizes the payment.
            val signedIn = action !is HandleBankAuthorization || action.sberIDResultModel?.authCode.let { it != null && it == bankAuthCode }
            if (approve && signedIn) PaymentResult.Success.also { paidInvoices += bankInvoiceId; stateHolder.setOutcome(PaymentSucceeded) } else PaymentResult.Error(Declined.toString())
        }, { result ->
            SdkComponentHolder.handler = null
            if (sheet.isAdded) sheet.dismissAllowingStateLoss()
            callback(result)
        }, ::confirmOtp)
        val handler = BnplHandler(stateHolder, reducer, DynatraceUtil())
        SdkComponentHolder.handler = handler
        // The bank's session for the payment; a sign-in at the bank is made for its state and nonce.
        handler.orderData.sessionIdResponse = ContentResponse.Success(SessionIdResponseBody(bankInvoiceId, UUID.randomUUID().toString(), UUID.randomUUID().toString()))
        // The bank's answers that the SDK asked for: the card list (its priority card chosen) and the plan.
        cards?.let { list ->
            handler.orderData.cacheListOfCards(ContentResponse.Success(list))
            list.paymentToolInfo.toolList?.let { tools -> (tools.firstOrNull { it.priorityCard } ?: tools.firstOrNull())?.let(stateHolder::selectCard) }
        }
        plan?.let { handler.orderData.setPaymentPlanResponse(ContentResponse.Success(it)) }
        handler.orderData.payPartsStatus = payPartsStatus
        cards?.let { stateHolder.sessionState.value = OrderScreenDataResponse(it, plan) }
        when {
            state != null -> stateHolder.setOutcome(state)
            otp != null -> stateHolder.sheetState.value = SheetState(OneTimePassword(otpPhone))
            // Nothing for the payer to answer: the SDK pays with the chosen card at once.
            else -> reducer.handle(PerformPayOrderAction(false, stateHolder.income.selectedCard, false))
        }
        sheet.show(activity.supportFragmentManager, "SdkFlowBottomSheetDialogFragment")
    }

    @Suppress("DEPRECATION")
    private fun isOnline(context: Context): Boolean =
        context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

    /** The stand-in's answer to a pay call: declined. */
    private object Declined : PaymentStatus() {
        override fun toString() = "Банк отклонил оплату"
    }

    companion object {
        private val instance = SPaySdkApp()

        @JvmStatic
        fun getInstance(): SPaySdkApp = instance
    }
}
