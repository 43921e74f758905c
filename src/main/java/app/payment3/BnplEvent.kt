package app.payment3

import util.AppUtils

/** The taps of the screen of paying in parts (`app.ui.PartsOrderBnplFragment`), which its [BnplViewModel] handles. */
sealed class BnplEvent : AppUtils() {
    /** Back to the payment methods. */
    object Cancel : BnplEvent()

    /** The payer's cards, to choose another. */
    object CardListShow : BnplEvent()

    /** Pay the plan's parts with the chosen card. */
    object PayParts : BnplEvent()

    /** The agreement's checkbox. */
    data class CheckAcceptContract(val isChecked: Boolean) : BnplEvent()
}

/** The screen's data is (re)loaded. */
object LoadEvent : AppUtils()

/** A link of the agreement's text: [index] 0 the contract, 1 the agreement. */
data class AgreementLinkClick(val index: Int, val uri: String) : AppUtils()

typealias PayClick = BnplEvent.PayParts

typealias CardClick = BnplEvent.CardListShow

typealias ApproveBnplCheck = BnplEvent.CheckAcceptContract

typealias EventType = LogEvent

typealias AnalyticsEvent = MetricKey

typealias SPayStorage = PaymentRouter

typealias SPaySdkReducerImpl = SPaySdkReducer

typealias CreditViewModel = PaymentStateHolder

/** The fraud deny screen's events (`FraudMonReviewHandler.onFraudMonReviewEvent`): its button touched, the screen shown and gone. */
typealias FraudMonReviewEvent = ProcessStep

typealias PaymentRouterImpl = PaymentRouter
