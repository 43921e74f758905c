package app.payment3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import payment.SdkEvents
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/**
 * The payment SDK's offer to pay the order in parts (`app.ui.OrderBnplFragment`), shown while the SDK's state holds the
 * bank's plan ([BnplResult]): the plan's header, its payments and their sum, its commission and the agreement, which the
 * payer accepts with the checkbox before the apply button pays. Apply hands the reducer the payment in parts
 * ([PerformPayOrderAction]), decline goes back to the payment methods ([BnplRefreshOption]).
 */
class OrderBnplViewModel(
    dynatraceUtil: DynatraceUtil,
    sPayDataContract: PaymentStateSink,
    sPayStorage: PaymentRouter,
    val reducer: SPaySdkReducer,
) : BaseViewModel(dynatraceUtil, sPayDataContract, reducer) {

    private val plan = sPayStorage.stateFlow.value.state.let { state ->
        check(state is BnplResult) { "Wrong Outcome state: $state" }
        state.bnplResponseBody
    }
    private val payments = plan.graphBnpl?.payments.orEmpty()
    private val agreementChecked = MutableStateFlow(false)

    /** The plan, whose button texts give the screen's header. */
    val displayDataStateFlow: StateFlow<PaymentPlanBnplResponseBody> = MutableStateFlow(plan).asStateFlow()

    /** The sum of the parts, in roubles. */
    val isWithTotalStateFlow: StateFlow<Any> = MutableStateFlow(BnplSum(payments.sumOf { it.amount }, CURRENCY)).asStateFlow()

    /** The parts: each payment with its date. */
    val mutableInstallmentDataStateFlow: StateFlow<List<PaymentPlanBnplResponseBody.Payment>> = MutableStateFlow(payments).asStateFlow()

    /** The agreement's text (the plan's button content), with no links of its own. */
    val agreementTextStateFlow: StateFlow<Any> =
        MutableStateFlow(ParsedStringData(plan.buttonBnpl?.content.orEmpty(), emptyList(), emptyList())).asStateFlow()

    /** The commission of the plan's parts, in hundredths of a percent (0: none). */
    val commissionStateFlow: StateFlow<Int> =
        MutableStateFlow(plan.graphBnpl?.sixPartPay?.firstOrNull()?.clientCommission ?: 0).asStateFlow()

    /** Whether the payer accepted the agreement. */
    val agreeConditionCheckEventFlow: StateFlow<Boolean> = agreementChecked.asStateFlow()

    /** The apply button pays only once the agreement is accepted. */
    val applyEnabledStateFlow: StateFlow<Boolean> = agreementChecked.asStateFlow()

    fun dispatch(action: BnplCheckboxToggled) {
        agreementChecked.value = action.isChecked
    }

    /** The screen's own start and stop, on top of the fragment's lifecycle. */
    fun handleScreenEvent(event: SdkEvents) = handleEvent(event)

    fun apply() = reducer.handle(PerformPayOrderAction(false, null, true))

    fun decline() = reducer.handle(BnplRefreshOption.INSTANCE)

    private companion object {
        const val CURRENCY = "₽"
    }
}
