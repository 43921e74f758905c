/*
 * Bundles many one-argument callbacks for cart, category, product list, checkout, payment, promo
 * and delivery-time screens into one Function1, where the integer branch selects the behaviour.
 * invoke casts its argument to the type the chosen branch expects. It then either returns a new
 * state or UI model, or performs side effects and returns Unit. Several branches forward to shared
 * helpers that switch on the same branch again, so each helper's cases must line up with the
 * branch numbers that route to it. Branch 5 builds another instance with branch 4, so one callback
 * produces a reducer for a later state update. The captured and payload values are fixed at
 * construction and read on every call.
 */
package app.cart6

import android.view.View
import androidx.core.view.isVisible
import app.address.AddressUiModel
import analytics.AnalyticsManager
import analytics.ImageLoader2
import app.analytics.events.CategoryClickEvent
import app.analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.card.CardState
import app.parcel2.CartEntryUiModel
import app.diff.DiffItem
import app.cart.state.OutOfStockContent
import app.cart.state.OutOfStockState
import app.cart.state.OutOfStockViewModel
import app.cartpayment.ui.Cancelled
import app.cartpayment.ui.CheckoutState
import app.cartpayment.ui.Confirmed
import app.cartpayment.ui.Loading
import app.cartpayment.ui.NotPaid
import app.cartpayment.ui.OnSberPayFlowComplete
import app.cartpayment.ui.SavedPaymentsViewModel
import app.cartpayment.ui.Unknown
import bonus.account.ContentItemWrapper
import app.catalog.events.CollectionPayload
import app.catalog.events.ContentPayload
import app.catalog.events.DefaultPayload
import app.catalog.navigation.CategoryScreen
import app.category.CategoryScreenArguments
import app.category.databinding.CategoryFacetsBinding
import app.category.databinding.CategoryHolder
import category.promo.Category
import app.category.ui.CartIdleState
import app.category.ui.CartSuccessState
import app.category.ui.CartViewState
import app.category.ui.CategoryContentState
import app.category.ui.CategoryViewModel
import app.category.ui.ChipClickedAction
import app.category.ui.ErrorUiModel
import app.category.ui.LoadingState
import app.checkout.model.SberPayButtonUiModel
import app.checkout.state.ActionEvent
import app.checkout.state.CheckoutViewModel
import app.checkout.state.ColorResolver
import app.checkout.state.ThemeState
import app.checkout4.CheckoutData
import app.content.AcceptConditionsToggle
import app.content.AcceptMailingToggle
import app.content.PolicyToggle
import app.content.PromoToggle
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponTagDetails
import app.coupon.model.CouponToggleDetails
import app.delivery.model.DeliveryTime
import delivery4.DeliveryTimeSourceUnavailable
import app.delivery4.SelectedDeliveryType
import app.delivery6.DeliveryDateUiModel
import app.delivery6.DeliveryTimeSlotsMapper
import app.deliverytime.DeliveryTimeState
import app.deliverytime.DeliveryTimeViewModel
import app.geo.GeocoderAddress
import app.lambdas.DelayedAction
import location.Coordinates
import app.navigation2.BottomSheet
import app.navigation2.FragmentChainStep
import app.navigation2.RootNavigation
import network.error.NetworkApiException
import app.order.DeliveryType
import app.overscroll.NoopAction
import app.overscroll.OverscrollAction
import app.overscroll.ScrollAction
import app.parcelable.OrderStatusScreenArgument
import app.payment2.PaymentInfoUiModel
import app.payment2.PaymentMethodType
import app.payment2.PaymentMethodUiModel
import app.payment2.SavedPaymentTokenUiModel
import app.payment5.CardType
import app.payment5.PaymentMethod
import app.payment5.PaymentToken
import app.payment5.PaymentType
import pickerview.FirstPickerItemUiModel
import pickerview.SecondPickerItemUiModel
import app.productlist2.ProductListViewModel
import app.productlist2.ProductViewState
import app.productlist2.ProfileContentState
import app.loyalty2.PromoSubscribeResult
import app.obrorix.viewholder.CouponDetailsToggleViewHolder
import app.reducers.StateReducer
import app.screen.args.OutOfStockForDeliveryScreenArguments
import app.screen.factory2.WarningDeliveryTypeScreen
import app.store3.StateParcelable
import app.ui.animateHeight
import app.ui.updateHeight
import app.user.model.AddressComponents
import warnings.WarningDeliveryTypeScreenArguments
import com.bumptech.glide.manager.s_2
import kotlin.jvm.internal.Lambda
import kotlin.math.min
import promo.details.BarcodeCopied
import promo.details.CopyBarcode
import promo.details.PromoData
import promo.details.PromoDetailsViewModel
import promo.details.PromoToggleCash
import promo.details.PromoToggleFlag
import promo.details.PromoToggleOn
import promo.details.UpdateCoupons
import ru.av.core.widgets.expandable.ExpandableTextView
import ru.av.domain.entities.exception.MappingException
import ru.av.feature.catalog.screens.category.view.CategoryFragment
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.vkusomania.R
import spay.sdk.api.PaymentResult

/**
 * Several one-argument callbacks in one class: [branch] picks the body,
 * [captured] and [payload] are the values that body works with.
 */
class MultiLambda(
  val branch: Int,
  val captured: Any?,
  val payload: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * For branch 18, builds a Loading state from the captured view model's order code and the
   * display message of the payload's network error. Every other branch returns the captured state.
   * In both cases the result depends only on captured and payload, not on the argument.
   */
  fun reduceOrderState(state: CheckoutState): CheckoutState {
    when (branch) {
      18 -> {
        return Loading(orderCode = (captured as SavedPaymentsViewModel).argument.orderCode, errorMessage = (payload as NetworkApiException).displayMessage)
      }
      else -> {
        // Returns the captured state unchanged; a confirmed order is reported to analytics.
        val checkoutState = captured as CheckoutState
        // Only Confirmed triggers the tracking call; Loading, Cancelled, NotPaid and Unknown pass
        // through without side effects.
        when (checkoutState) {
          is Confirmed -> AnalyticsManager.track(CardState((payload as SavedPaymentsViewModel).argument.orderCode, 1))
          is Loading, is Cancelled, is NotPaid, is Unknown -> Unit
        }
        return checkoutState
      }
    }
  }

  /**
   * Branch 4 is the reducer produced by onState branch 5: it rebuilds the LoadingState with the
   * payload's status name and keeps the captured state's params. Other branches turn the payload
   * throwable into an error model keyed by the incoming state's id.
   */
  fun reduceCategoryState(state: CartViewState): CartViewState {
    when (branch) {
      4 -> {
        val loadingState = captured as LoadingState
        return LoadingState(statusName = (payload as DefaultPayload).statusName, params = loadingState.params)
      }
      else -> {
        val error = payload as Throwable
        val message = error.message
        // Without a message the generic connection error title is shown.
        val titleResId = if (message.isNullOrBlank()) R.string.error_stub_view_title_connection_error else null
        // The error text is the raw throwable message. A message "Timeout" leaves titleResId null,
        // so the text stands alone; a null message gives the connection-error title and a null
        // text.
        return ErrorUiModel(
          state.id,
          R.string.catalog_condition_category_title,
          R.drawable.ic_products,
          null,
          titleResId,
          null,
          message,
        )
      }
    }
  }

  /**
   * Hands the failure to the view model's error handler together with a DelayedAction built from
   * that view model and the payload item. Branch 1 pairs the cart view model with a cart entry;
   * any other branch pairs the out-of-stock view model with a diff item.
   */
  fun handleError(t: Throwable) {
    when (branch) {
      1 -> {
        val viewModel = captured as CartViewModel
        viewModel.errorHandler.handle(t, DelayedAction(10, viewModel, payload as CartEntryUiModel))
      }
      else -> {
        val viewModel = captured as OutOfStockViewModel
        viewModel.errorHandler.handle(t, DelayedAction(12, viewModel, payload as DiffItem))
      }
    }
  }

  /**
   * Dispatches on branch and casts p1 to the type that branch expects, so an argument of the wrong
   * type throws ClassCastException instead of being skipped. Branches that only have side effects
   * return Unit.
   */
  override fun invoke(p1: Any?): Any? {
    when (branch) {
      0 -> {
        p1 as CartScreenEvent
        val viewModel = captured as CartViewModel
        // Opens the order status screen for the payload's unpaid order id with root navigation.
        // The incoming cart event is only type-checked.
        viewModel.navController.launch(
          viewModel.screenProvider.createCartScreen(OrderStatusScreenArgument((payload as UnpaidOrderViewAction).orderId, null, null)),
          RootNavigation(),
          false,
        )
        return Unit
      }
      1 -> {
        handleError(p1 as Throwable)
        return Unit
      }
      2 -> {
        p1 as OutOfStockState
        // The flag is true only when the view model's arguments are
        // OutOfStockForDeliveryScreenArguments. The out-of-stock entries come straight from the
        // payload.
        val containPickupAction = (captured as OutOfStockViewModel).arguments is OutOfStockForDeliveryScreenArguments
        @Suppress("UNCHECKED_CAST")
        val outOfStocks = payload as List<CartEntryUiModel>
        return OutOfStockContent(containPickupAction, outOfStocks)
      }
      3 -> {
        handleError(p1 as Throwable)
        return Unit
      }
      4 -> {
        return reduceCategoryState(p1 as CartViewState)
      }
      5 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      6 -> {
        val deliveryType = p1 as SelectedDeliveryType
        // The warning bottom sheet opens only when the selected type is
        // DeliveryTimeSourceUnavailable and the category's isAlcohol is exactly true; a null flag
        // counts as false.
        if (deliveryType == DeliveryTimeSourceUnavailable && (captured as Category).isAlcohol == true) {
          (payload as CategoryViewModel).navController.launch(
            WarningDeliveryTypeScreen(WarningDeliveryTypeScreenArguments(fragmentResultKey = null, isAlcohol = true)),
            BottomSheet(clearStack = false, isReplace = true),
            false,
          )
        }
        return Unit
      }
      8 -> {
        onCategoryState(p1 as CartViewState)
        return Unit
      }
      9 -> {
        onCategoryState(p1 as CartViewState)
        return Unit
      }
      10 -> {
        val action = p1 as OverscrollAction
        return when (action) {
          is ScrollAction -> {
            // The offset is truncated and capped at 100. An offset of 42.7 gives 42 and resizes
            // the frame directly, 150 gives 100 and takes the expand path, and 0 animates the
            // frame back to zero height.
            val height = min(action.offset.toInt(), 100)
            val holder = captured as CategoryHolder
            // Nothing is resized when the frame already has this height, or when the chip group's
            // expanded flag is true or null. The success state is still returned with the raw
            // offset.
            if (holder.frameLayoutOverscroll.height != height) {
              val chipGroup = holder.chipGroup
              if (chipGroup.isExpanded == false) {
                val frameLayout = holder.frameLayoutOverscroll
                if (height != 0) {
                  if (height != 100) {
                    updateHeight(height, frameLayout)
                  } else {
                    // Full overscroll expands the chips and collapses the overscroll area.
                    if (chipGroup.hasToggle && chipGroup.isExpanded == false) {
                      chipGroup.toggleView?.performClick()
                    }
                    val fragment = payload as CategoryFragment
                    // A running height animation is cancelled before a new one starts, so two
                    // animators do not drive the same frame; the fragment keeps the new animator
                    // for the next call to cancel.
                    fragment.overscrollAnimator?.cancel()
                    fragment.overscrollAnimator = animateHeight(frameLayout, 0)
                  }
                } else {
                  val fragment = payload as CategoryFragment
                  fragment.overscrollAnimator?.cancel()
                  fragment.overscrollAnimator = animateHeight(frameLayout, height)
                }
              }
            }
            CartSuccessState(action.offset)
          }
          // A no-op overscroll returns the idle state without touching any view.
          NoopAction -> CartIdleState
        }
      }
      11 -> {
        val viewState = p1 as ProductViewState
        val collection = payload as CollectionPayload
        // Builds the collection header state. The screen argument's category name wins over the
        // collection's name, sorting starts at index 0, and the filter starts inactive.
        return ProfileContentState(
          state = viewState.id,
          categoryName = (captured as ProductListViewModel).screenArguments.categoryName ?: collection.name,
          categoryTitle = collection.title,
          description = collection.description,
          gradientColor = collection.showGradient,
          productImageUrl = collection.image?.url,
          sortIndex = 0,
          filterTitle = "По популярности",
          isFilterActive = false,
        )
      }
      12 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      13 -> {
        p1 as View
        val expandableLabel = (captured as CategoryFacetsBinding).expandableLabel
        // The expand label shows only for text longer than six laid-out lines; exactly six keeps
        // it hidden. The clicked view itself is not read.
        expandableLabel.isVisible = (payload as ExpandableTextView).layout.lineCount > 6
        return Unit
      }
      14 -> {
        @Suppress("UNCHECKED_CAST")
        val methods = p1 as List<PaymentMethod>
        val paymentState = payload as s_2
        // Each payment method becomes a UI model whose id is its position in the list. For
        // example, methods CASH then SAVED_METHOD give ids 0 and 1, and only the second is
        // selected, gets the info trailing icon and carries the saved tokens.
        val paymentMethodUiModels = methods.mapIndexed { index, method ->
          @Suppress("UNCHECKED_CAST")
          val tokens = paymentState.c as List<PaymentToken>
          val type = method.type
          // The description falls back to an empty string. Warnings exist only for SBER_PAY and
          // SAVED_METHOD, and the action icon is shown only for CARD_LEGACY.
          var uiModel = PaymentMethodUiModel(
            id = index,
            paymentCode = method.code,
            name = method.name,
            description = method.description ?: "",
            iconResId = when (type) {
              PaymentType.SBER_PAY -> R.drawable.ic_sber_pay
              PaymentType.CARD -> R.drawable.ic_24_card_add
              PaymentType.SBP -> R.drawable.ic_sbp
              else -> null
            },
            trailingIconResId = null,
            warningResId = when (type) {
              PaymentType.SBER_PAY -> R.string.payment_method_sber_pay_warning
              PaymentType.SAVED_METHOD -> R.string.payment_method_view_reservation_info
              else -> null
            },
            actionIconResId = when (type) {
              PaymentType.CARD_LEGACY -> R.drawable.ic_24_info
              else -> null
            },
            savedTokens = null,
            isActionVisible = type == PaymentType.CARD_LEGACY,
            isSelected = type == PaymentType.SAVED_METHOD,
            type = when (type) {
              // Each PaymentType maps to the PaymentMethodType of the same name.
              PaymentType.CASH -> PaymentMethodType.CASH
              PaymentType.SBER_PAY -> PaymentMethodType.SBER_PAY
              PaymentType.CARD_LEGACY -> PaymentMethodType.CARD_LEGACY
              PaymentType.CARD -> PaymentMethodType.CARD
              PaymentType.SAVED_METHOD -> PaymentMethodType.SAVED_METHOD
              PaymentType.SBP -> PaymentMethodType.SBP
              PaymentType.UNKNOWN -> PaymentMethodType.UNKNOWN
            },
          )
          if (type == PaymentType.SAVED_METHOD) {
            // The first saved token is preselected.
            val savedTokens = tokens.mapIndexed { tokenIndex, token ->
              val tokenMethod = token.paymentMethod
              // Token icons depend on the provider's enum ordinal: two ordinals get dedicated
              // icons, and every other provider falls back to the generic card icon.
              val iconResId = when (tokenMethod.provider.ordinal) {
                3 -> R.drawable.ic_sber_pay
                5 -> R.drawable.ic_sbp
                else -> R.drawable.ic_24_card
              }
              // Card types not listed here leave the brand icon null.
              val brandIconResId = when (token.cardType) {
                CardType.VISA -> R.drawable.ic_visa_card_logo
                CardType.MASTER_CARD -> R.drawable.ic_master_card_logo
                CardType.MIR -> R.drawable.ic_mir_card_logo
                CardType.MAESTRO -> R.drawable.ic_maestro
                else -> null
              }
              // The token id fills both the first and the last argument. An empty token list
              // leaves the saved method with no token to preselect.
              SavedPaymentTokenUiModel(
                token.id,
                tokenMethod.name,
                iconResId,
                brandIconResId,
                token.subtitle,
                token.title,
                token.label,
                false,
                token.id,
              ).copy(isSelected = tokenIndex == 0)
            }
            uiModel = uiModel.copy(trailingIconResId = R.drawable.ic_24_info, savedTokens = savedTokens)
          }
          uiModel
        }
        // Pickup follows the checkout data's delivery type; a null checkout data or address yields
        // false.
        val deliveryType = (paymentState.d as CheckoutData?)?.deliveryAddress?.deliveryType
        return PaymentInfoUiModel(
          paymentMethodUiModel = paymentMethodUiModels,
          isPickup = deliveryType == DeliveryType.PICKUP,
          hasCash = paymentState.b && methods.any { paymentMethod -> paymentMethod.type == PaymentType.CASH },
          isLoading = false,
        )
      }
      15 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      16 -> {
        val colorResolver = p1 as ColorResolver
        (captured as CheckoutViewModel).render(colorResolver.withColor(payload as Int))
        return Unit
      }
      17 -> {
        onPaymentResult(p1 as PaymentResult)
        return Unit
      }
      18 -> {
        return reduceOrderState(p1 as CheckoutState)
      }
      19 -> {
        return reduceOrderState(p1 as CheckoutState)
      }
      20 -> {
        val state = p1 as CheckoutState
        // Only a NotPaid state is updated; any other state leaves the store unchanged.
        if (state is NotPaid) {
          val viewModel = captured as SavedPaymentsViewModel
          val selectedMethod = payload as PaymentMethodUiModel
          // The method whose paymentCode matches the chosen one becomes selected and takes the
          // chosen model's saved tokens, so a token choice made inside it is kept. All others are
          // deselected and keep their own tokens. With codes A, B and C and B chosen, only B ends
          // up selected.
          val methods = state.paymentInfo.paymentMethodUiModel.map { methodUiModel ->
            val isSelected = methodUiModel.paymentCode == selectedMethod.paymentCode
            methodUiModel.copy(
              savedTokens = if (isSelected) selectedMethod.savedTokens else methodUiModel.savedTokens,
              isSelected = isSelected,
            )
          }
          val paymentInfo = PaymentInfoUiModel(
            paymentMethodUiModel = methods,
            isPickup = state.receiptViewUiModel.isPickup,
            hasCash = state.paymentInfo.hasCash,
            isLoading = false,
          )
          // The pay button flag follows the chosen method's type, so switching away from SBER_PAY
          // hides the button in the same store update.
          viewModel.stateStore.update(
            state.copy(
              isSberPayButtonVisible = selectedMethod.type == PaymentMethodType.SBER_PAY,
              paymentInfo = paymentInfo,
            ),
          )
        }
        return Unit
      }
      21 -> {
        onPaymentResult(p1 as PaymentResult)
        return Unit
      }
      22 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      23 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      24 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      25 -> {
        onState(p1 as StateParcelable)
        return Unit
      }
      26 -> {
        // Translates the toggle kind into its promo action: mailing becomes PromoToggleOn,
        // conditions becomes PromoToggleCash, and policy becomes PromoToggleFlag. onState branches
        // 25, 23 and 22 are the ones that update items for these action types.
        val isChecked = p1 as Boolean
        (captured as CouponDetailsToggleViewHolder).actionProcessor.handle(
          when (payload as PromoToggle) {
            is AcceptMailingToggle -> PromoToggleOn(isChecked)
            is AcceptConditionsToggle -> PromoToggleCash(isChecked)
            is PolicyToggle -> PromoToggleFlag(isChecked)
          },
        )
        return Unit
      }
      27 -> {
        val address = p1 as GeocoderAddress
        // Maps a geocoder hit into an address model. Null text fields become empty strings,
        // district, town and the comment pass through unchanged, and the id stays null.
        // Coordinates come from the payload and may be null.
        return AddressUiModel(
          id = null,
          address = address.address.orEmpty(),
          location = address.location.orEmpty(),
          distance = address.distance,
          geolocation = payload as Coordinates?,
          countryIsoCode = address.country?.isoCode.orEmpty(),
          countryName = address.country?.name.orEmpty(),
          district = address.district,
          town = address.town,
          precision = address.precision,
          components = address.components.map { component -> AddressComponents(component.kind, component.name) },
          formattedAddress = address.formattedAddress.orEmpty(),
          searchText = address.commentToAddress,
        )
      }
      28 -> {
        val deliveryDate = p1 as DeliveryDateUiModel
        val formatter = (captured as DeliveryTimeSlotsMapper).formatter
        @Suppress("UNCHECKED_CAST")
        val selectedDeliveryTimes = payload as List<DeliveryTime>
        // The date item's id joins the date's time value with the delivery type key, so the same
        // day under two delivery types gets two ids; for example, 1000 and "d" give "1000d". A
        // slot is selected when its timeSlotId appears in the payload's list of chosen times.
        return FirstPickerItemUiModel(
          id = "${deliveryDate.deliveryDate.date.time}${deliveryDate.deliveryType.key()}",
          label = formatter.formatDate(deliveryDate.deliveryDate.date),
          items = deliveryDate.deliveryTimes.map { slot ->
            SecondPickerItemUiModel(
              id = slot.deliveryTime.timeSlotId,
              description = formatter.formatDeliveryTime(slot.deliveryTime, slot.deliveryType),
              isAddition = slot.deliveryTime.isOverload,
              isSelected = selectedDeliveryTimes.map(DeliveryTime::timeSlotId).contains(slot.deliveryTime.timeSlotId),
              payload = slot,
            )
          },
          selectedItem = null,
          payload = deliveryDate,
        )
      }
      else -> {
        onState(p1 as StateParcelable)
        return Unit
      }
    }
  }

  /**
   * Branch 8 replaces the category state through a StateReducer built from the payload. Other
   * branches treat captured as the clicked chip and act only on a CategoryContentState that holds
   * a subcategory with the chip's id.
   */
  fun onCategoryState(state: CartViewState) {
    when (branch) {
      8 -> {
        (captured as CategoryViewModel).setState(StateReducer(payload as ContentItemWrapper, 4))
      }
      else -> {
        if (state is CategoryContentState) {
          val action = captured as ChipClickedAction
          val subcategory = state.subcategories.firstOrNull { it.id == action.chip.id }
          if (subcategory != null) {
            val viewModel = payload as CategoryViewModel
            val categoryId = subcategory.categoryId
            // A filter click is tracked with a category name made of "Category_" plus the state
            // code, and with the chip name or, when that is null, the state's title. The relay
            // then receives the subcategory's category id with the chip name.
            if (subcategory.isFilter) {
              // Filter chips are selected in place instead of opening a new screen.
              val chip = action.chip
              AnalyticsManager.track(
                CategoryClickEvent(
                  "Category_" + state.code,
                  chip.name ?: state.title,
                  chip.id,
                  chip.name,
                ),
              )
              viewModel.contentRelay.accept(ContentPayload("", categoryId, chip.name))
              val selectedId = chip.id
              // Selection is exclusive: with items 1, 2 and 3 and chip 2 clicked, only 2 ends up
              // selected, in the subcategories and the chips alike.
              val subcategories = state.subcategories.map { it.copy(isSelected = it.id == selectedId) }
              val chips = state.chips.map { it.copy(isSelected = it.id == selectedId) }
              viewModel.stateStore.update(state.copy(subcategories = subcategories, chips = chips))
              return
            }
            // A subcategory that is not a filter opens its own category screen, replacing the
            // current fragment.
            viewModel.navController.launch(
              CategoryScreen(CategoryScreenArguments(categoryId)),
              FragmentChainStep(isReplace = true),
              false,
            )
          }
        }
      }
    }
  }

  /**
   * Each branch acts only when the current state has the subtype it needs and ignores every other
   * state.
   */
  fun onState(state: StateParcelable) {
    when (branch) {
      5 -> {
        if (state is LoadingState) {
          (captured as CategoryViewModel).setState(MultiLambda(4, state, payload as DefaultPayload))
        }
      }
      12 -> {
        if (state is ProfileContentState) {
          val viewModel = captured as ProductListViewModel
          // The payload must be a non-null Boolean; null throws NullPointerException before the
          // store is touched.
          viewModel.stateStore.update(state.copy(isFilterActive = (payload as Boolean?)!!))
        }
      }
      15 -> {
        // Replaces only the button model inside the fragment model; a null payload sets that
        // button model to null.
        if (state is ThemeState) {
          (captured as CheckoutViewModel).render(
            state.copy(checkoutFragmentModel = state.checkoutFragmentModel.copy(sberPayButtonUiModel = payload as SberPayButtonUiModel?)),
          )
        }
      }
      22 -> {
        if (state is PromoData) {
          val viewModel = captured as PromoDetailsViewModel
          val toggleAction = payload as PromoToggleFlag
          // Unlike branch 23, this branch also passes the toggle change to onToggleChanged before
          // updating the items.
          PromoDetailsViewModel.onToggleChanged(viewModel, state.details, toggleAction.isChecked)
          val items = state.details.items.map { item ->
            val toggleItem = item as? CouponToggleDetails
            // Only toggle items holding a PolicyToggle change; every other item, including other
            // toggles, is kept as it is.
            val updated = if (toggleItem != null && toggleItem.toggle is PolicyToggle) {
              toggleItem.copy(isChecked = toggleAction.isChecked)
            } else {
              null
            }
            updated ?: item
          }
          viewModel.setState(UpdateCoupons(state, items, viewModel, 0))
        }
      }
      23 -> {
        if (state is PromoData) {
          val isChecked = (payload as PromoToggleCash).isChecked
          val items = state.details.items.map { item ->
            val toggleItem = item as? CouponToggleDetails
            // Only toggle items holding an AcceptConditionsToggle take the new checked value.
            val updated = if (toggleItem != null && toggleItem.toggle is AcceptConditionsToggle) {
              toggleItem.copy(isChecked = isChecked)
            } else {
              null
            }
            updated ?: item
          }
          val viewModel = captured as PromoDetailsViewModel
          viewModel.setState(UpdateCoupons(state, items, viewModel, 1))
        }
      }
      24 -> {
        if (state is PromoData) {
          val viewModel = captured as PromoDetailsViewModel
          val details = state.details
          // The label for the copied code depends on the promotion type's ordinal. Any ordinal
          // outside the two handled groups throws MappingException before the effect is sent or
          // analytics fire.
          val codeType = when (details.promotionType.ordinal) {
            10, 11, 12 -> "Штрихкод"
            13 -> "Промокод"
            else -> throw MappingException(
              PromoSubscribeResult::class.java.simpleName,
              String::class.java.simpleName,
              "Unresolved promotion type: ${details.promotionType.name}.",
            )
          }
          viewModel.effects.send(BarcodeCopied(codeType))
          val code = (payload as CopyBarcode).code
          // The header and the text below it come from the first header item, and the tag from the
          // first tag item; missing items yield empty strings.
          val header = details.items.filterIsInstance<CouponHeaderDetails>().firstOrNull()?.header ?: ""
          val textBelowHeader = details.items.filterIsInstance<CouponHeaderDetails>().firstOrNull()?.textBelowHeader ?: ""
          val tag = details.items.filterIsInstance<CouponTagDetails>().firstOrNull()?.tag?.text ?: ""
          // A carousel name that is absent or not a String becomes an empty string.
          val carouselName = AnalyticsFieldStore.consume(AnalyticsEvent.CLICKED_PROMO_CAROUSEL_NAME) as? String ?: ""
          ImageLoader2.send(CardState(details.isSubscribed, header, tag, textBelowHeader, carouselName, code, 23))
        }
      }
      25 -> {
        if (state is PromoData) {
          val viewModel = captured as PromoDetailsViewModel
          val toggleAction = payload as PromoToggleOn
          PromoDetailsViewModel.onToggleChanged(viewModel, state.details, toggleAction.isChecked)
          val items = state.details.items.map { item ->
            val toggleItem = item as? CouponToggleDetails
            // Only toggle items holding an AcceptMailingToggle take the new checked value.
            val updated = if (toggleItem != null && toggleItem.toggle is AcceptMailingToggle) {
              toggleItem.copy(isChecked = toggleAction.isChecked)
            } else {
              null
            }
            updated ?: item
          }
          viewModel.setState(UpdateCoupons(state, items, viewModel, 2))
        }
      }
      else -> {
        if (state is DeliveryTimeState) {
          val viewModel = captured as DeliveryTimeViewModel
          // Recomputes the slot state from the new delivery dates, the currently selected slot
          // (possibly null), the edit-mode flag, the payload's chosen times and the initial
          // selection. A null payload throws NullPointerException.
          val selectedTimeSlot = viewModel.selectedTimeSlot.current()?.value
          @Suppress("UNCHECKED_CAST")
          val selectedDeliveryTimes = (payload as List<DeliveryTime>?)!!
          viewModel.stateStore.update(
            viewModel.slotsMapper.mapState(
              state.deliveryDates,
              selectedTimeSlot,
              viewModel.arguments.isEditMode,
              selectedDeliveryTimes,
              viewModel.initialSelection,
            ),
          )
        }
      }
    }
  }

  /**
   * Processing results are ignored; only Success, Error and Cancel are forwarded. Branch 17 sends
   * an ActionEvent to the checkout fragment, and other branches send OnSberPayFlowComplete to the
   * order status fragment, each carrying the payload string.
   */
  fun onPaymentResult(result: PaymentResult) {
    when (branch) {
      17 -> {
        when (result) {
          is PaymentResult.Success, is PaymentResult.Error, is PaymentResult.Cancel -> {
            (captured as CheckoutFragment).actionProcessor.handle(ActionEvent(payload as String))
          }
          is PaymentResult.Processing -> Unit
        }
      }
      else -> {
        if (result is PaymentResult.Success || result is PaymentResult.Error || result is PaymentResult.Cancel) {
          (captured as OrderStatusFragment).actionProcessor.handle(OnSberPayFlowComplete(payload as String))
        }
      }
    }
  }
}
