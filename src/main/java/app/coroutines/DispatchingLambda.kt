/*
 * Runs one of many unrelated one-argument callbacks, picked by the integer branch fixed at
 * construction, and casts target and the argument to whatever types that branch expects. A
 * mismatched target or argument fails with ClassCastException at the cast. Branches 0, 2, 4, 5 and
 * 6 go through onError and branches 3 and 21 through onIoError, and both helpers switch on the
 * same branch again, so a branch number must mean the same thing in all three methods. The other
 * branches update timer fields, turn a screen state into the fragment the host shows, start
 * intents, throttle dispatches, or build requests, analytics positions and a reactive page-loading
 * chain; most return Unit.
 */
package app.coroutines

import actions.UiAction
import analytics.AnalyticsWidgetSource
import android.content.Context
import android.content.Intent
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.work.JobListenableFuture
import cart.CartFunction
import cart.CartInteractor
import com.google.android.gms.tasks.CancellationTokenSource
import converters.PageConverters
import dialogs.HostDialogListener
import drafts.DraftData
import effects.ActionEffect
import effects.ActionEffectFactory
import geo.LocationMapper
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import mappers.PageMappers
import paging.PageParams
import presentation.BiometricDialogClickListener
import presentation.BiometricSuggestionState
import presentation.BnplAgreementType
import presentation.BnplOrderType
import presentation.BnplPartsOrderState
import presentation.CardPositionSelected
import presentation.CardSelectionState
import presentation.CardSelectionViewModel
import presentation.CardsUnavailableReasons
import presentation.CardsUnavailableState
import presentation.CodeInputView
import presentation.CountdownModel
import presentation.DisplayItemsTask
import presentation.FakeBankState
import presentation.FilteredCardsReason
import presentation.FraudMonReviewState
import presentation.HelpersReason
import presentation.ItemsState
import presentation.LoadingState
import presentation.NoInternetState
import presentation.OneTimePasswordState
import presentation.OrderState
import presentation.OtpErrorState
import presentation.PaymentFailed
import presentation.PaymentProcessing
import presentation.PaymentResultState
import presentation.PaymentSucceeded
import presentation.RetryWithoutBnplState
import presentation.ScreenUpdate
import presentation.SdkVersionDeprecatedState
import presentation.SelectedCardPosition
import presentation.ShareMessage
import presentation.TimeoutModel
import presentation.TimerCallbacks
import presentation.TimerContract
import presentation.TimerModel
import presentation.TimerViewModel
import presentation.UserProfileState
import reducer.ReducerState
import remote.PageRemoteSource
import repositories.PageRepository
import repositories.PageRepositoryFunction
import requests.DraftItem
import requests.DraftRequest
import retry.RetryProvider
import rxutils.RxRetry
import screens.BnplAgreementFragment
import screens.BnplOrderFragment
import screens.BnplPartsOrderFragment
import screens.CardSelectionFragment
import screens.FailurePaymentFragment
import app.ui.FakeBankFragment
import screens.FraudMonReviewFragment
import screens.HelpersFragment
import screens.HostFragment
import screens.LoadingFragment
import screens.NoCardFragment
import app.ui.NoInternetFragment
import screens.NoMatchingCardsFragment
import screens.OTPErrorFragment
import screens.OneTimePasswordFragment
import screens.OrderFragment
import screens.ProcessingPaymentFragment
import screens.RetryWithoutBnplFragment
import screens.SdkVersionDeprecatedFragment
import app.ui.SuccessPaymentFragment
import screens.UserProfileFragment
import sharing.ShareMessageFormatter
import sources.WidgetSource
import spay.sdk.R
import spay.sdk.RedirectActivity
import spay.sdk.domain.model.response.ErrorEntity
import tracking.AnalyticsWidgetPosition
import usecases.LoadPageUseCase
import widgets.WidgetPosition

/**
 * One-argument function shared by several unrelated callbacks; [branch] selects
 * what is done with [target] and the argument.
 */
class DispatchingLambda(
    val target: Any,
    val branch: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * Only branches 0, 2, 3, 10, 21 and 26 accept a null argument; every other branch casts p1 to a
   * non-null type.
   */
  override fun invoke(p1: Any?): Any? {
    when (branch) {
      // The argument may be null; in onError a non-null error is reported before the store path is
      // cleared.
      0 -> onError(p1 as Throwable?)
      1 -> {
        val entry = p1 as Map.Entry<*, *>
        // Only the entry's value is used and the key is ignored; the value must be a View, and the
        // result is whether the mapped view is in the target collection.
        return (target as Collection<Any?>).contains(p0.q0_2.k(entry.value as View))
      }

      // In onError this completes, cancels or fails a JobListenableFuture depending on the error.
      2 -> onError(p1 as Throwable?)
      // The exception itself is never inspected; onIoError only sets a flag on the target.
      3 -> onIoError(p1 as IOException?)
      // Branches 4, 5 and 6 ignore the argument; in onError, 6 falls to the else case and cancels
      // a CancellationTokenSource.
      4, 5, 6 -> onError(p1 as Throwable?)
      7 -> {
        // The selection is wrapped in CardPositionSelected so the view model handles it like any
        // other action.
        val selectedCardPosition = p1 as SelectedCardPosition
        ((target as CardSelectionFragment).viewModel as CardSelectionViewModel)
          .handle(CardPositionSelected(selectedCardPosition))
      }
      // Any Number is accepted and widened, so an Int 500 is stored as 500L.
      8 -> (target as TimerModel).timerMillis = (p1 as Number).toLong()
      // Only true plays the sound; false does nothing.
      9 -> if (p1 as Boolean) {
        val mediaPlayer =
          MediaPlayer.create((target as NoCardFragment).requireContext(), R.raw.failure_payment_sound)
        // Each true creates a new player, and releasing it on completion frees that player once
        // the sound ends.
        mediaPlayer.setOnCompletionListener { it.release() }
        mediaPlayer.start()
      }

      // A null code leaves the field's current text unchanged.
      10 -> (p1 as String?)?.let { (target as CodeInputView).codeField.setText(it) }
      // The target is typed as TimerContract but must be a TimerViewModel at runtime, or the
      // second cast throws.
      11 -> ((target as TimerContract) as TimerViewModel).onTick.invoke((p1 as Number).toLong())
      12 -> (target as CountdownModel).countdownMillis = (p1 as Number).toLong()
      13 -> (target as TimerViewModel).millisFlow.h((p1 as Number).toLong())
      14 -> {
        // Each shown fragment is tagged with its own class name, so the host gets one tag per
        // screen type.
        val viewState = p1 as ScreenUpdate
        // The state is logged before dispatch, so states that match no case below still leave a
        // log line.
        u21.d_2.a.f("onViewState: ${viewState.state}")
        val viewState2 = viewState.state
        // States not listed here change nothing on screen.
        when (viewState2) {
          is NoInternetState -> (target as HostFragment).showFragment(NoInternetFragment(), "NoInternetFragment")
          is OrderState -> if (viewState2.noCards) {
            (target as HostFragment).showFragment(NoCardFragment(), "NoCardFragment")
          } else {
            // Order types other than the two Bnpl types fall back to OrderFragment.
            when (viewState2.orderType) {
              is BnplOrderType -> (target as HostFragment).showFragment(BnplOrderFragment(), "BnplOrderFragment")
              is BnplAgreementType -> (target as HostFragment).showFragment(BnplAgreementFragment(), "BnplAgreementFragment")
              else -> {
                (target as HostFragment).showFragment(OrderFragment(), "OrderFragment")
              }
            }
          }

          is BnplPartsOrderState -> (target as HostFragment).showFragment(BnplPartsOrderFragment(), "BnplPartsOrderFragment")
          is PaymentResultState -> {
            val destination = (target as HostFragment)
            // A result of any other kind shows nothing.
            when (val part = viewState2.result) {
              is PaymentFailed -> {
                val error = part.error
                // NoBnplResponse gets the no-BNPL title with the default subtitle,
                // PayBnplPartsFail gets the BNPL-parts title with the top-up subtitle, and any
                // other error gets the default title and subtitle.
                if (error !is ErrorEntity.NoBnplResponse) {
                  if (error is ErrorEntity.PayBnplPartsFail) {
                    val fragment = FailurePaymentFragment().also {
                      // The bundle holds string resource ids under "title" and "subTitle", not
                      // resolved text.
                      it.arguments = bundleOf(
                        "title" to R.string.spay_cant_pay_bnpl_parts_exception_title,
                        "subTitle" to R.string.spay_top_card_and_try_again,
                      )
                    }
                    destination.showFragment(fragment, "FailurePaymentFragment")
                  } else {
                    val fragment = FailurePaymentFragment().also {
                      it.arguments = bundleOf(
                        "title" to R.string.spay_default_client_exception_message_error_title_text,
                        "subTitle" to R.string.spay_default_client_exception_message_error_subtitle_text,
                      )
                    }
                    destination.showFragment(fragment, "FailurePaymentFragment")
                  }
                } else {
                  val fragment = FailurePaymentFragment().also {
                    it.arguments = bundleOf(
                      "title" to R.string.spay_no_bnpl_response_exception_title,
                      "subTitle" to R.string.spay_default_client_exception_message_error_subtitle_text,
                    )
                  }
                  destination.showFragment(fragment, "FailurePaymentFragment")
                }
              }

              is PaymentProcessing -> destination.showFragment(ProcessingPaymentFragment(), "ProcessingPaymentFragment")
              is PaymentSucceeded -> destination.showFragment(SuccessPaymentFragment(), "SuccessPaymentFragment")
            }
          }

          is LoadingState -> (target as HostFragment).showFragment(LoadingFragment(), "LoadingFragment")
          is RetryWithoutBnplState -> (target as HostFragment).showFragment(RetryWithoutBnplFragment(), "RetryWithoutBnplFragment")
          is CardSelectionState -> (target as HostFragment).showFragment(CardSelectionFragment(), "CardSelectionFragment")
          is FakeBankState -> (target as HostFragment).showFragment(FakeBankFragment(), "FakeBankFragment")
          is BiometricSuggestionState -> {
            val destination = (target as HostFragment)
            val model = viewState2.model
            // The dialog uses the host activity with the Spay alert theme overlay, and the title,
            // message and both button labels all come from the state's model.
            val positiveButton =
              da.b_2(destination.requireActivity(), R.style.Spay_ThemeOverlay_MaterialAlertDialog)
                .setTitle(model.title)
            positiveButton.a.f = model.message
            positiveButton.h(model.negativeButtonText, BiometricDialogClickListener(destination, 0))
            positiveButton.i(model.positiveButtonText, BiometricDialogClickListener(destination, 1))
            // A HostDialogListener bound to the host is set on the builder before create(), so it
            // is part of the dialog that is shown.
            positiveButton.a.l = HostDialogListener(destination, 1)
            positiveButton.create().show()
          }

          is ItemsState -> {
            val destination = (target as HostFragment)
            // ItemsState does not replace the fragment: a DisplayItemsTask holding the host and
            // the items is passed to a helper call along with the host.
            al.b_2.B(
              n30.a_2.d(destination), null, 0, DisplayItemsTask(
                destination,
                viewState2.items,
                null,
              ), 3
            )
          }

          is OneTimePasswordState -> (target as HostFragment).showFragment(OneTimePasswordFragment(), "OneTimePasswordFragment")
          is OtpErrorState -> (target as HostFragment).showFragment(OTPErrorFragment(), "OTPErrorFragment")
          is UserProfileState -> (target as HostFragment).showFragment(UserProfileFragment(), "UserProfileFragment")
          is SdkVersionDeprecatedState -> (target as HostFragment).showFragment(SdkVersionDeprecatedFragment(), "SdkVersionDeprecatedFragment")
          is FraudMonReviewState -> (target as HostFragment).showFragment(FraudMonReviewFragment(), "FraudMonReviewFragment")
          is CardsUnavailableState -> {
            val destination = (target as HostFragment)
            val reason = viewState2.reason
            // The checks run in order and the first match wins; NO_MATCHING_CARDS and
            // FilteredCardsReason both lead to NoMatchingCardsFragment, and a reason that matches
            // none shows nothing.
            when {
              reason == CardsUnavailableReasons.NO_MATCHING_CARDS -> destination.showFragment(NoMatchingCardsFragment(), "NoMatchingCardsFragment")
              reason is FilteredCardsReason -> destination.showFragment(NoMatchingCardsFragment(), "NoMatchingCardsFragment")
              reason == CardsUnavailableReasons.NO_CARDS -> destination.showFragment(NoCardFragment(), "NoCardFragment")
              reason is HelpersReason -> destination.showFragment(HelpersFragment(), "HelpersFragment")
            }
          }
        }
      }

      15 -> (target as TimeoutModel).timeoutMillis = (p1 as Number).toLong()
      // Here the target is stored into the argument's field, not the other way round.
      16 -> (p1 as l5.g_2).e = target as l5.h_2
      17 -> (target as TimerCallbacks).tickListener().invoke((p1 as Number).toLong())
      18 -> {
        // The argument URI is opened with a generic VIEW intent from the fragment's activity.
        val intent = Intent("android.intent.action.VIEW", p1 as Uri)
        (target as NoMatchingCardsFragment).requireActivity().startActivity(intent)
      }
      // The argument is ignored; target serves both as the caller and as the package context of an
      // explicit intent to RedirectActivity that carries the fixed payment URI as data.
      19 -> (target as Context).startActivity(
        Intent(
          "android.intent.action.VIEW",
          Uri.parse("spaysdk://payment"),
          target,
          RedirectActivity::class.java
        )
      )

      20 -> {
        val bnplContract = p1 as ShareMessage
        val fragment = target as BnplAgreementFragment
        // Any exception from building or starting the chooser is logged and not rethrown.
        try {
          fragment.startActivity(
            Intent.createChooser(Intent("android.intent.action.SEND").also { sendBnplContractIntent ->
              sendBnplContractIntent.type = "text/plain"
              sendBnplContractIntent.putExtra(
                "android.intent.extra.TEXT",
                ShareMessageFormatter.format(
                  bnplContract,
                  fragment.requireContext()
                )
              )
            }, fragment.getString(R.string.spay_bnpl_share_link_choose_application))
          )
        } catch (exception: Exception) {
          u21.d_2.a.c(exception)
        }
      }

      21 -> onIoError(p1 as IOException?)
      22 -> {
        // When no release is scheduled, the value is dispatched at once. While one is scheduled,
        // later values only overwrite the pending slot, so the latest one wins; with
        // throttleMillis 300, values A, B and C arriving within 300 ms dispatch A and leave C
        // pending.
        val throttle = target as throttling.ThrottledDispatcher
        if (throttle.scheduledRunnable == null) {
          throttle.dispatch(p1)
          // Only throttle further values while a delay is set and someone is observing.
          val runnable =
            if (throttle.throttleMillis > 0 && throttle.activeObservers > 0) throttle.releaseRunnable else null
          val scheduled = throttle.scheduledRunnable
          val handler = throttle.handler
          // Any runnable already stored is removed from the handler before the new one is posted,
          // so this code keeps at most one posted.
          if (scheduled != null) {
            handler.removeCallbacks(scheduled)
          }
          if (runnable != null) {
            handler.postDelayed(runnable, throttle.throttleMillis)
          }
          throttle.scheduledRunnable = runnable
        } else {
          throttle.hasPendingValue = true
          throttle.pendingValue = p1
        }
      }

      // The action is paired with the factory's dispatcher, and the new effect is returned.
      23 -> return ActionEffect(p1 as UiAction, (target as ActionEffectFactory).dispatcher)
      // The argument is ignored and the target itself is returned.
      24 -> return (target as ReducerState)
      25 -> {
        val eventsPosition = p1 as WidgetPosition
        val index = eventsPosition.index()
        // A position without a source gives null, not an analytics position.
        val source = eventsPosition.source() ?: return null
        // Each source maps to the analytics constant of the same name; because this when is an
        // expression over the enum with no else, adding a WidgetSource entry needs a matching case
        // here.
        return AnalyticsWidgetPosition(
          index,
          when (source) {
            WidgetSource.HOME_PROMO -> AnalyticsWidgetSource.HOME_PROMO
            WidgetSource.AUTHORIZATION_WIDGET -> AnalyticsWidgetSource.AUTHORIZATION_WIDGET
            WidgetSource.CONNECTION_HOME -> AnalyticsWidgetSource.CONNECTION_HOME
            WidgetSource.HOME_SPECIAL_COLLECTION -> AnalyticsWidgetSource.HOME_SPECIAL_COLLECTION
            WidgetSource.HOME_FAQ -> AnalyticsWidgetSource.HOME_FAQ
            WidgetSource.WIDGET_ROULETTE_HOME -> AnalyticsWidgetSource.WIDGET_ROULETTE_HOME
            WidgetSource.WIDGET_STAMP_HOME -> AnalyticsWidgetSource.WIDGET_STAMP_HOME
            WidgetSource.WIDGET_QUEST_HOME -> AnalyticsWidgetSource.WIDGET_QUEST_HOME
            WidgetSource.WIDGET_QUEST_FULL_HOME -> AnalyticsWidgetSource.WIDGET_QUEST_FULL_HOME
            WidgetSource.WIDGET_CHARITY -> AnalyticsWidgetSource.WIDGET_CHARITY
            WidgetSource.HOME_SPECIAL_CATEGORY -> AnalyticsWidgetSource.HOME_SPECIAL_CATEGORY
            WidgetSource.HOME_SPECIAL_PRODUCT -> AnalyticsWidgetSource.HOME_SPECIAL_PRODUCT
            WidgetSource.RECOMMENDED_HOME -> AnalyticsWidgetSource.RECOMMENDED_HOME
            WidgetSource.STORIES_HOME -> AnalyticsWidgetSource.STORIES_HOME
            WidgetSource.WIDGET_ECOM_SUBSCIBE -> AnalyticsWidgetSource.WIDGET_ECOM_SUBSCIBE
            WidgetSource.WIDGET_SEARCH -> AnalyticsWidgetSource.WIDGET_SEARCH
            WidgetSource.WIDGET_ECOM_UNSUBSCIBE -> AnalyticsWidgetSource.WIDGET_ECOM_UNSUBSCIBE
            WidgetSource.WIDGET_HOME_SPECIAL_GIFT -> AnalyticsWidgetSource.WIDGET_HOME_SPECIAL_GIFT
            WidgetSource.DELIVERY_SERVICES_HOME -> AnalyticsWidgetSource.DELIVERY_SERVICES_HOME
            WidgetSource.FAQ_STORIES_HOME -> AnalyticsWidgetSource.FAQ_STORIES_HOME
            WidgetSource.FAMILY_INVITATION -> AnalyticsWidgetSource.FAMILY_INVITATION
            WidgetSource.THEMED_COLLECTION_HOME -> AnalyticsWidgetSource.THEMED_COLLECTION_HOME
            WidgetSource.LAST_ORDER -> AnalyticsWidgetSource.LAST_ORDER
          },
          eventsPosition.subIndex(),
        )
      }

      26 -> {
        val text = p1 as String?
        val handleCutImageData = target as DraftData
        // The argument becomes the request's text, coordinates become decimal strings (a latitude
        // of 55.75 gives "55.75"), code is passed in two positions, and a missing option gives
        // null.
        return DraftRequest(
          handleCutImageData.id,
          handleCutImageData.name,
          handleCutImageData.code,
          handleCutImageData.type,
          handleCutImageData.coordinates.latitude.toString(),
          handleCutImageData.coordinates.longitude.toString(),
          handleCutImageData.items.map { DraftItem(it.itemKey, it.itemValue) },
          text,
          handleCutImageData.title,
          handleCutImageData.subtitle,
          handleCutImageData.description,
          handleCutImageData.caption,
          handleCutImageData.enabled,
          handleCutImageData.code,
          handleCutImageData.note,
          handleCutImageData.extra,
          handleCutImageData.option?.text,
          handleCutImageData.primaryLabel,
          handleCutImageData.secondaryLabel,
        )
      }

      27 -> {
        val location = p1 as Location
        // Each location is converted to coordinates and emitted through the target.
        val emitter = target as bh.j_2<Any?>
        (emitter as jh.b_2<Any?>).c(LocationMapper.toCoordinates(location))
      }

      28 -> {
        val cart = p1 as bh.e_2<*>
        // The CartFunction binds the target interactor, and the same cart supplies x() and is the
        // argument to e.
        return jh.a_2(
          5,
          cart.x(),
          CartFunction((target as CartInteractor), 0),
        ).e(cart)
      }

      else -> {
        // This is the fallback for every branch not matched above, including any number above 28.
        // The page is fetched with the first flag set to true, mapped with RESPONSE_TO_PAGE,
        // retried under the repository's retry policy, then passed through repository functions 10
        // and 11.
        val params = p1 as PageParams
        val useCase = target as LoadPageUseCase
        val page = params.page
        val repository = useCase.repository as PageRepository
        val pageRequest = (repository.remoteSource as PageRemoteSource).api.getPage(true, page, params.pageSize)
        val mapped = oh.g_2(pageRequest, PageMappers.RESPONSE_TO_PAGE, 1)
        val retried = RxRetry.withRetry(mapped, (repository.retryProvider as RetryProvider).retryPolicy())
        val flowable = oh.g_2(
          oh.g_2(retried, PageRepositoryFunction(repository, 10), 1),
          PageRepositoryFunction(repository, 11),
          0,
        ).p()
        val scheduler = yh.e_2.c
        // The scheduler is a static field; if it is unset, this throws NullPointerException with
        // the message "scheduler is null".
        Objects.requireNonNull(scheduler, "scheduler is null")
        // The third argument is true exactly when the flowable is not a kh.v_2.
        val subscribed = kh.g3_2(flowable, scheduler, flowable !is kh.v_2<*>, 1)
        return kh.e0_2(subscribed, PageConverters.TO_RESULT, 1).x()
      }
    }
    // Every branch without its own return ends here and yields Unit.
    return Unit
  }

  /**
   * Branch 3 sets a flag on an e5.h_2 target, and every other branch (21 from invoke) sets one on
   * an si.j_2 target; the error itself is ignored.
   */
  fun onIoError(error: IOException?) {
    when (branch) {
      3 -> {
        (target as e5.h_2).k = true
      }

      else -> {
        (target as si.j_2).m = true
      }
    }
  }

  fun onError(error: Throwable?) {
    when (branch) {
      0 -> {
        // A non-null error is wrapped and reported first, and the path removal below runs whether
        // or not there was an error.
        if (error != null) {
          (target as a1.l0_2<Any?>).g.h(a1.h_2(error))
        }
        // The lock is static, so removals from the shared path map are serialized across all
        // instances.
        val diskCacheWriteLocker = a1.l0_2.k
        val store = target as a1.l0_2<*>
        synchronized(diskCacheWriteLocker) {
          a1.l0_2.j.remove(store.c().absolutePath)
        }
      }

      2 -> {
        val future = target as JobListenableFuture<*>
        // A null error means success, which requires the future to be done already or
        // IllegalArgumentException is thrown. A CancellationException cancels it with
        // interruption, and any other error fails it with its cause when there is one (a wrapper
        // around an IOException passes the IOException).
        if (error == null) {
          if (!future.a.isDone) {
            throw IllegalArgumentException("Failed requirement.".toString())
          }
        } else if (error is CancellationException) {
          future.a.cancel(true)
        } else {
          future.a.j(error.cause ?: error)
        }
      }

      // The continuation resumes with Unit even when an error was passed.
      4 -> (target as Continuation<Unit>).resumeWith(Result.success(Unit))
      5 -> (target as mi.h_2).c()
      else -> (target as CancellationTokenSource).cancel()
    }
  }
}
