/*
 * A single function object that routes each call by the case index fixed at construction, casting
 * the stored target and the argument to the types that case expects and returning either Unit or a
 * computed value. The entry point is invoke(Any?); several cases forward to onImeAction, openUri,
 * handleEvent or the String overload of invoke, which switch on the same caseIndex again, so one
 * index picks both the outer and the inner branch. No state is kept besides target and caseIndex,
 * and a target or argument of the wrong type throws ClassCastException at its cast.
 */
package app.ui.events

import analytics.AnalyticsManager
import analytics.ImageLoader2
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Toast
import app.update.UpdateVersionUiModel
import app.banner.action.OnBannerClicked
import app.banner.action.TimeslotsData
import app.cart3.ConfirmBonusProducts
import app.cart3.ConfirmBonusProductsEntry
import bonusdata.ConfirmBonusProductData
import bonusdata.ConfirmBonusProductsData
import telbelix.BuyButtonState
import cartbonus.CartBonusConsumer
import app.redeem2.CartBonusViewModel
import cartbonus.DataState
import cartdata.CartDataSource
import cartflow.BonusFlowFunction
import cartitems.BonusProductItem
import cartitems.BonusRateItem
import product.replacement.CartRepository
import cartrepo.RepositoryFunction
import app.cart6.ErrorConsumer
import decoration.SpacingItemDecoration
import app.bravelin.ErrorType
import errors.ProfileErrorType
import app.errorstate.AnimatedLoyaltyCardState
import app.errorstate.ErrorActionBase
import app.errorstate.ErrorState
import events.AnalyticsVisibility
import events.SubscriptionToggleEvent
import rx.feedback.FeedbackPresenter
import app.game.state.RouletteGameData
import indicator.PagerIndicatorHolder
import intents.IntentResolver
import app.invitation.InvitationEvent
import app.invitation.OnInviteAccepted
import app.invitation.OnInviteDeclined
import app.invitation.UiEventEmpty
import kotlin.math.roundToInt
import loyalty.InvitationAccepted
import loyalty.InvitationDeclined
import loyalty.NoInvitationAction
import messaging.MessageEvent
import navigation.NavigationHelper
import concurrent.zip.MappedSingle
import app.pager.StoriesViewModel
import paging.PagingEvent
import app.player.ui.ProgressTimerController
import app.game.RouletteSpinResult
import app.profile.adapter.BaseProfileViewHolder
import app.profile.adapter.EmailViewHolder
import app.events8.DispatchLambda
import app.events8.ProfileQuestionnaireViewModel
import review.PendingIntentKey
import rewards.model.RewardWrapper
import app.roulette5.RouletteState
import app.roulette5.RouletteViewModel
import roulette.RouletteDetailsViewModel
import roulette.RouletteInfoData
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.alert.MessageFragmentV2
import ru.av.widgets.expandablechipgroup.ExpandableChipGroup
import ru.av.widgets.loyaltycard.card.LoyaltyCardView
import ru.av.widgets.promo.CarouselBlockView
import ru.av.widgets.scrollingpageindicator.ScrollingPagerIndicator
import sberid.sdk.auth.view.activity.WebViewActivity
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingType
import app.settings7.SettingsStateData
import app.settings7.SettingsViewModel
import app.settings7.ViewEvent
import app.settings6.viewholder.ReceiptSubscriptionSettingViewHolder
import app.stamp.StampProgramDataState
import app.stamp.StampProgramFragmentState
import app.stamp.StampProgramViewModel
import stampitems.DescriptionUiModel
import app.stamp.ui.StampProgramFragmentUiModel
import app.stories2.StoryItemViewHolder
import app.story.ui.OnStoryVisibleOnScreen
import app.store3.StateParcelable
import tasks.OnDiscardClick
import productaction.ActionItem
import updates.MessageFragmentAction
import updates.UpdateContent
import user.SubscriptionChannel
import views.setLinkColor

/**
 * Shared function object: [caseIndex] selects which body runs against [target].
 */
class LambdaDispatcher(val target: Any, val caseIndex: Int) : (Any?) -> Any? {

  /**
   * Each branch casts p1 before doing anything else, so a wrong argument type fails before any
   * side effect. Bare "p1 as X" statements only check the type and smart-cast p1 for the lines
   * that follow. Case 25 and every unlisted index both reach openUri, which then tells 25 apart
   * from the rest.
   */
  override fun invoke(p1: Any?): Any? {
    return when (caseIndex) {
      0 -> {
        p1 as ProfileDataFragmentState
        val t = target as ProfileDataViewModel
        // The chain of safe calls emits nothing when the profile data, the phone number wrapper or
        // the inner number is null; otherwise the effect is built from that number.
        t.currentProfileData?.phoneNumber?.phoneNumber?.let {
          t.emitEffect(OpenEmailForUserRemove(it))
        }
        Unit
      }

      1 -> {
        p1 as MessageFragmentAction
        (target as MessageEvent).execute()
        // This case returns the DeliveryOption object rather than Unit, so a caller that reads the
        // result gets that object.
        DeliveryOption
      }

      2 -> {
        // Any Number is accepted and truncated by toInt; the Boolean returned by onImeAction
        // becomes this call's result, and it is false in every branch.
        onImeAction((p1 as Number).toInt())
      }

      3 -> {
        onImeAction((p1 as Number).toInt())
      }

      4 -> {
        // The Throwable's content is not read: any error posts the same save-error dialog
        // arguments.
        p1 as Throwable
        (target as ProfileQuestionnaireViewModel).messageFragmentEffectPublisher.post(
          UpdateContent(ProfileQuestionnaireViewModel.createErrorDialogArguments(ProfileErrorType.SAVE_ERROR))
        )
        Unit
      }

      5 -> {
        handleEvent(p1 as StateParcelable)
      }

      6 -> {
        p1 as ViewEvent
        // Only SettingsStateData is handled; any other ViewEvent falls through and the case
        // returns Unit.
        when (p1) {
          is SettingsStateData -> {
            p1.settingsItems
              .filterIsInstance<ReceiptSubscriptionSettingItemUiModel>()
              .firstOrNull()?.let { receiptSettingUiModel ->
                val viewModel = target as SettingsViewModel
                // Only the first receipt-subscription item is used, and none means nothing
                // happens. The new state is the inverse of the current checkbox, e.g. isChecked
                // true gives isSubscribed false.
                val isSubscribed = !receiptSettingUiModel.isChecked
                // The analytics event is sent before the subscription update is requested,
                // carrying the same isSubscribed value.
                AnalyticsManager.trackEvent(SubscriptionToggleEvent(isSubscribed, 23))
                viewModel.updateSubscription(
                  isSubscribed,
                  SubscriptionChannel.RECEIPT,
                  SettingType.RECEIPT_SUBSCRIPTION,
                  receiptSettingUiModel
                )
              }
          }
        }
        Unit
      }

      7 -> {
        onImeAction((p1 as Number).toInt())
      }

      8 -> {
        p1 as ErrorActionBase
        (target as UpdateVersionUiModel).let {
          // Only AnimatedLoyaltyCardState carries a card; the safe cast gives a null card for
          // every other ErrorActionBase.
          val card = (p1 as? AnimatedLoyaltyCardState)?.loyaltyCardUiModel
          // The returned ErrorState takes its header, description and image from the target model
          // and uses the hard-update button text and error type.
          ErrorState(
            card,
            null,
            it.header,
            null,
            it.description,
            it.imageRes,
            R.string.text_button_hard_update,
            ErrorType.HARD_UPDATE,
            128
          )
        }
      }

      9 -> {
        // Nothing changes when detailsState is not a StampProgramDataState, or when the fragment
        // model or its item list is null.
        p1 as StampProgramFragmentState
        (p1.detailsState as? StampProgramDataState)?.fragmentUiModel?.let { fragment ->
          fragment.stampProgramItems?.map {
            // Each DescriptionUiModel is rebuilt with isExpanded flipped; all other items are kept
            // as they are and the list order is unchanged.
            if (it is DescriptionUiModel) DescriptionUiModel(
              it.programDates,
              it.textShort,
              it.textFull,
              !it.isExpanded
            ) else it
          }?.let { items ->
            (target as StampProgramViewModel).store.update(
              p1.copy(detailsState = StampProgramDataState(fragment.copy(stampProgramItems = items)))
            )
          }
        }
        Unit
      }

      10 -> {
        p1 as StampProgramFragmentState
        (target as StampProgramFragmentUiModel).let {
          // Returns a new state with its details replaced by the target model; p1 itself is not
          // changed.
          p1.copy(detailsState = StampProgramDataState(it))
        }
      }

      11 -> {
        p1 as PagingEvent
        (target as StoriesViewModel).let {
          // The listener passed for removal is a new DispatchLambda with index 19, built from p1
          // and this view model.
          it.removeListener(
            DispatchLambda(19, p1, it)
          )
        }
        Unit
      }

      12 -> {
        // p1 must be a boxed Int here, unlike the cases that accept any Number and call toInt.
        ProgressTimerController.onProgressChanged(target as ProgressTimerController, p1 as Int)
        Unit
      }

      13 -> {
        handleEvent(p1 as StateParcelable)
      }

      14 -> {
        handleEvent(p1 as StateParcelable)
      }

      15 -> {
        handleEvent(p1 as StateParcelable)
      }

      16 -> {
        handleEvent(p1 as StateParcelable)
      }

      17 -> {
        // Casting to String selects the String overload of invoke, not this method. Index 17 takes
        // the MessageFragment branch there, and 18 takes the MessageFragmentV2 branch.
        invoke(p1 as String)
      }

      18 -> {
        invoke(p1 as String)
      }

      19 -> {
        // A false value skips the event entirely, and so does a null story.
        val isVisible = p1 as Boolean
        (target as StoryItemViewHolder).let { viewHolder ->
          viewHolder.story?.let { story ->
            if (isVisible) {
              // A null story title is sent as an empty string.
              viewHolder.actionProcessor.handle(OnStoryVisibleOnScreen(story.id, story.title ?: ""))
            }
          }
        }
        Unit
      }

      20 -> {
        val reviewInfo = p1 as PendingIntentKey
        (target as FeedbackPresenter).inAppReviewFlow = reviewInfo
        Unit
      }

      21 -> {
        val restoredBundle = p1 as Bundle
        (target as ExpandableChipGroup).setExpanded(
          restoredBundle.getBoolean("ru.av.widgets.expandablechipgroup.IS_EXPANDED_BUNDLE_KEY")
        )
        Unit
      }

      22 -> {
        p1 as InvitationEvent
        (target as LoyaltyCardView).let { cardView ->
          when (p1) {
            is OnInviteAccepted -> {
              cardView.binding.homeFeedInvitationView.visibility = View.GONE
              // The invitation view is hidden before the accept or decline result is returned.
              // UiEventEmpty leaves visibility unchanged and returns NoInvitationAction.
              InvitationAccepted(p1.id)
            }

            is OnInviteDeclined -> {
              cardView.binding.homeFeedInvitationView.visibility = View.GONE
              InvitationDeclined(p1.id)
            }

            is UiEventEmpty -> NoInvitationAction
          }
        }
      }

      23 -> {
        val position = (p1 as Number).toInt()
        ((target as PagerIndicatorHolder).indicator as ScrollingPagerIndicator).setCurrentPosition(position)
        Unit
      }

      24 -> {
        p1 as TypedArray
        (target as CarouselBlockView).let { blockView ->
          blockView.binding.apply {
            // Attribute index 0 is one color applied to the title, the subtitle, the action text
            // and the action link. When it is missing, all four are set to black. The also chains
            // only put the calls in order; their return values are unused.
            if (p1.hasValue(0)) {
              blockView.binding.titleText.setTextColor(p1.getColor(0, Color.BLACK)).also {
                blockView.binding.subtitleText.setTextColor(p1.getColor(0, Color.BLACK))
              }.also {
                blockView.binding.actionText.setTextColor(p1.getColor(0, Color.BLACK)).also {
                  blockView.binding.actionText.setLinkColor(p1.getColor(0, Color.BLACK))
                }
              }
            } else blockView.binding.titleText.setTextColor(Color.BLACK).also {
              blockView.binding.subtitleText.setTextColor(Color.BLACK)
            }.also {
              blockView.binding.actionText.setTextColor(Color.BLACK).also {
                blockView.binding.actionText.setLinkColor(Color.BLACK)
              }
            }
            if (p1.hasValue(1)) {
              // The spacing dimension is rounded to whole pixels, e.g. 7.6 becomes 8; when it is
              // absent the spacing is 0.
              blockView.itemDecoration = SpacingItemDecoration(p1.getDimension(1, 0f).roundToInt(), true, true, 6)
            } else {
              blockView.itemDecoration = SpacingItemDecoration(0f.roundToInt(), true, true, 6)
            }
            // Indices 9, 8 and 7 set the start, top and end guidelines, and each defaults to 0
            // when absent.
            if (p1.hasValue(9)) {
              startGuideline.setGuidelineBegin(p1.getDimension(9, 0f).roundToInt())
            } else {
              startGuideline.setGuidelineBegin(0f.roundToInt())
            }
            if (p1.hasValue(8)) {
              topGuideline.setGuidelineBegin(p1.getDimension(8, 0f).roundToInt())
            } else {
              topGuideline.setGuidelineBegin(0f.roundToInt())
            }
            if (p1.hasValue(7)) {
              endGuideline.setGuidelineEnd(p1.getDimension(7, 0f).roundToInt())
            } else {
              endGuideline.setGuidelineEnd(0f.roundToInt())
            }
            // The order of these blocks matters: index 2 first sets all four paddings, then 5, 6,
            // 4 and 3 override left, top, right and bottom. For example, 2=16 and 5=8 gives left 8
            // and 16 on the other sides. A value exactly equal to the -1 default counts as unset.
            if (p1.hasValue(2)) {
              p1.getDimension(2, -1f).takeIf { it != -1f }?.let {
                recyclerViewBlockItems.setPadding(
                  it.roundToInt(),
                  it.roundToInt(),
                  it.roundToInt(),
                  it.roundToInt()
                )
              }
            }
            if (p1.hasValue(5)) {
              p1.getDimension(5, -1f).takeIf { it != -1f }?.let {
                // The current paddings are read back so that the sides set by earlier blocks are
                // kept.
                recyclerViewBlockItems.setPadding(
                  it.roundToInt(),
                  recyclerViewBlockItems.paddingTop,
                  recyclerViewBlockItems.paddingRight,
                  recyclerViewBlockItems.paddingBottom
                )
              }
            }
            if (p1.hasValue(6)) {
              p1.getDimension(6, -1f).takeIf { it != -1f }?.let {
                recyclerViewBlockItems.setPadding(
                  recyclerViewBlockItems.paddingLeft,
                  it.roundToInt(),
                  recyclerViewBlockItems.paddingRight,
                  recyclerViewBlockItems.paddingBottom
                )
              }
            }
            if (p1.hasValue(4)) {
              p1.getDimension(4, -1f).takeIf { it != -1f }?.let {
                recyclerViewBlockItems.setPadding(
                  recyclerViewBlockItems.paddingLeft,
                  recyclerViewBlockItems.paddingTop,
                  it.roundToInt(),
                  recyclerViewBlockItems.paddingBottom
                )
              }
            }
            if (p1.hasValue(3)) {
              p1.getDimension(3, -1f).takeIf { it != -1f }?.let {
                recyclerViewBlockItems.setPadding(
                  recyclerViewBlockItems.paddingLeft,
                  recyclerViewBlockItems.paddingTop,
                  recyclerViewBlockItems.paddingRight,
                  it.roundToInt()
                )
              }
            }
          }
        }
        Unit
      }

      25 -> {
        openUri(p1 as Uri)
      }

      else -> {
        openUri(p1 as Uri)
      }
    }
  }

  /**
   * Index 17 dismisses the MessageFragment's listener and then passes url to onResult. Every other
   * index treats the target as MessageFragmentV2 and only dismisses, ignoring url. Both steps are
   * skipped when their property is null.
   */
  operator fun invoke(url: String) {
    when (caseIndex) {
      17 -> {
        (target as MessageFragment).let {
          it.listener?.dismiss()
          it.onResult?.invoke(url)
        }
      }

      else -> {
        (target as MessageFragmentV2).let {
          it.listener?.dismiss()
        }
      }
    }
  }

  /**
   * Returns false for every index and every actionId; only IME_ACTION_DONE causes an action, and
   * other action ids do nothing.
   */
  fun onImeAction(actionId: Int): Boolean {
    return when (caseIndex) {
      2 -> {
        when (actionId) {
          EditorInfo.IME_ACTION_DONE -> {
            val t = target as EmailViewHolder
            // Pressing done in the email field sends an item model built with false to the view
            // holder's action processor.
            t.actionProcessor.handle(MarkdownInfoItemUiModel(false))
          }
        }
        false
      }

      3 -> {
        when (actionId) {
          EditorInfo.IME_ACTION_DONE -> {
            val t = target as BaseProfileViewHolder
            // performClick runs the row's own click handling, as if the user had tapped it.
            t.itemView.performClick()
          }
        }
        false
      }

      else -> {
        when (actionId) {
          EditorInfo.IME_ACTION_DONE -> {
            (target as ReceiptSubscriptionSettingViewHolder).itemView.performClick()
          }
        }
        false
      }
    }
  }

  /**
   * Index 25 opens the uri with ACTION_VIEW from the activity; any other index treats the target
   * as a WebView.
   */
  fun openUri(uri: Uri) {
    when (caseIndex) {
      25 -> {
        (target as WebViewActivity).startActivity(
          Intent(
            Intent.ACTION_VIEW, uri
          )
        )
      }

      else -> {
        (target as WebView).let {
          // Nothing happens when IntentResolver reports that some app can handle the uri.
          if (!IntentResolver.canHandle(it.context, uri)) {
            // The suffix test is on the whole string and is case-sensitive, so ".../doc.pdf"
            // matches while ".../doc.pdf?page=2" and ".../DOC.PDF" do not.
            if (uri.toString().endsWith(".pdf")) {
              // Posting defers the work to the WebView's message queue; the runnable gets this
              // dispatcher and the uri.
              it.post(
                OnDiscardClick(
                  this,
                  uri,
                  15
                )
              )
            } else {
              // Any uri that is not a pdf and has no handler only shows a short toast.
              Toast.makeText(
                it.context,
                it.context.getText(R.string.browser_not_found_toast),
                Toast.LENGTH_SHORT
              ).show()
            }
          }
        }
      }
    }
  }

  /**
   * For each index, only one event subtype is handled; any other StateParcelable does nothing.
   */
  fun handleEvent(event: StateParcelable) {
    when (caseIndex) {
      5 -> {
        when (event) {
          is DataState -> {
            (target as CartBonusViewModel).let {
              val source = event.uiModel
              // The rate comes from the first BonusRateItem. Without one it is totalBonuses
              // divided by totalAmount, e.g. 300 and 1500 give 0.2 when the values are
              // floating-point.
              val rateItem = source.items.firstOrNull { item -> item is BonusRateItem } as BonusRateItem?
              val rate = rateItem?.rate ?: (source.totalBonuses / source.totalAmount)
              val confirmBonusProducts = ConfirmBonusProducts(
                source.totalBonuses,
                rate,
                source.items.filterIsInstance<BonusProductItem>().map { item ->
                  val quantity = item.quantity.value.toDouble()
                  // The sums are per line times quantity: bonusPrice 50 with quantity 3 gives
                  // bonusSum 150, and price 200 minus discount 50 gives priceSum 450.
                  ConfirmBonusProductsEntry(
                    item.id,
                    item.quantity.value,
                    item.bonusPrice * quantity,
                    (item.product.price.value - item.bonusDiscount) * quantity
                  )
                }
              )
              // The repository is cast to the concrete CartRepository to reach its data source,
              // and any other implementation throws here.
              val repository = it.confirmBonusProductsUseCase.repository as CartRepository
              // The domain model is copied field for field into the request body.
              val bonusProductsData = ConfirmBonusProductsData(
                confirmBonusProducts.totalBonuses,
                confirmBonusProducts.rate,
                confirmBonusProducts.entries.map { entry ->
                  ConfirmBonusProductData(entry.id, entry.quantity, entry.bonusSum, entry.priceSum)
                }
              )
              // The cast to CartDataSource gives direct access to its api.
              val dataSource = repository.dataSource as CartDataSource
              // mode 1 maps the response, mode 0 flat-maps the mapped result
              val request = MappedSingle(
                MappedSingle(
                  dataSource.api.confirmBonusProducts(bonusProductsData),
                  RepositoryFunction(repository, 13),
                  1
                ),
                BonusFlowFunction(it, 13),
                0
              )
              // The subscription is registered through addAction. Results go to CartBonusConsumer,
              // and errors go to ErrorConsumer with the view model's errorHandler.
              it.addAction(
                NavigationHelper.navigated(request).subscribe(
                  CartBonusConsumer(it, 0),
                  ErrorConsumer(it.errorHandler, 3)
                )
              )
            }
          }
        }
      }

      13 -> {
        when (event) {
          is TimeslotsData -> {
            val id = (target as OnBannerClicked).bannerId
            // The banner is matched by its stack element id; when none matches, the title is empty
            // and the visibility is HIDE.
            val banner = event.preorderBanners?.firstOrNull { it.stackElementView.id == id }
            // SHOW is sent only when a banner was found and its isExpanded is false; otherwise
            // HIDE is sent.
            AnalyticsManager.trackEvent(
              ActionItem(
                banner?.stackElementView?.title?.toString() ?: "",
                if (banner != null && !banner.isExpanded) AnalyticsVisibility.SHOW else AnalyticsVisibility.HIDE
              )
            )
          }
        }
      }

      14 -> {
        when (event) {
          is RouletteState -> {
            (target as RouletteViewModel).let {
              // Only the buy button state changes, to PROGRESS; the rest of the UI model is copied
              // unchanged.
              it.store.update(
                RouletteState(
                  event.uiModel.copy(
                    buyButtonState = BuyButtonState.PROGRESS
                  )
                )
              )
            }
          }
        }
      }

      15 -> {
        when (event) {
          is RouletteGameData -> {
            // Logs the target's prize name together with the event's current attempt count.
            ImageLoader2.logEvent(
              RewardWrapper(
                (target as RouletteSpinResult).prizeName,
                event.currentAttempts
              )
            )
          }
        }
      }

      else -> {
        when (event) {
          is RouletteInfoData -> {
            (target as RouletteDetailsViewModel).let {
              // Each roulette DescriptionUiModel gets isExpanded flipped while its other fields
              // and the footer are kept.
              it.stateStore.update(
                RouletteInfoData(
                  event.rouletteInfoItems.map {
                    if (it is rouletteitems.DescriptionUiModel) rouletteitems.DescriptionUiModel(
                      it.descriptionShort, it.descriptionFull, it.moreInfoButtonTextColor,
                      it.moreInfoButtonBackgroundColor, it.textColor, !it.isExpanded
                    ) else it
                  }, event.footerUiModel
                )
              )
            }
            // Logged after the store update, and only for RouletteInfoData events.
            ImageLoader2.logEvent(RewardWrapper(12))
          }
        }
      }
    }
  }
}
