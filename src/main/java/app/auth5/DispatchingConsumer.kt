/*
 * Routes one consumed value to behaviour selected by an integer index fixed at construction.
 * accept switches on dispatchLambdaIndex and either handles the value inline or forwards it to
 * onSubscribe, onClick, onError, onPaymentResult or onResult, each of which switches on the same
 * index again to pick its branch. dispatchReceiver and dispatchSingleArg are cast to whatever the
 * branch expects, so each index must be constructed with matching objects or the cast throws
 * ClassCastException. The helpers' else branches serve the indices they do not list, e.g.
 * onError's else runs for index 20.
 */
package app.auth5

import app.dispatch4.ActionDispatchLambda
import actions.ActionsStartArgs
import actions.ActionsViewModel

import alerts.AlertData

import analytics.Analytics
import analyticsevents.AnalyticsEvent

import app.product.ProductListConfig

import selrolin.BonusesExchangeViewModel
import selrolin.ExchangeIdleState

import callbacks.RetryCallback

import cart.CartRedeemAction
import cart.CartViewModel
import cart.ShowPassportWarning

import checkout.CheckoutErrorLambda
import checkout.CheckoutViewModel

import clicks.ClickEvent

import common.DelegateAccess
import common.SchedulerTransformers

import consumers.IndexedErrorConsumer

import deeplinks.DeepLinkCommand

import dialogs.ScreenFactoryExtensions

import disposables.Disposable
import disposal.DisposableUtils

import events.ProductListEvent

import favorites.FavoriteState
import favoritesapi.FavoritesRepository

import functions.Consumer

import giftcards.ExchangeOption

import handlers.IndexedConsumer

import holders.ValueHolder

import jwt.JwtPayload

import app.coroutines.MultiCaseLambda

import app.bonuses.LoadingStatus

import loyalty.LoyaltyCardState
import app.cards.action.LoyaltyCardViewModel

import loyaltyprograms.LoyaltyProgramHandler

import navargs.DeepLinkArgs
import navigation.NavigationViewModel

import app.dispatch3.AdditionalOptionsFragmentState
import garrevik.OrderFeaturesState
import app.dispatch3.OrderFeaturesViewModel

import orders.OrderDraft

import passportscreens.PassportScreen

import paymentlog.PaymentLogKey
import paymentlog.PaymentLogger
import payments.PaymentResult
import app.payment5.PaymentType

import productcard.FavoriteToggleHandler

import products.ProductRestriction
import products.RestrictionType

import programargs.ProgramScreenArgs

import programs.Achievements
import programs.Bonuses
import programs.ClosedProgramAction
import programs.NoProgramAction
import programs.OpenDetailsAction
import programs.OpenLinkAction
import programs.OpenProgramAction
import programs.ProgramState
import programs.Stamps

import programscreens.ProgramOnboardingScreen

import app.events8.ProfileQuestionnaireViewModel
import questionnaire.QuestionItem
import questionnaire.QuestionnaireLambda

import reactive.Single

import redeemargs.RedeemCatalogArgs
import app.prilelia.RedeemCatalogScreen

import app.verification.ResendCodeTimer

import app.navigation2.AppRouter
import routing.ForwardOptions
import routing.ModalOptions
import routing.ReplaceOptions

import ru.av.vkusomania.R

import screenargs.ScreenArgs

import screenfactory.AppScreenFactory
import screenfactory.ScreenFactory

import app.addresses2.ScreenDispatchLambda

import screentracking.TrackingViewModel

import app.dialog.StoriesViewModel

import app.storeselect.LoadingReducer
import app.storeselect.StoreSelectViewModel
import app.storeselect.StoreViewState

import superservice.SuperService
import superservicescreens.SuperServiceViewModel

import app.lambdas2.TransferState
import app.lambdas2.TransferViewModel

import verification.VerificationInteractor

import verificationflow.VerificationExit
import verificationflow.VerificationViewModel

/**
 * A [Consumer] that runs one of several callbacks, chosen by [dispatchLambdaIndex],
 * on [dispatchReceiver] with [dispatchSingleArg] and the consumed value.
 */
class DispatchingConsumer(
    @JvmField val dispatchLambdaIndex: Int,
    @JvmField val dispatchReceiver: Any?,
    @JvmField val dispatchSingleArg: Any?
) : Consumer<Any?> {

    /**
     * Serves indices 14, 18 and 19, the last through the else branch; each branch works from the
     * captured receiver and argument.
     */
    fun onSubscribe(disposable: Disposable) {
        when (dispatchLambdaIndex) {
            14 -> (dispatchReceiver as StoreSelectViewModel)
                    .applyUpdate(LoadingReducer(dispatchSingleArg as StoreViewState, 0))
            // Copies the captured state with loadingStatus set to LOADING, keeping every other
            // field as it was at construction.
            18 -> (dispatchReceiver as TransferViewModel)
                    .setState((dispatchSingleArg as TransferState).copy(loadingStatus = LoadingStatus.LOADING))
            else -> {
                // Any index other than 14 and 18 lands here, so the receiver must be a
                // ProfileQuestionnaireViewModel and the argument a QuestionItem.
                val viewModel = dispatchReceiver as ProfileQuestionnaireViewModel
                val question = (dispatchSingleArg as QuestionItem).question
                viewModel.applyUpdate(ActionDispatchLambda(question, false, 11))
            }
        }
    }

    /**
     * Indices 0, 1, 6, 11 and 21 are handled inline; every other listed index is cast to the type
     * its helper expects, and any unlisted index goes to onResult as a Boolean.
     */
    override fun accept(value: Any?) {
        when (dispatchLambdaIndex) {
            0 -> {
                val repository = dispatchReceiver as AuthRepository
                val phone = dispatchSingleArg as String
                // Entry 1 of the companion array is the lastPhone property, matching
                // lastPhonePreference.
                val property = AuthRepository.properties[1]
                DelegateAccess.setValue(repository.lastPhonePreference, property, phone)
            }
            1 -> {
                // The consumed value is the tries count and one is taken off before storing, e.g.
                // 3 arrives and 2 is saved.
                val tries = (value as Number).toInt()
                val timer = dispatchReceiver as ResendCodeTimer
                // The timer's authRepository must actually be an AuthRepository, since its
                // delegate fields are reached through a cast.
                val gateway = timer.authRepository
                val phone = dispatchSingleArg as String
                val repository = gateway as AuthRepository
                val properties = AuthRepository.properties
                DelegateAccess.setValue(repository.lastPhonePreference, properties[1], phone)
                DelegateAccess.setValue(repository.sendSmsTriesPreference, properties[2], tries - 1)
                // All three preferences are written before the countdown starts, so the stored
                // send time is taken just before the timer begins.
                val currentTimeMillis = System.currentTimeMillis()
                DelegateAccess.setValue(repository.lastSendSmsTimeMillisPreference, properties[0], currentTimeMillis)
                val resendDelayMillis = timer.resendDelayMillis
                timer.countdown.start(resendDelayMillis)
            }
            2 -> onPaymentResult(value as PaymentResult)
            3 -> onPaymentResult(value as PaymentResult)
            4 -> onClick(value as ClickEvent)
            5 -> onError(value as Throwable)
            6 -> {
                val payload = value as JwtPayload
                val viewModel = dispatchReceiver as TrackingViewModel
                val args = dispatchSingleArg as ScreenArgs
                // The JWT payload is handed, with the captured args and the view model, to the
                // update lambda rather than used here.
                viewModel.applyUpdate(MultiCaseLambda(args, viewModel, payload, 6))
            }
            7 -> onResult(value as Boolean)
            8 -> onResult(value as Boolean)
            9 -> onResult(value as Boolean)
            10 -> onClick(value as ClickEvent)
            11 -> {
                // The consumed value is ignored; the event is built only from the captured
                // config's payload.
                val analytics = (dispatchReceiver as VerificationInteractor).analytics
                val event = ProductListEvent((dispatchSingleArg as ProductListConfig).payload)
                analytics.dispatcher.send(event)
            }
            12 -> onResult(value as Boolean)
            13 -> onError(value as Throwable)
            14 -> onSubscribe(value as Disposable)
            15 -> onError(value as Throwable)
            16 -> onError(value as Throwable)
            17 -> onError(value as Throwable)
            18 -> onSubscribe(value as Disposable)
            19 -> onSubscribe(value as Disposable)
            20 -> onError(value as Throwable)
            21 -> {
                // A null value is allowed here; the captured argument is cast to List without
                // checking its element type.
                val visible = value as Boolean?
                val viewModel = dispatchReceiver as StoriesViewModel
                viewModel.withState(MultiCaseLambda(viewModel, visible, dispatchSingleArg as List<*>, 16))
            }
            else -> onResult(value as Boolean)
        }
    }

    /**
     * Serves index 4 and, through else, index 10.
     */
    fun onClick(event: ClickEvent) {
        when (dispatchLambdaIndex) {
            4 -> {
                val viewModel = dispatchReceiver as OrderFeaturesViewModel
                // The pushed state is a copy of the one captured at construction, with only
                // additionalOptions replaced.
                val state = (dispatchSingleArg as OrderFeaturesState)
                        .copy(additionalOptions = AdditionalOptionsFragmentState)
                viewModel.stateRelay.push(state)
            }
            else -> {
                // Here the receiver holds the link and the argument is the NavigationViewModel; a
                // null link sends nothing.
                val link = (dispatchReceiver as DeepLinkArgs).link
                if (link != null) {
                    (dispatchSingleArg as NavigationViewModel).deepLinkRelay.accept(DeepLinkCommand(null, link, null))
                }
            }
        }
    }

    /**
     * Serves indices 5, 13, 15, 16, 17 and, through else, 20.
     */
    fun onError(error: Throwable) {
        when (dispatchLambdaIndex) {
            5 -> {
                val viewModel = dispatchReceiver as ActionsViewModel
                // Start args are applied before the error handler runs, and ScreenDispatchLambda
                // with index 5 is given as the retry action.
                viewModel.applyStartArgs(dispatchSingleArg as ActionsStartArgs)
                val retry = ScreenDispatchLambda(viewModel, 5)
                viewModel.errorHandler.handle(error, retry)
            }
            13 -> {
                val viewModel = dispatchReceiver as CheckoutViewModel
                val draft = dispatchSingleArg as OrderDraft
                // The error is not passed on; the lambda gets only the view model and the captured
                // draft.
                viewModel.withState(CheckoutErrorLambda(viewModel, draft, 0))
            }
            15 -> {
                val viewModel = dispatchReceiver as LoyaltyCardViewModel
                val state = dispatchSingleArg as LoyaltyCardState
                // Pushes the state captured at construction back to the relay.
                viewModel.stateRelay.push(state)
            }
            16 -> {
                val viewModel = dispatchReceiver as BonusesExchangeViewModel
                // The handler receives the error and a retry callback carrying the chosen exchange
                // option before the screen returns to the idle state. Index 17 does the same with
                // a string argument and callback index 20.
                viewModel.errorHandler.handle(error, RetryCallback(19, viewModel, dispatchSingleArg as ExchangeOption))
                viewModel.setState(ExchangeIdleState)
            }
            17 -> {
                val viewModel = dispatchReceiver as BonusesExchangeViewModel
                viewModel.errorHandler.handle(error, RetryCallback(20, viewModel, dispatchSingleArg as String))
                viewModel.setState(ExchangeIdleState)
            }
            else -> {
                // Nothing happens when the holder's value is null.
                val superService = (dispatchReceiver as ValueHolder).value as SuperService?
                if (superService != null) {
                    val viewModel = dispatchSingleArg as SuperServiceViewModel
                    viewModel.withState(QuestionnaireLambda(11, viewModel, superService))
                }
            }
        }
    }

    /**
     * Both branches log the captured payment type under the same key; the result value is not
     * inspected.
     */
    fun onPaymentResult(result: PaymentResult) {
        when (dispatchLambdaIndex) {
            2 -> {
                val paymentType = dispatchSingleArg as PaymentType
                PaymentLogger.log(PaymentLogKey.EXECUTED_PAYMENT_TYPE, paymentType, true)
            }
            else -> {
                val paymentType = dispatchSingleArg as PaymentType
                PaymentLogger.log(PaymentLogKey.EXECUTED_PAYMENT_TYPE, paymentType, true)
            }
        }
    }

    fun onResult(success: Boolean) {
        when (dispatchLambdaIndex) {
            // On success the add or remove use case is picked by state.favorite and setFavorite
            // gets that flag; on failure the user is sent to the main screen.
            7 -> {
                val handler = dispatchReceiver as FavoriteToggleHandler
                val state = dispatchSingleArg as FavoriteState
                if (success) {
                    val favorite = state.favorite
                    val product = state.product
                    val request = if (favorite) {
                        val code = product.code
                        (handler.addFavoriteUseCase.repository as FavoritesRepository).setFavorite(code, true)
                    } else {
                        val code = product.code
                        (handler.removeFavoriteUseCase.repository as FavoritesRepository).setFavorite(code, false)
                    }
                    // andThen makes the chain emit the captured state only after the favorite
                    // request finishes, and the schedulers are applied before subscribing.
                    val updated = SchedulerTransformers.applySchedulers(request.andThen(Single.just(state)))
                    val disposable = updated.subscribe(IndexedConsumer(handler, 15), IndexedErrorConsumer(14))
                    // The subscription is stored in the handler's disposables collection rather
                    // than dropped.
                    DisposableUtils.addTo(disposable, handler.disposables)
                } else {
                    val router = handler.router
                    val screen = (handler.screenFactory as AppScreenFactory).mainScreen()
                    (router as AppRouter).navigate(screen, ForwardOptions(false, 15), false)
                }
            }
            // On success a redeem link, when present, is opened instead of checking availability.
            8 -> if (success) {
                val redeemAction = dispatchReceiver as CartRedeemAction
                val cartViewModel = dispatchSingleArg as CartViewModel
                val cartState = redeemAction.cartState
                val link = cartState.redeem?.details?.link
                if (link != null) {
                    (cartViewModel.router as AppRouter).openLink(link, false)
                } else {
                    // The enum ordinal chooses the outcome: ordinals 1 and 5 to 9 open the
                    // catalog, 2 and 3 show an alert, and 0, 4 or any higher ordinal do nothing.
                    when (cartState.availability.ordinal) {
                        1, 5, 6, 7, 8, 9 -> {
                            val balance = redeemAction.balanceInfo.balance
                            val available = balance.available
                            // Falls back to the total when the available amount is null, e.g.
                            // available null and total 500 gives a catalog for 500.
                            val amount = if (available != null) available.amount else balance.total.amount
                            val args = RedeemCatalogArgs(amount)
                            val screen = RedeemCatalogScreen(args)
                            (cartViewModel.router as AppRouter).navigate(screen, ModalOptions(null, false, true, 23), false)
                        }
                        2 -> cartViewModel.showAlert(R.string.redeem_catalog_unavailable_no_permission_alert_message)
                        3 -> cartViewModel.showAlert(R.string.redeem_catalog_unavailable_no_profile_alert_message)
                        else -> {}
                    }
                }
                // Tracked on every success path, including when no screen or alert was shown.
                Analytics.track(AnalyticsEvent(redeemAction.cartState.cartId, 20))
            } else {
                // On failure the CartViewModel comes from the argument and the receiver is not
                // used.
                val cartViewModel = dispatchSingleArg as CartViewModel
                val router = cartViewModel.router
                val screen = (cartViewModel.screenFactory as AppScreenFactory).mainScreen()
                (router as AppRouter).navigate(screen, ForwardOptions(false, 15), false)
            }
            9 -> {
                val cartViewModel = dispatchReceiver as CartViewModel
                val restriction = dispatchSingleArg as ProductRestriction?
                val screenFactory = cartViewModel.screenFactory
                val router = cartViewModel.router
                if (success) {
                    // Only an alcohol restriction sends the passport warning effect with the
                    // restriction's title and message. No restriction, or any other type, goes
                    // straight to the passport screen.
                    if (restriction != null && restriction.type == RestrictionType.ALCOHOL) {
                        val title = restriction.title
                        val message = restriction.message
                        val alert = AlertData(null, null, R.string.cart_passport_warning_action,
                                null, null, null, null, null, R.drawable.ic_warning_alcohol, null,
                                null, null, null, title, message, null, null, null, null, false, false, false, 0, null,
                                null, null, null, null, null, null, -24837, 1)
                        cartViewModel.sendEffect(ShowPassportWarning(alert))
                    } else {
                        val screen = PassportScreen()
                        (router as AppRouter).navigate(screen, ForwardOptions(false, 15), false)
                    }
                } else {
                    val screen = (screenFactory as AppScreenFactory).mainScreen()
                    (router as AppRouter).navigate(screen, ForwardOptions(false, 15), false)
                }
            }
            // Only failure produces an event: the view model receives VerificationExit built from
            // the captured string, and success does nothing.
            12 -> if (!success) {
                (dispatchReceiver as VerificationViewModel).onEvent(VerificationExit(dispatchSingleArg as String))
            }
            else -> {
                // Any index not listed above, including those reaching onResult through accept's
                // else branch, is treated as a loyalty program result.
                val handler = dispatchReceiver as LoyaltyProgramHandler
                val programState = dispatchSingleArg as ProgramState
                val screenFactory = handler.screenFactory
                val router = handler.router
                if (success) {
                    // Achievements is tested before availability, so for that state its action
                    // alone decides the outcome.
                    if (programState is Achievements) {
                        val action = programState.action
                        // No action and a closed program do nothing; open-program and open-details
                        // both open action.program.
                        if (action != NoProgramAction && action != ClosedProgramAction) {
                            if (action is OpenProgramAction) {
                                handler.openProgram(action.program)
                            } else if (action is OpenDetailsAction) {
                                handler.openProgram(action.program)
                            } else if (action is OpenLinkAction) {
                                // A link opens only when both the banner and its link are
                                // non-null.
                                val banner = action.banner
                                if (banner != null) {
                                    val link = banner.link
                                    if (link != null) {
                                        (router as AppRouter).openLink(link, false)
                                    }
                                }
                            }
                        }
                    } else if (programState.isAvailable()) {
                        // The onboarding args flag is true only for a Bonuses state, and the
                        // screen replaces the current one.
                        val args = ProgramScreenArgs(programState is Bonuses)
                        val screen = ProgramOnboardingScreen(args)
                        (router as AppRouter).navigate(screen, ReplaceOptions(false, false, null, 15), false)
                    } else {
                        // The program is switched off: tell the user which one
                        val alert = when (programState) {
                            is Bonuses -> AlertData(R.string.bonuses_disabled_title,
                                    R.string.bonuses_disabled_text, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, false,
                                    false, false, 0, null, null, null, null, null, null, null, -4, 1)
                            is Stamps -> AlertData(R.string.stamps_disabled_title,
                                    R.string.stamps_disabled_text, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, false,
                                    false, false, 0, null, null, null, null, null, null, null, -4, 1)
                            is Achievements -> AlertData(R.string.achievements_disabled_title,
                                    R.string.achievements_disabled_text, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    false, false, false, 0, null, null, null, null, null, null, null, -4, 1)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The disabled-program alert is shown as a modal; a state that is not
                        // Bonuses, Stamps or Achievements has already thrown
                        // NoWhenBranchMatchedException.
                        val screen = ScreenFactoryExtensions.alertScreen(screenFactory as ScreenFactory, alert)
                        (router as AppRouter).navigate(screen, ModalOptions(null, false, false, 29), false)
                    }
                } else {
                    val screen = (screenFactory as AppScreenFactory).mainScreen()
                    (router as AppRouter).navigate(screen, ForwardOptions(false, 15), false)
                }
            }
        }
    }
}
