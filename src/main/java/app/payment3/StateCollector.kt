/*
 * Routes values from many state flows to the code that reacts to them, using one collector class
 * whose kind number picks the branch and fixes which types target and value must be cast to. Kinds
 * 0 and 1 are the decision-heavy paths: kind 0 turns payment events into repository work such as
 * authorization and tool selection, and kind 1 turns them into sheet states, navigation and the
 * merchant-facing payment result on the view model. The remaining kinds bind screen data to views,
 * swap fragments or start activities for single screens. Several kind 1 branches depend on state
 * left by earlier events, such as the OTP callback stored by PerformCreateOtpRequest. A target or
 * value of the wrong type for the chosen kind fails with ClassCastException at the first emit.
 */
package app.payment3

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.viewModelScope
import app.session.SessionStatus
import app.ui.CardsListFragment
import app.ui.ClientInfoFragment
import app.ui.FakeBankFragment
import app.ui.FraudDenyBlockFragment
import app.ui.FraudDenyFragment
import app.ui.FraudReviewFragment
import app.ui.FraudReviewHintFragment
import app.ui.FraudReviewOtpFragment
import app.ui.OrderSheetFragment
import app.ui.PaymentSheetFragment
import app.util4.Logger2
import app.utils.resolveString
import app.utils.stringResourceOf
import app.utils.trackEvent
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.SdkComponentHolder
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.PaymentTokenResult
import spay.sdk.domain.model.BiometricSuggestionModel
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.PayPartsStatus
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.ErrorEntity

/**
 * Both fields are fixed at construction, so one instance always serves one kind; kind 15 and
 * above, and any negative kind, fall through to the last branch, which expects a DefaultCardState
 * target.
 */
class StateCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : fi.i_2<Any?> {
    /**
     * Branches that start network or auth work use launch on the owner's viewModelScope, so emit
     * returns once the launch is scheduled and that work is cancelled with the scope rather than
     * with this collector.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 drives the repository's side of the payment flow; events not matched below
            // are ignored.
            0 -> {
                val state = value as PaymentState
                val repo = target as CardsRepository
                when (val event = state.event) {
                    is DeviceChecked -> {
                        Logger2.log.info("DEVICE CHECKED")
                        // Only the purchase and order-id scenarios act on a device check; any
                        // other scenario leaves the flow where it is.
                        when ((repo.paymentEvents as PaymentEventsStore).scenario) {
                            is Scenarios.PurchaseScenario -> {
                                // The purchase scenario hands control to the repository's purchase
                                // handling.
                                repo.handlePurchase()
                                throw NullPointerException()
                            }
                            is Scenarios.OrderIdScenario -> repo.checkPaymentOrder()
                            else -> Unit
                        }
                    }
                    is SessionIdResult -> {
                        // The full response body is logged before it is used, which keeps it
                        // visible even if a later cast fails.
                        Logger2.log.info("SESSION ID RESPONSE : ${event.sessionIdResponseBody}")
                        val sessionIdResponseBody = event.sessionIdResponseBody
                        // The body is published on sessionFlow before the deprecation and token
                        // checks, so subscribers receive it even when the flow then moves to the
                        // deprecated screen.
                        repo.sessionFlow.h(sessionIdResponseBody)
                        val info = repo.info
                        val cardsInfo = info.cardsInfo
                        // A null cardsInfo skips this check; when it exists and the flag reads
                        // false the SDK is treated as deprecated and nothing else in this branch
                        // runs. The flag must hold a Boolean or the cast throws.
                        if (cardsInfo != null && !(cardsInfo.getValue(FeatureFlagParameter.IS_NOT_DEPRECATED) as Boolean)) {
                            (repo.router as AppRouter).navigate(SdkDeprecatedScreen)
                        } else {
                            // The refresh-token path needs three things at once: the feature
                            // present in responseCache, its value true, and payPartsStatus equal
                            // to BASE_PAY. For example, a true flag with any other pay-parts
                            // status drops to the outer else and asks for auth.
                            val refreshTokenFeature = info.responseCache[FeatureTag.REFRESH_TOKEN]
                            if (refreshTokenFeature != null && refreshTokenFeature.getValue(null) as Boolean &&
                                (repo.paymentEvents as PaymentEventsStore).payPartsStatus == PayPartsStatus.BASE_PAY
                            ) {
                                // Comparing with true means a null refreshTokenIsActive is handled
                                // like false.
                                if (sessionIdResponseBody.refreshTokenIsActive == true) {
                                    // The flag is set before authorize is launched, so the flag is
                                    // already in place when authorize runs.
                                    repo.resultState.refreshTokenAuth = true
                                    // Authorization here runs with no bank auth data because the
                                    // session's refresh token stands in for it.
                                    repo.viewModelScope.launch(ci.v0_2.c) {
                                        repo.authorize(null)
                                    }
                                } else {
                                    // An inactive refresh token falls back to the same auth screen
                                    // as the outer else branch.
                                    repo.resultState.authRequired = true
                                    repo.stateFlow.h(StateValue(AuthScreen))
                                }
                            } else {
                                // Without the feature or outside BASE_PAY, every session result
                                // leads to the auth screen with authRequired marked.
                                repo.resultState.authRequired = true
                                repo.stateFlow.h(StateValue(AuthScreen))
                            }
                        }
                    }
                    is BankAuthResult -> {
                        // Bank auth data from the event is passed to the same authorize call that
                        // the refresh-token path calls with null.
                        val authData = event.authData
                        repo.viewModelScope.launch(ci.v0_2.c) {
                            repo.authorize(authData)
                        }
                    }
                    is OtpStatusReceived -> {
                        // A missing isOtpNeed counts as no OTP needed; payment tools load whatever
                        // the answer is.
                        repo.resultState.otpNeeded = event.response.isOtpNeed ?: false
                        repo.viewModelScope.launch { repo.loadPaymentTools() }
                    }
                    is PayPartsTool -> {
                        val tool = event.tool
                        // An event without a tool does nothing, so useParts is only read when
                        // there is a tool to apply it to.
                        if (tool != null) {
                            val useParts = event.useParts
                            repo.viewModelScope.launch { repo.selectPayPartsTool(tool, useParts) }
                        }
                    }
                    is RegularToolAction -> {
                        // Same null rule as PayPartsTool, but routed to regular tool selection.
                        val tool = event.tool
                        if (tool != null) {
                            val useParts = event.useParts
                            repo.viewModelScope.launch { repo.selectTool(tool, useParts) }
                        }
                    }
                    is OtpWait -> repo.waitForOtp()
                    is AuthRequested -> repo.stateFlow.h(StateValue(AuthScreen))
                    else -> Unit
                }
            }
            // Kind 1 maps each payment event to what the view model shows or records;
            // ProcessingEvent is ignored on purpose and unknown events are only logged at the end.
            1 -> {
                val state = value as PaymentState
                val viewModel = target as PaymentViewModel
                // Every sheet change in this branch goes through this one sink as
                // StateValue(SheetState(...)).
                val stateSink = viewModel.stateSink
                when (val event = state.event) {
                    is ProcessingEvent -> Unit
                    is LoadingEvent -> stateSink.h(StateValue(SheetState(LoadingState(event.status))))
                    is ApiFailEvent -> {
                        // The result sheet is shown unless it is explicitly disabled; otherwise the router takes over
                        when {
                            // isBnplEnabled() returns a nullable value, and null counts as enabled
                            // here, so only an explicit false leads to FinishScreen.
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(SheetState(ResultSheet(ErrorEvent(ErrorEntity.Unknown))))
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                        // Only ApiError carries a description; every other error kind reports the
                        // fallback message to the merchant.
                        val message = (event.error as? ErrorEntity.ApiError)?.description ?: ""
                        // The result is set after the sheet or navigation here, while
                        // UnexpectedEvent and DeviceCheckFailed set it before; code that reads
                        // result on FinishScreen sees the value either way only once this branch
                        // completes.
                        viewModel.result = PaymentResult.Error(MerchantError.SPayApiError(message))
                    }
                    is TimeoutEvent -> {
                        // The message is both logged and passed on to the merchant error below.
                        Logger2.log.error("TIMEOUT EXCEPTION : ${event.message}")
                        when {
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(SheetState(ResultSheet(ErrorEvent(ErrorEntity.TimeOut))))
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                        viewModel.result = PaymentResult.Error(MerchantError.TimeoutException(event.message))
                    }
                    is UnexpectedEvent -> {
                        Logger2.log.error("UNEXPECTED EXCEPTION : ${event.message}")
                        // The result is recorded first so it is already set when FinishScreen is
                        // reached.
                        viewModel.result = PaymentResult.Error(MerchantError.UnexpectedError(event.message))
                        when {
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(SheetState(ResultSheet(ErrorEvent(ErrorEntity.Unknown))))
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                    }
                    is NoBnplResponseEvent -> {
                        Logger2.log.error("NO BNPL RESPONSE EXCEPTION")
                        // Unlike the generic failures, this sheet is shown regardless of
                        // isBnplEnabled.
                        stateSink.h(StateValue(SheetState(ResultSheet(ErrorEvent(ErrorEntity.NoBnplResponse)))))
                        viewModel.result =
                            PaymentResult.Error(MerchantError.UnexpectedError("CANT_GET_BNPL_RESPONSE"))
                    }
                    is PayBnplFailEvent -> {
                        // The pay-parts failure also always shows its sheet and reports a fixed
                        // error code to the merchant.
                        Logger2.log.error("NO BNPL RESPONSE EXCEPTION")
                        stateSink.h(StateValue(SheetState(ResultSheet(ErrorEvent(ErrorEntity.PayBnplPartsFail)))))
                        viewModel.result = PaymentResult.Error(MerchantError.UnexpectedError("CANT_PAY_BY_BNPL"))
                    }
                    is PaymentTokenResult2 -> {
                        Logger2.log.info("PAY TOKEN RESULT : ${event.result}")
                        // Success and error both notify the merchant's token callback and track
                        // the same operation; only error changes the screen, and pending shows its
                        // own sheet.
                        when (val result = event.result) {
                            is SuccessState -> {
                                // ?.invoke skips the notification when no token callback is
                                // registered; tracking and the invoice id update still run.
                                SdkComponentHolder.paymentTokenCallback?.invoke(
                                    PaymentTokenResult.Success(
                                        result.body.paymentToken
                                    )
                                )
                                // After tracking, the bank invoice id from the token response is
                                // stored on the events store for later steps.
                                viewModel.tracker.trackEvent(
                                    OperationType.MAC_GET_PAYMENT_TOKEN,
                                    status = PaymentTokenStatus.MAC
                                )
                                (viewModel.paymentEvents as PaymentEventsStore).invoiceId =
                                    result.body.initiateBankInvoiceId
                            }
                            is ErrorState -> {
                                // As with ApiFailEvent, only an ApiError body supplies a
                                // description to the merchant.
                                SdkComponentHolder.paymentTokenCallback?.invoke(
                                    PaymentTokenResult.Error(
                                        MerchantError.SPayApiError(
                                            (result.body as? ErrorEntity.ApiError)?.description ?: ""
                                        )
                                    )
                                )
                                viewModel.tracker.trackEvent(
                                    OperationType.MAC_GET_PAYMENT_TOKEN,
                                    status = PaymentTokenStatus.MAC
                                )
                                // The error sheet shows the body from the token response itself
                                // rather than a fixed error kind.
                                when {
                                    viewModel.isBnplEnabled() != false -> stateSink.h(
                                        StateValue(SheetState(ResultSheet(ErrorEvent(result.body))))
                                    )
                                    else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                                }
                            }
                            is PendingState -> {
                                // The pending state goes through emitState instead of building the
                                // sheet inline.
                                PaymentViewModel.emitState(stateSink, PendingSheet)
                            }
                            else -> Unit
                        }
                    }
                    is NoInternetEvent -> {
                        // The retry action is logged and then carried into the sheet so the user
                        // can retry the failed request from there.
                        Logger2.log.error("NO INTERNET CONNECTION : ${event.retryAction}")
                        stateSink.h(StateValue(SheetState(NoInternetConnectionError(event.retryAction))))
                        viewModel.result = PaymentResult.Error(MerchantError.NoInternetConnection())
                    }
                    is DeviceChecked -> {
                        Logger2.log.info("DEVICE CHECKED")
                        // The view model shows its device-checked sheet; the repository reacts to
                        // the same event in kind 0.
                        PaymentViewModel.emitState(stateSink, DeviceCheckedSheet)
                    }
                    is DeviceCheckFailed -> {
                        // A failed device check is shown as AccessDenied while the merchant
                        // receives a generic unexpected error.
                        Logger2.log.error("DEVICE CHECK FAILED : ${event.message}")
                        viewModel.result =
                            PaymentResult.Error(MerchantError.UnexpectedError("Системная или внутренняя ошибка"))
                        when {
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(
                                    SheetState(ResultSheet(ErrorEvent(ErrorEntity.AccessDenied)))
                                )
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                    }
                    is OrderScreenEvent -> {
                        // Order screen data is read from the store's current value, not from the
                        // event, so it must be set before this event arrives.
                        val paymentEvents = viewModel.paymentEvents as PaymentEventsStore
                        Logger2.log.info("ORDER_SCREEN_RESPONSE : ${paymentEvents.orderScreenDataState.value}")
                        // A null at any step, or an empty tool list, makes the flag passed to
                        // OrderScreenData true.
                        val list =
                            paymentEvents.orderScreenDataState.value?.listOfCardsResponseBody?.paymentToolInfo?.toolList
                        stateSink.h(
                            StateValue(
                                SheetState(
                                    OrderScreenData(
                                        event.outcome,
                                        list.isNullOrEmpty()
                                    )
                                )
                            )
                        )
                    }
                    is BnplEvent -> {
                        // The BNPL feature is marked as enabled by the user before its sheet
                        // appears; if the feature is not cached the update is skipped and the
                        // sheet is still shown.
                        viewModel.info.responseCache[FeatureTag.BNPL]?.update(IsEnabledByUserParameter(true))
                        PaymentViewModel.emitState(stateSink, BnplSheet)
                    }
                    is SelectCardEvent -> {
                        // Logs the card number of the selected payment tool, or null when there is
                        // none.
                        Logger2.log.info("ORDER_SCREEN_SELECT_CARD : ${state.paymentTool?.cardNumber}")
                        PaymentViewModel.emitState(stateSink, SelectCardSheet)
                    }
                    is FlowStateEvent -> {
                        // Three cases in order: auth not required with no biometric choice yet
                        // shows the biometric suggestion, auth not required and not completed
                        // opens auth options, and anything else completes auth.
                        val authState = viewModel.authState
                        when {
                            !authState.authRequired && authState.isBiometricEnabled() == null -> {
                                val paymentEvents = viewModel.paymentEvents as PaymentEventsStore
                                // Only the order-id scenario supplies a merchant app package; for
                                // a purchase the app name lookup has nothing to find.
                                val appPackage = when (paymentEvents.scenario) {
                                    Scenarios.PurchaseScenario -> null
                                    Scenarios.OrderIdScenario -> paymentEvents.merchantData?.appPackage
                                }
                                val packageName = appPackage.toString()
                                // A package the device does not know yields a null app name, which
                                // selects the generic strings below.
                                val appName = try {
                                    val packageManager = viewModel.contextProvider.context.packageManager
                                    val applicationInfo =
                                        packageManager.getApplicationInfo(
                                            packageName,
                                            PackageManager.GET_META_DATA
                                        )
                                    packageManager.getApplicationLabel(applicationInfo) as String
                                } catch (e: PackageManager.NameNotFoundException) {
                                    null
                                }
                                val resourceManager = viewModel.resourceManager
                                // With an app name the title uses the variant whose argument list
                                // holds that name; without one it uses the plain title.
                                val title = if (appName != null) {
                                    resolveString(
                                        StringResource(
                                            R.string.spay_biometric_alert_suggestion_title_with_app_name,
                                            listOf(appName)
                                        ),
                                        resourceManager.context
                                    )
                                } else {
                                    resolveString(
                                        stringResourceOf(R.string.spay_biometric_alert_suggestion_title),
                                        resourceManager.context
                                    )
                                }
                                // The message follows the same rule as the title, so both use the
                                // app name or neither does.
                                val hint =
                                    if (appName != null) {
                                        resolveString(
                                            StringResource(
                                                R.string.spay_biometric_alert_suggestion_message_with_app_name,
                                                listOf(appName)
                                            ),
                                            resourceManager.context
                                        )
                                    } else {
                                        resolveString(
                                            stringResourceOf(R.string.spay_biometric_alert_suggestion_message),
                                            resourceManager.context
                                        )
                                    }
                                // Button labels do not depend on the app name.
                                val positiveButtonText =
                                    resolveString(
                                        stringResourceOf(
                                            R.string.spay_biometric_alert_suggestion_positive_button
                                        ),
                                        resourceManager.context
                                    )
                                val negativeButtonText =
                                    resolveString(
                                        stringResourceOf(
                                            R.string.spay_biometric_alert_suggestion_negative_button
                                        ),
                                        resourceManager.context
                                    )
                                // All four resolved strings go into one alert model in title,
                                // hint, positive, negative order.
                                stateSink.h(
                                    StateValue(
                                        SheetState(
                                            ShowBiometricSuggestionAlert(
                                                BiometricSuggestionModel(
                                                    title,
                                                    hint,
                                                    positiveButtonText,
                                                    negativeButtonText
                                                )
                                            )
                                        )
                                    )
                                )
                            }
                            // Auth is neither required nor completed, so the user must pick an
                            // auth method before the flow can finish.
                            !authState.authRequired && !authState.authCompleted ->
                                (viewModel.router as AppRouter).navigate(AuthOptionsScreen)
                            else -> {
                                // The bank result is passed on only when it is a
                                // SberIdResultModel; any other type becomes null.
                                val outcome = AuthOutcome(event.authResult)
                                val bankResult = event.bankResult
                                val sberIdResult = bankResult as? SberIdResultModel
                                // Auth completion runs in the view model scope so this collector
                                // is not blocked by it.
                                viewModel.viewModelScope.launch {
                                    viewModel.completeAuth(outcome, sberIdResult)
                                }
                            }
                        }
                    }
                    is AuthDeferredEvent -> viewModel.timeoutAction?.invoke()
                    is IdleEvent -> PaymentViewModel.emitState(stateSink, IdleSheet)
                    is ProcessingEvent2 -> {
                        // Processing is recorded as a non-final result and shown under the same
                        // BNPL rule as the errors.
                        viewModel.result = PaymentResult.Processing()
                        when {
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(SheetState(ResultSheet(ProcessingResult)))
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                    }
                    is SuccessEvent -> {
                        // Success follows the same pattern: record the result, then show the
                        // result sheet or finish.
                        viewModel.result = PaymentResult.Success()
                        when {
                            viewModel.isBnplEnabled() != false -> stateSink.h(
                                StateValue(SheetState(ResultSheet(SuccessResult)))
                            )
                            else -> (viewModel.router as AppRouter).navigate(FinishScreen)
                        }
                    }
                    is ErrorEventCancel -> {
                        // Cancel options depend on the biometric setting: true gives cancelFirst
                        // followed by cancelOption, while false or null gives cancelOption alone.
                        stateSink.h(
                            StateValue(
                                SheetState(
                                    CancelEventList(
                                        when (viewModel.authState.isBiometricEnabled()) {
                                            true -> listOf(viewModel.cancelFirst, viewModel.cancelOption)
                                            else -> listOf(viewModel.cancelOption)
                                        }
                                    )
                                )
                            )
                        )
                    }
                    is WrongCodeEvent -> {
                        // Nested OTP outcomes: wrong code and the first exhausted case reopen OTP
                        // entry with the phone, the second reopens it with a description, the last
                        // two show the OTP error sheet, and ConfirmSuccess runs the stored
                        // callback.
                        when (val otpEvent = event.event) {
                            is WrongCodeConfirm -> stateSink.h(
                                StateValue(
                                    SheetState(OneTimePassword(otpEvent.phone))
                                )
                            )
                            is ConfirmSuccess -> viewModel.callback?.invoke()
                            is ConfirmAttemptsExhausted -> stateSink.h(
                                StateValue(
                                    SheetState(OneTimePassword(otpEvent.phone))
                                )
                            )
                            is ConfirmAttemptsExhausted2 -> stateSink.h(
                                StateValue(
                                    SheetState(OneTimePassword(otpEvent.description))
                                )
                            )
                            is ConfirmAttemptsExhausted3 -> PaymentViewModel.emitState(stateSink, OtpErrorSheet)
                            is OtpAttemptsExhausted -> PaymentViewModel.emitState(stateSink, OtpErrorSheet)
                            else -> Unit
                        }
                    }
                    is PerformCreateOtpRequest -> {
                        // The success callback is stored before the OTP request starts, so a later
                        // ConfirmSuccess can find it; a new request replaces any earlier callback.
                        viewModel.callback = event.actionOnSuccess
                        viewModel.viewModelScope.launch { viewModel.createOtp(event) }
                    }
                    is OrderStateEvent -> PaymentViewModel.emitState(stateSink, OrderStateSheet)
                    is OpenEvent -> PaymentViewModel.emitState(stateSink, OpenSheet)
                    is SessionClosed -> {
                        // A closed session with status NONE shows nothing; any other status shows
                        // the session sheet.
                        if (event.status != SessionStatus.NONE) {
                            PaymentViewModel.emitState(stateSink, SessionSheet)
                        }
                    }
                    is PlainEvent -> {
                        // The event's data is passed as it is into a plain sheet.
                        stateSink.h(StateValue(SheetState(PlainSheet(event.data))))
                    }
                    else -> Logger2.log.error(event.toString())
                }
            }
            // Kind 2 copies header, decline text and decline button text into the three views of
            // ContextHolder2.
            2 -> {
                val screenData = value as ScreenData
                val holder = target as ContextHolder2
                holder.title.apply { text = screenData.header }
                holder.subtitle.apply { text = screenData.declineText }
                holder.button.apply { text = screenData.buttonDecline }
            }
            // Kind 3 hands the adapter a mutable copy of the cards and tells the fragment only
            // through the adapter's completion callback.
            3 -> {
                val cardsList = value as CardsListState
                val fragment = target as CardsListFragment
                // onCardsUpdated runs inside the callback, so it fires after the adapter has taken
                // the new list.
                fragment.cardsAdapter.updateCards(cardsList.cardsList.toMutableList()) {
                    fragment.onCardsUpdated(cardsList)
                }
            }
            // Kind 4 sets a single text view from a string value.
            4 -> {
                val s1 = value as String
                val viewBinding = target as ContextHolder3
                viewBinding.text.apply { text = s1 }
            }
            // Kind 5 gives a StateValue to the payment sheet fragment, which shows the screen
            // passed through handle.
            5 -> {
                val fragment = target as PaymentSheetFragment
                (value as StateValue).handle { screen -> fragment.showScreen(screen) }
            }
            // Kind 6 fills the fraud-review OTP screen with header, text and both button labels.
            6 -> {
                val screenData = value as ScreenData
                val fragment = target as FraudReviewOtpFragment
                fragment.getBinding().apply {
                    title.apply { text = screenData.header }
                    subtitle.apply { text = screenData.text }
                    button.apply { text = screenData.buttonConfirm }
                    buttonDecline.apply { text = screenData.buttonDecline }
                }
            }
            // Kind 7 starts RedirectActivity with the fake bank auth data under a fixed extra key,
            // which the receiving side must read with the same key.
            7 -> {
                val data = value as FakeBankAuthData
                val fragment = target as FakeBankFragment
                fragment.requireActivity().startActivity(Intent(fragment.context, RedirectActivity::class.java)
                    .putExtra(
                        "FAKE_BANK_AUTH_INTENT_KEY",
                        data
                    )
                )
            }
            // Kind 8 maps each review mode to a new fragment and tag and replaces whatever is in
            // spay_root_fc in the parent fragment manager, so a repeated mode still creates a
            // fresh fragment.
            8 -> {
                val mode = value as ReviewMode
                val fragment = target as FraudReviewFragment
                fragment.getBinding().apply {
                    val (reviewFragment, tag) = when (mode) {
                        ReviewMode.Review -> FraudReviewOtpFragment() to "FraudMonOtpReviewFragment"
                        ReviewMode.Inform -> FraudReviewHintFragment() to "FraudMonReviewHintFragment"
                        ReviewMode.Deny -> FraudDenyFragment() to "FraudMonDenyFragment"
                        ReviewMode.Default -> FraudDenyBlockFragment() to "FraudMonDenyBlockFragment"
                    }
                    fragment.parentFragmentManager.commit {
                        replace(R.id.spay_root_fc, reviewFragment, tag)
                    }
                }
            }
            // Kind 9 converts the count with toInt, which truncates fractional numbers, for
            // example 3.7 becomes 3.
            9 -> {
                val count = (value as Number).toInt()
                val viewIds = target as ViewIds
                viewIds.bonusView.apply { setBonusCount(count) }
            }
            // Kind 10 starts the given intent from the hint fragment as it is.
            10 -> {
                val intent = value as Intent
                val fragment = target as FraudReviewHintFragment
                fragment.startActivity(intent)
            }
            // Kind 11 fills the fraud hint binding, including the extra inform button that kind 6
            // does not have.
            11 -> {
                val screenData = value as ScreenData
                val binding = target as FraudHintBinding
                binding.apply {
                    title.apply { text = screenData.header }
                    text.apply { text = screenData.text }
                    button.apply { text = screenData.buttonConfirm }
                    buttonDecline.apply { text = screenData.buttonDecline }
                    buttonInform.apply { text = screenData.buttonInform }
                }
            }
            // Kind 12 shows the issue-card view for Visa and hides it for Mastercard; any other
            // card kind leaves its visibility as it was.
            12 -> {
                val cardKind = value as CardKind
                val navigator = target as Navigator
                when (cardKind) {
                    CardKind.Visa -> {
                        navigator.spayLnmcMbIssueCard.visibility = View.VISIBLE
                    }
                    CardKind.Mastercard -> {
                        navigator.spayLnmcMbIssueCard.visibility = View.GONE
                    }
                    else -> Unit
                }
            }
            // Kind 13 works like kind 5 but for the order sheet fragment.
            13 -> {
                val event = value as StateValue
                val fragment = target as OrderSheetFragment
                event.handle { screen -> fragment.showScreen(screen) }
            }
            // Kind 14 sets the client data and then sets the click handler again, replacing the
            // one set by the previous emission.
            14 -> {
                val logoState = value as LogoUrlState
                val fragment = target as ClientInfoFragment
                fragment.getBinding().clientView.setClientData(logoState)
                fragment.getBinding().clientView.setOnClickListener { fragment.onClientClick() }
            }
            else -> {
                // The default branch mirrors kind 2 field for field but expects a DefaultCardState
                // target.
                val screenData = value as ScreenData
                val holder = target as DefaultCardState
                holder.title.apply { text = screenData.header }
                holder.subtitle.apply { text = screenData.declineText }
                holder.button.apply { text = screenData.buttonDecline }
            }
        }
    }
}
