/*
 * Acts as one of three flow collectors, chosen by kind, each handling emitted values differently.
 * Kind 0 forwards each value, together with the stored coroutine context, scope and delegate, to
 * d_2.N. Kind 1 takes a CardItem and fills either the compound-wallet block or the selected-card
 * block of a DataSource layout, then queues the card logo image. Any other kind takes a BNPL
 * payment plan response, updates status text, amount and item list state on the order view models,
 * and emits a BnplButtonData to the target collector. Fields are cast to the type each kind
 * expects, so a mismatched kind and argument fails with a ClassCastException.
 */
package app.flow2

import analytics.sap.AppUtils
import android.content.Context
import app.coroutines.DispatchingLambda
import app.imageloader.ImageLoaderImpl
import app.payment3.BnplButtonData
import app.payment3.BnplPaymentItem
import app.payment3.CardItem
import app.payment3.DataSource
import app.payment3.Dispatcher
import app.payment3.FeatureTag
import app.payment3.OrderViewModel
import app.payment3.PartsOrderViewModel
import app.payment3.PaymentStateSink
import app.payment3.StringResource
import app.payment3.TextItem
import app.payment3.UpdateSource
import app.scope.ScopeHelper
import app.shimmer.ShimmerImageListener
import app.ui.ContextHolder2
import app.util5.RequestUtils
import app.viewtarget.ViewTargetRequestBuilder
import com.bumptech.glide.d_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.R
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.view.BnplButtonCompositeView

/**
 * The four properties are untyped and their meaning depends on kind. For kind 0, target is a
 * CoroutineContext and delegate a suspend function. For kind 1, target is a DataSource, delegate a
 * ContextHolder2 and context an Android Context. Otherwise target is a FlowCollector of
 * BnplButtonData, context an OrderViewModel and delegate a PaymentStateSink that is also a
 * PartsOrderViewModel.
 */
class PaymentPlanCollector(
    val target: Any,
    val context: Any,
    val delegate: Any,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Builds a kind 0 collector: the coroutine context becomes target, its scope from
     * ScopeHelper.scopeOf becomes context, and the downstream collector is wrapped in
     * PhoneStateReceiver as delegate, which the kind 0 branch later casts to a suspend function.
     */
    constructor(flow: FlowCollector<Any?>, target: CoroutineContext) : this(
        target = target,
        context = ScopeHelper.scopeOf(target),
        delegate = PhoneStateReceiver(flow),
        kind = 0
    )

    // kind selects which collector this instance acts as
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Passes the value on unchanged; no UI or state work happens in this branch.
                d_2.N(
                    target as CoroutineContext,
                    value,
                    this.context,
                    delegate as suspend (Any?) -> Any?
                )
            }
            1 -> {
                val item = value as CardItem
                val imageUrl = item.imageUrl
                val viewModel = delegate as ContextHolder2

                // A non-null count puts the card in the compound wallet block with a quantity
                // line; a null count uses the single selected-card block without one.
                if (item.count() != null) {
                    val wrapper = target as DataSource
                    val cardsViewHolder = wrapper.spaySloIncludeCompoundWallet
                    cardsViewHolder.root.visibility = 0
                    val selectedRoot = wrapper.spaySloIncludeSelectedCard.root
                    // The compound block was just made visible (0), so this always resolves to 8
                    // and hides the selected card, keeping the two blocks from showing together.
                    selectedRoot.visibility = if (cardsViewHolder.root.visibility == 0) 8 else 0
                    cardsViewHolder.title.text = AppUtils.resolveText(item.marker(), this.context as Context)

                    val qty = item.count()
                    val quantityText = if (qty != null) {
                        // Resources.getQuantityString picks the plural form from the quantity and
                        // also formats it into the text; a null quantity becomes 0 through
                        // intOrZero, so a quantity of 3 selects the form for 3 and inserts 3.
                        viewModel.getResources().getQuantityString(
                            qty,
                            AppUtils.intOrZero(item.quantity()),
                            AppUtils.intOrZero(item.quantity())
                        )
                    } else null

                    // Simple items format the title resource with titleArg plus the quantity text;
                    // others pass subtitleArg before titleArg, so their resource takes one extra
                    // leading argument.
                    cardsViewHolder.subtitle.text = if (item.isSimple()) {
                        viewModel.getString(item.titleRes(), item.titleArg(), quantityText)
                    } else {
                        viewModel.getString(item.titleRes(), item.subtitleArg(), item.titleArg(), quantityText)
                    }

                    val logo = cardsViewHolder.logo
                    val imageView = logo.imageView
                    // The listener is tied to this logo's shimmer frame, image view and drawable,
                    // and reaches the request through the DispatchingLambda below.
                    val onSuccess = ShimmerImageListener(
                        logo.shimmerFrame,
                        imageView,
                        logo.drawable,
                        28
                    )
                    val imageLoaderHolder = logo.coilImpl
                    // Without an image loader holder no request is made and the logo is left as it
                    // is.
                    if (imageLoaderHolder != null) {
                        val requestBuilder = ViewTargetRequestBuilder(imageLoaderHolder.context)
                        val action = DispatchingLambda(onSuccess, 16)
                        requestBuilder.data = imageUrl
                        requestBuilder.target(imageView)
                        // The lambda is applied after data and target are set and before build, so
                        // whatever it configures is part of the request that gets enqueued.
                        action.invoke(requestBuilder)
                        val request = requestBuilder.build()
                        (imageLoaderHolder.imageLoader as ImageLoaderImpl).enqueue(request)
                    }
                } else {
                    val wrapper = target as DataSource
                    val cardsViewHolder = wrapper.spaySloIncludeCompoundWallet
                    // Mirror of the branch above: the compound block is hidden (8), which makes
                    // the selected-card block visible (0).
                    cardsViewHolder.root.visibility = 8
                    val selectedCard = wrapper.spaySloIncludeSelectedCard
                    val selectedRoot = selectedCard.root
                    selectedRoot.visibility = if (cardsViewHolder.root.visibility == 0) 8 else 0
                    selectedCard.title.text = AppUtils.resolveText(item.marker(), this.context as Context)
                    // Same subtitle formatting as the compound block, but without the quantity
                    // argument.
                    selectedCard.subtitle.text = if (item.isSimple()) {
                        viewModel.getString(item.titleRes(), item.titleArg())
                    } else {
                        viewModel.getString(item.titleRes(), item.subtitleArg(), item.titleArg())
                    }
                    val logo = selectedCard.logo
                    val imageView = logo.imageView
                    val onSuccess = ShimmerImageListener(
                        logo.shimmerFrame,
                        imageView,
                        logo.drawable,
                        28
                    )
                    val imageLoaderHolder = logo.coilImpl
                    if (imageLoaderHolder != null) {
                        val requestBuilder = ViewTargetRequestBuilder(imageLoaderHolder.context)
                        val action = DispatchingLambda(onSuccess, 16)
                        requestBuilder.data = imageUrl
                        requestBuilder.target(imageView)
                        action.invoke(requestBuilder)
                        val request = requestBuilder.build()
                        (imageLoaderHolder.imageLoader as ImageLoaderImpl).enqueue(request)
                    }
                }
            }
            else -> {
                // The BNPL result comes from three ordered checks inside run; the first one whose
                // conditions hold returns early through l2, and if none does, the order amount
                // fallback at the end runs.
                val states = target as FlowCollector<BnplButtonData>
                val bnplResponse = value as PaymentPlanBnplResponseBody?
                val bnplGraph = bnplResponse?.graphBnpl
                val paymentCount = bnplGraph?.count
                // Every feature query in this branch is made as a user-initiated update.
                val updateSource = UpdateSource.BY_USER
                val bnplButton = run l2@{
                    // Full plan path: it needs a count, a non-empty payments list, an enabled BNPL
                    // feature and a helper manager that is not busy; if any of these fail, control
                    // drops to the next check.
                    if (paymentCount != null && bnplGraph?.payments != null && bnplGraph.payments!!.isNotEmpty()) {
                        val viewModel = context as OrderViewModel
                        val cache = viewModel.featuresHandler.responseCache
                        // The BNPL entry in the features response cache may be absent; a null
                        // dispatcher counts as disabled here and in the second check, and the
                        // query result is cast to Boolean.
                        val dispatcher = cache[FeatureTag.BNPL] as Dispatcher?
                        if (dispatcher != null && dispatcher.query(updateSource) as Boolean) {
                            if (!viewModel.helperManager.isBusy()) {
                                viewModel.getStatusText().setValue(
                                    AppUtils.errorWithCode(R.string.spay_pay_bnpl)
                                )
                                // The payments list is known to be non-empty here, because both
                                // null and empty are checked above.
                                val amount = bnplGraph.payments!!.get(0).amount
                                // delegate is cast first to PaymentStateSink and then to
                                // PartsOrderViewModel, so it must be both.
                                val sink = delegate as PaymentStateSink
                                val flow = sink as PartsOrderViewModel
                                // On this path the first installment amount, not the order total,
                                // is pushed into the cards flow.
                                flow.getCardsFlow().setValue(amount)

                                // Sums every installment: for example, 2500, 2500, 2500 and 2500
                                // give 10000, which is formatted once and reused as the total in
                                // each subtitle.
                                var total = 0L
                                val payments = bnplGraph.payments!!.iterator()
                                while (payments.hasNext()) {
                                    total += payments.next().amount
                                }

                                val totalPayment = AppUtils.formatWithCommas(total)
                                val list = bnplGraph.payments!!
                                val items = ArrayList<BnplPaymentItem>(list.count())
                                var index = 0
                                val iterator = list.iterator()
                                while (iterator.hasNext()) {
                                    val payment = iterator.next()
                                    // Each item title is the installment amount with the order
                                    // currency, falling back to an empty string when the cards
                                    // state or its order amount is missing.
                                    val title = StringResource(
                                        R.string.spay_currency_pattern,
                                        arrayOf(
                                            AppUtils.formatWithCommas(payment.amount),
                                            viewModel.getCardsState().getValue()?.orderInfo?.orderAmount?.currency ?: ""
                                        ).toList()
                                    )
                                    // Holds the zero-based position of the payment, which decides
                                    // below whether the commission pattern applies.
                                    val subtitle = index
                                    val viewModel = viewModel.sink
                                    val partsStatus = (viewModel as PartsOrderViewModel).getPayPartsStatus()
                                    // The first installment shows the commission on the total
                                    val subtitleRes = if ((partsStatus == PayPartsStatus.PARTS_START_PAY || partsStatus == PayPartsStatus.ONLY_PARTS_PAY) &&
                                        subtitle == 0
                                    ) {
                                        // A non-zero retryCount is divided by 100 with integer
                                        // division, so 1500 gives 15 and 250 gives 2; zero selects
                                        // the pattern that shows the total without that value.
                                        val retryCount = viewModel.retryCount
                                        if (retryCount != 0) {
                                            // Subtitles use a fixed ruble sign, while titles use
                                            // the currency from the order amount.
                                            StringResource(
                                                R.string.spay_currency_pattern_with_commission_from_total,
                                                arrayOf(
                                                    totalPayment,
                                                    "₽",
                                                    retryCount / 100,
                                                    "₽"
                                                ).toList()
                                            )
                                        } else {
                                            StringResource(
                                                R.string.spay_currency_pattern_with_empty_commission_from_total,
                                                arrayOf(totalPayment, "₽").toList()
                                            )
                                        }
                                    } else {
                                        // Installments after the first, and the first one under
                                        // any other status, show the total and that payment's own
                                        // date.
                                        StringResource(
                                            R.string.spay_currency_pattern_from_total,
                                            arrayOf(totalPayment, "₽", payment.date).toList()
                                        )
                                    }

                                    items.add(BnplPaymentItem(title, subtitleRes))
                                    index = index + 1
                                }
                                // The loop-local viewModel is out of scope here, so this call and
                                // the status check below use the OrderViewModel from context; the
                                // list holds one item per payment, in response order.
                                viewModel.getItemsState().setValue(items)
                                val status = viewModel.getPayPartsStatus()
                                if (status == PayPartsStatus.PARTS_START_PAY) {
                                    // Sets a static flag on BnplButtonCompositeView; this code
                                    // only ever sets it to true and never clears it.
                                    BnplButtonCompositeView.partsStartPay = true
                                }
                                // The enabled button carries the first installment amount and the
                                // payment count as a string, for example "4" for four payments.
                                return@l2 BnplButtonData(
                                    bnplButton = bnplResponse!!.buttonBnpl,
                                    payment = bnplGraph.payments!!.get(0).amount,
                                    numOfPayments = bnplGraph.payments!!.size.toString(),
                                    isButtonEnable = true
                                )
                            }
                        }
                    }

                    val secondPaymentCount = bnplGraph?.count
                    // Second check: it needs a count and a payments list, which may be empty, and
                    // applies only when BNPL is disabled or its dispatcher is missing and the
                    // helper manager is idle. With BNPL enabled but the helper busy, both checks
                    // are skipped.
                    if (secondPaymentCount != null && bnplGraph?.payments != null) {
                        val viewModel = context as OrderViewModel
                        val cache = viewModel.featuresHandler.responseCache
                        val dispatcher = cache[FeatureTag.BNPL] as Dispatcher?
                        if (!(dispatcher != null && dispatcher.query(updateSource) as Boolean)) {
                            if (!viewModel.helperManager.isBusy()) {
                                val statusTextState = viewModel.getStatusText()
                                val errorPayText = AppUtils.errorWithCode(R.string.spay_pay_text)
                                statusTextState.setValue(errorPayText)
                                // A missing cards state or order amount yields 0, which is pushed
                                // into the cards flow and shown as the single item.
                                val orderAmount = viewModel.getCardsState().getValue()?.orderInfo?.orderAmount?.amount ?: 0L
                                val sink = delegate as PaymentStateSink
                                val flow = sink as PartsOrderViewModel
                                flow.getCardsFlow().setValue(orderAmount)
                                val pattern = StringResource(
                                    R.string.spay_currency_pattern,
                                    arrayOf(
                                        AppUtils.formatWithCommas(orderAmount),
                                        viewModel.getCardsState().getValue()?.orderInfo?.orderAmount?.currency ?: ""
                                    ).toList()
                                )
                                viewModel.getItemsState().setValue(listOf(TextItem(text = pattern)))
                                // Returns a disabled button that still carries the response's
                                // button data.
                                return@l2 BnplButtonData(
                                    isButtonEnable = false,
                                    bnplButton = bnplResponse!!.buttonBnpl
                                )
                            }
                        }
                    }

                    // Fallback, reached when no plan was usable or the helper manager is busy: it
                    // shows the whole order amount.
                    val vm = context as OrderViewModel
                    val total = vm.getCardsState().getValue()?.orderInfo?.orderAmount?.amount ?: 0L
                    val sink = delegate as PaymentStateSink
                    val flow = sink as PartsOrderViewModel
                    flow.getCardsFlow().setValue(total)
                    val textItem = run l3@{
                        // A zero total with a merchant that needs binding shows the enable text
                        // from the SDK config localization instead of an amount; a missing config
                        // or text gives an empty string.
                        if (total == 0L) {
                            val merchantInfo = flow.getMerchantInfoFlow().getValue()
                            if (merchantInfo?.bindingIsNeeded == true) {
                                val statusTextState = vm.getStatusText()
                                val enableSpayError = AppUtils.errorWithCode(R.string.spay_enable_text)
                                statusTextState.setValue(enableSpayError)
                                val enableReason = SPaySdkApp.getInstance()
                                    .getConfig()
                                    ?.localization
                                    ?.enableSPay ?: ""
                                return@l3 TextItem(
                                    text = RequestUtils.createRequest(enableReason, "text", enableReason)
                                )
                            }
                        }

                        // Any other case, including a zero total without binding, shows the pay
                        // text and the formatted total with the order currency.
                        val statusTextState = vm.getStatusText()
                        val payText = AppUtils.errorWithCode(R.string.spay_pay_text)
                        statusTextState.setValue(payText)
                        val pattern = StringResource(
                            R.string.spay_currency_pattern,
                            arrayOf(
                                AppUtils.formatWithCommas(total),
                                vm.getCardsState().getValue()?.orderInfo?.orderAmount?.currency ?: ""
                            ).toList()
                        )
                        TextItem(text = pattern)
                    }
                    vm.getItemsState().setValue(listOf(textItem))
                    // Default button data with no BNPL content.
                    BnplButtonData()
                }
                // Exactly one BnplButtonData is emitted per value, whichever path produced it.
                states.emit(bnplButton)
            }
        }
    }
}
