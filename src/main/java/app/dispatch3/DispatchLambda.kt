/*
 * Packs many unrelated one-argument callbacks into a single Function1. The constructor fixes a
 * captured target and a caseId, and each invoke call picks its branch by caseId, casting target
 * and the argument to the types that branch expects. Some branches return a new copied UI state,
 * an event or a UI model; the rest perform a side effect such as navigation, analytics or emitter
 * completion and return Unit. Cases 1 and 2 go through updateFeatureState, case 10 and any
 * unlisted id through onPairEmitted, 19 and 21 through the String overload, and 25 to 27 through
 * createFragment, and each of these re-reads caseId to choose its own branch. A target or argument
 * of the wrong type for its caseId fails at the cast with a ClassCastException.
 */
package app.dispatch3

import address.selection2.DeliveryTypesMapFragmentState
import analytics.AnalyticsManager
import androidx.fragment.app.Fragment
import app.address3.SavedAddressUiModel
import app.addresses2.AddressesViewModel
import app.analytics.delivery.DeliveryEntryEvent
import app.analytics.event.ClickSection
import app.analytics.event.DeepLinkClickEvent
import app.analytics.mapping.EntryPointMappers
import app.bonus.statistics.BonusStatisticsFragmentState
import app.bonus.statistics.ShowTimePeriodDialog
import cart.ui.state.CartViewModel
import app.cart6.CartFragmentState
import app.cart6.CartItemsState
import app.cart6.MultiLambda
import app.category.ui.BannerExpandState
import app.category.ui.CategoryViewModel
import app.category.ui.ErrorHandler
import app.category.ui.ReducerLambda
import app.category2.CategoryListFragmentState
import app.category2.CategoryListViewModel
import app.category2.TileItemClicked
import app.category2.UiEvent
import app.checkout.model.CheckoutAlertUiModel
import app.checkout.state.AlertActionClicked
import app.checkout.state.CheckoutLinkClicked
import app.common.DataPair
import app.coupon.model.CouponToggleDetails
import app.databinding.CategoryErrorBinding
import app.databinding.CategoryHolder
import app.deeplink.createMessageFragment
import app.delivery.method.DeliveryMethod
import app.delivery3.DeliveryViewModel
import app.delivery3.SelectedDeliveryMethodState
import app.entercode.EnterCodeScreen
import app.error3.Logger2
import app.event.BannerEvent
import app.event.StaticBannerAction
import app.favorites.LoadingState
import app.favorites.ThemedData
import app.favorites.ThemedState
import app.fragments.ArgumentChecks
import app.helpers.NavigationHelper
import app.message.MessageEvent
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.navigation2.Navigation
import app.navigation2.Screen
import app.navigation4.DeliveryOptionType
import app.navigation4.NavOptionType
import app.navigation5.NavigationBarUiModel
import app.notification.state.CustomerInStoreViewModel
import app.notification.state.NotificationDefault
import app.notification.state.NotificationState
import app.order.feature.CommentOrderFeature
import app.order.feature.ReplacementActionOrderFeature
import app.orderstatus.OrderStatusAction
import app.paging.Refresh
import app.phone.EnterPhoneState
import app.phone.PhoneViewModel
import app.phone2.PhoneNumber
import app.productlist.EmptyState
import app.productlist.ErrorState
import app.productlist.OfferEmpty
import app.productlist.ProductListState
import app.productlist.ProductsDataState
import app.productlist2.ProductListEmptyStatePresenter
import promo.details.PromoData
import app.rx.Observables
import app.rx.operators.ValueBox
import app.screen.MessageScreenArguments
import app.search.action.NoopAction
import app.search.action.ScrollAction
import app.search.action.UiAction
import app.search.presentation.ProductListViewModel
import app.search.presentation.ScrollHandled
import app.search.presentation.SearchActionNoop
import app.store3.StateParcelable
import app.tile.event.ReloadEvent
import app.view.ViewUtils2
import app.widget.DeliveryUnavailable
import app.widget.DeliveryUnavailableReason
import com.google.crypto.tink.internal.t_2
import connections2.ConnectionsFragmentState
import connections2.WidgetUiState
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import delivery.screens.DeliveryTypesMapScreen
import delivery4.QuickDelivery2
import delivery4.TimeSlotDelivery
import reactive.core.EmitterHolder
import reactive.core.SingleCompletionObserver
import reactive.disposable.Action2
import reactive.internal.EmitterUtils
import reactive.operators.SingleEmitter
import ru.av.feature.catalog.screens.search.screens.searchresult.view.SearchResultFragment
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import ui.connections.ConnectionsFragmentWidgetUiModel
import kotlin.jvm.internal.Lambda
import kotlin.math.min

/**
 * target is the object the chosen case acts on, such as a view model, fragment, binding, state
 * value or function, and caseId selects the case. Both are fixed at construction, so one instance
 * always runs the same branch. Lambda(1) records an arity of one.
 */
class DispatchLambda(
    val target: Any?,
    val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Shared by cases 19 and 21: the string argument is ignored and only a link-click action is
     * forwarded. Case 19 treats target as a CheckoutFragment, and any other id, including 21,
     * treats it as an OrderStatusFragment.
     */
    fun invoke(s: String) {
        when (caseId) {
            19 -> (target as CheckoutFragment).actionProcessor.handle(CheckoutLinkClicked)
            else -> (target as OrderStatusFragment).actionProcessor.handle(OrderStatusAction.LinkClicked)
        }
    }

    /**
     * Entry point for Function1 callers, where p1 is the emitted value. The result is either a
     * replacement value for the caller (copied state, UI model or event) or Unit for cases that
     * only have side effects.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Reducer that replaces only orderFeaturesState in the incoming state with the
            // captured OrderFeaturesState and keeps every other field.
            0 -> (p1 as AdditionalOptionsFragmentState).copy(orderFeaturesState = (target as OrderFeaturesState))
            // Cases 1 and 2 share one method, and updateFeatureState checks caseId again to pick
            // the comment update or the replacement-option update.
            1 -> updateFeatureState((p1 as ValueBox))
            2 -> updateFeatureState((p1 as ValueBox))
            3 -> {
                val userAddress = p1 as UserAddressAlias
                val viewModel = target as AddressesViewModel
                val addressMapper = viewModel.addressMapper
                val selectedAddressId = viewModel.arguments.selectedAddressId
                // Builds the secondary line from the non-blank parts only, in the order building,
                // apartment, porch, floor, intercom, and wraps each part except the building in
                // its string pattern. For example, a building and a floor with the rest null or
                // blank give two parts joined by a comma and a space. If every part is blank,
                // details is an empty string.
                val details = listOfNotNull(
                    userAddress.building?.takeIf { it.isNotBlank() },
                    userAddress.apartment?.takeIf { it.isNotBlank() }
                        ?.let { addressMapper.b.getString(R.string.saved_addresses_apartment_pattern, it) },
                    userAddress.porch?.takeIf { it.isNotBlank() }
                        ?.let { addressMapper.b.getString(R.string.saved_addresses_porch_pattern, it) },
                    userAddress.floor?.takeIf { it.isNotBlank() }
                        ?.let { addressMapper.b.getString(R.string.saved_addresses_floor_pattern, it) },
                    userAddress.intercom?.takeIf { it.isNotBlank() }
                        ?.let { addressMapper.b.getString(R.string.saved_addresses_intercom_pattern, it) },
                ).joinToString(", ")
                // A row is marked selected when its id equals selectedAddressId from the view
                // model arguments. The source alias is passed through as the last field.
                SavedAddressUiModel(
                    userAddress.id,
                    userAddress.fullAddress,
                    details,
                    userAddress.id == selectedAddressId,
                    userAddress
                )
            }
            4 -> {
                // Completes the emitter unless it has already been disposed.
                val emitter = (target as EmitterHolder) as SingleEmitter
                // The isDisposed check, followed by the identity check against DISPOSED, makes a
                // call on an already finished emitter a no-op.
                if (!emitter.isDisposed()) {
                    val disposed = EmitterUtils.DISPOSED
                    if (emitter.get() !== disposed) {
                        // Only a caller whose getAndSet swaps out a value other than DISPOSED goes
                        // on to complete the observer. The finally block still disposes the
                        // previously held action when onComplete throws.
                        val previous = emitter.getAndSet(disposed) as Action2?
                        if (previous !== disposed) {
                            try {
                                (emitter.observer as SingleCompletionObserver).onComplete()
                            } finally {
                                previous?.dispose()
                            }
                        }
                    }
                }
                Unit
            }
            5 -> {
                // Opens the code-entry screen with the phone number taken from the current state.
                val enterPhoneState = p1 as EnterPhoneState
                ((target as PhoneViewModel).router as AppRouter).navigate(
                    EnterCodeScreen(PhoneNumber(enterPhoneState.phone.number)),
                    LocalNavigation(),
                    false
                )
                Unit
            }
            // Asks the presenter to show the period dialog preset to the state's default period,
            // and leaves the state unchanged.
            6 -> {
                (target as StatisticsPresenter).postEffect(
                    ShowTimePeriodDialog(
                        (p1 as BonusStatisticsFragmentState).periodByDefault
                    )
                )
                Unit
            }
            7 -> {
                // Spreads the pair into the two arguments of the captured two-argument function
                // and discards its return value.
                val dataPair = p1 as DataPair<Any, Any>
                (target as Function2<Any, Any, Any?>).invoke(dataPair.first, dataPair.second)
                Unit
            }
            // Reducer that swaps in the captured CartItemsState.
            8 -> (p1 as CartFragmentState).copy(cartItemsState = (target as CartItemsState))
            9 -> {
                // The listener is registered before the empty check, so it is still added when an
                // empty list then closes the screen through the view model's navController.
                val items = (p1 as List<*>)
                (target as CartViewModel).addListener(MultiLambda(2, target, items))
                if (items.isEmpty()) {
                    NavigationHelper.closeScreen(target.navController)
                }
                Unit
            }
            10 -> {
                // Case 10 and the else branch share onPairEmitted, which chooses category handling
                // or delivery handling by caseId.
                onPairEmitted(p1 as Pair<*, *>)
                Unit
            }
            11 -> {
                // Expands or collapses the app bar and returns the matching BannerExpandState. Any
                // other BannerEvent throws NoWhenBranchMatchedException.
                val staticBannerAction = p1 as BannerEvent
                when (staticBannerAction) {
                    StaticBannerAction.Collapse -> {
                        (target as CategoryHolder).appBar.setExpanded(false)
                        BannerExpandState.COLLAPSED
                    }
                    StaticBannerAction.Expand -> {
                        (target as CategoryHolder).appBar.setExpanded(true)
                        BannerExpandState.EXPANDED
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Reducer that replaces only uiEvent with the captured event.
            12 -> (p1 as CategoryListFragmentState).copy(uiEvent = (target as UiEvent))
            13 -> {
                // Navigates back without animation and ignores p1.
                NavigationHelper.navigateBack((target as CategoryListViewModel).navController, animated = false)
                Unit
            }
            14 -> {
                val event = p1 as ReloadEvent
                when (event) {
                    is ReloadEvent -> {
                        val tile = event.tile
                        // The tile's index in the widget's current items becomes the analytics
                        // position, as a string. For example, the third tile gives "2". A tile
                        // that is not found, or a missing model or item list, gives "-1".
                        val position = ((target as CategoryErrorBinding).tileWidget.uiModel?.items?.indexOf(tile) ?: -1).toString()
                        // A missing deeplink is reported as an empty string.
                        AnalyticsManager.track(
                            DeepLinkClickEvent(
                                section = ClickSection.PROMO_BLOCK,
                                deeplink = tile.deeplink ?: "",
                                title = tile.title,
                                position = position
                            )
                        )
                        // After tracking, the click is returned to the caller as a TileItemClicked
                        // event.
                        TileItemClicked(event.tile)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            15 -> {
                val themedState = p1 as ThemedState
                // Chooses the themed model from the captured list state. Data shows content only
                // when it has items, OfferEmpty shows loading, and empty and error states show no
                // content. A null state or any other type throws.
                when (val state = target as ProductListState?) {
                    is ProductsDataState    -> ThemedData(themedState.getThemeColor(), state.items.isNotEmpty())
                    is OfferEmpty           -> LoadingState(themedState.getThemeColor())
                    is EmptyState, is ErrorState -> ThemedData(themedState.getThemeColor(), false)
                    else                    -> throw NoWhenBranchMatchedException()
                }
            }
            16 -> {
                val state = p1 as StateParcelable
                // A state that is not a ProductListState is ignored. An EmptyState replaces the
                // current screen with the one built from the presenter's screenProvider, and every
                // other list state pushes a Refresh onto the action subject.
                if (state is ProductListState) {
                    if (state is EmptyState) {
                        val presenter = target as ProductListEmptyStatePresenter
                        (presenter.navController as AppRouter).navigate(
                            t_2.s(presenter.screenProvider),
                            Navigation(replace = true),
                            false
                        )
                    } else {
                        val presenter = target as ProductListEmptyStatePresenter
                        presenter.actionSubject.onNext(Refresh(presenter.disposables2))
                    }
                }
                Unit
            }
            17 -> {
                (target as ProductListViewModel).showAdultContent = p1 as Boolean
                Unit
            }
            18 -> {
                when(val action = p1 as UiAction) {
                    is ScrollAction -> {
                        // The scroll offset is truncated to an Int and capped at 100. For example,
                        // 130.7 becomes 100 and 42.9 becomes 42, while negative values pass
                        // through uncapped.
                        val scrollPercentage = min(action.offset.toInt(), 100)
                        // Nothing changes when the overscroll frame's current height already
                        // equals the capped offset, or when the chip group's isExpanded is
                        // anything but false.
                        val topMargin = (target as SearchResultFragment).binding.frameLayoutOverscroll.height
                        if(topMargin != scrollPercentage && target.binding.chipGroup.isExpanded == false) {
                            // At 0, any running animation is cancelled and the frame animates to
                            // zero height.
                            if(scrollPercentage == 0) {
                                target.overscrollAnimator?.cancel()
                                target.overscrollAnimator = ViewUtils2.animateHeight(target.binding.frameLayoutOverscroll, scrollPercentage)
                            }
                            else if(scrollPercentage == 100) {
                                // At the cap of 100, a collapsible chip group is expanded by
                                // clicking its button, and the frame then animates back to zero.
                                if (target.binding.chipGroup.isCollapsible
                                    && target.binding.chipGroup.isExpanded == false) {
                                    target.binding.chipGroup.expandButton?.performClick()
                                }
                                target.overscrollAnimator?.cancel()
                                target.overscrollAnimator = ViewUtils2.animateHeight(target.binding.frameLayoutOverscroll, 0)
                            } else {
                                // Between the two ends, the height follows the offset directly
                                // with no animation. Any running animation is cancelled first so
                                // that it does not keep changing the height.
                                target.overscrollAnimator?.cancel()
                                ViewUtils2.setHeight(scrollPercentage, target.binding.frameLayoutOverscroll)
                            }
                        }
                        // ScrollHandled is returned whether or not the height changed.
                        ScrollHandled
                    }
                    is NoopAction -> {
                        (target as SearchResultFragment).actionProcessor.handle(SearchActionNoop)
                        // The no-op action is both forwarded to the action processor and returned.
                        SearchActionNoop
                    }
                }
            }
            19 -> {
                invoke(p1 as String)
                Unit
            }
            // Turns a click on the alert into an AlertActionClicked carrying the alert's code, and
            // ignores p1.
            20 -> AlertActionClicked((target as CheckoutAlertUiModel).code)
            21 -> {
                invoke(p1 as String)
                Unit
            }
            // Wraps the captured widget model in a widget state whose navigation bar uses the
            // model's title and a back-arrow icon.
            22 -> (p1 as ConnectionsFragmentState).withConnectionsState(
                WidgetUiState(
                    model = (target as ConnectionsFragmentWidgetUiModel),
                    navBarModel = NavigationBarUiModel(
                        title = (target as ConnectionsFragmentWidgetUiModel).title,
                        navigationIcon = R.drawable.ic_24_arrow_back
                    )
                )
            )
            // Ignores p1 and rebuilds the captured promo data with every coupon toggle made
            // non-clickable, keeping the other coupon items as they are.
            23 -> PromoData(
                (target as PromoData).details.copy(
                    couponItemDetails = (target as PromoData).details.couponItemDetails.map { item ->
                        when (item) {
                            is CouponToggleDetails -> item.copy(isClickable = false)
                            else                   -> item
                        }
                    }
                )
            )
            // Only a NotificationDefault state is posted again with isShown set to true, and any
            // other notification state is left alone.
            24 -> {
                ((p1 as NotificationState) as? NotificationDefault)?.let {
                    (target as CustomerInStoreViewModel).setState(it.copy(isShown = true))
                }
                Unit
            }
            // Cases 25 to 27 build a message fragment in createFragment, which checks caseId
            // again.
            25 -> createFragment(p1 as MessageEvent)
            26 -> createFragment(p1 as MessageEvent)
            27 -> createFragment(p1 as MessageEvent)
            // Reducer that sets the pickup model's active regions to the captured set and turns
            // off location search in the delivery model, copying each nested level.
            28 -> (p1 as DeliveryTypesMapFragmentState).copy(
                pickupUiModel = (p1 as DeliveryTypesMapFragmentState).pickupUiModel.copy(
                    activeRegions = (target as Set<Int>)
                ),
                deliveryUiModel = (p1 as DeliveryTypesMapFragmentState).deliveryUiModel.copy(
                    searchLocationsUiModel = (p1 as DeliveryTypesMapFragmentState).deliveryUiModel.searchLocationsUiModel.copy(
                        isSearchActive = false
                    )
                )
            )
            else -> {
                // Any id not listed above ends up here and is handled as a delivery pair by the
                // else branch of onPairEmitted.
                onPairEmitted(p1 as Pair<*, *>)
                Unit
            }
        }
    }

    /**
     * Only case 26 returns a fragment, while 25 and every other id throw after the argument check.
     */
    fun createFragment(event: MessageEvent): Fragment {
        return when (caseId) {
            25 -> {
                // This branch always throws.
                ArgumentChecks.requireArgument(target)
                throw NullPointerException()
            }
            26 -> {
                // Both reasons share one title, and All and Express select different descriptions.
                // Any other reason throws NoWhenBranchMatchedException.
                val reason = target as DeliveryUnavailableReason
                val title = R.string.error_delivery_not_available_title
                val arguments = when (reason) {
                    DeliveryUnavailable.All -> MessageScreenArguments(
                        title,
                        R.string.error_delivery_not_available_description_all
                    )
                    DeliveryUnavailable.Express -> MessageScreenArguments(
                        title,
                        R.string.error_delivery_not_available_description_express
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                MessageFragment.createMessageFragment(arguments)
            }
            else -> {
                // This branch always throws.
                ArgumentChecks.requireArgument(target)
                throw NullPointerException()
            }
        }
    }

    /**
     * Returns a new ValueBox. When the boxed value is not the expected feature type, null
     * included, the result box holds null.
     */
    fun updateFeatureState(box: ValueBox): ValueBox {
        return when (caseId) {
            1 -> {
                val feature = box.value as? CommentOrderFeature
                val updated = if (feature != null) {
                    val comment = (target as OrderCommentState).comment
                    // The comment feature counts as selected exactly when the stored comment is
                    // non-empty, so clearing the comment deselects it.
                    feature.copy(isSelected = comment.isNotEmpty(), comment = comment)
                } else {
                    null
                }
                ValueBox(updated)
            }
            else -> {
                val feature = box.value as? ReplacementActionOrderFeature
                val updated = if (feature != null) {
                    val selection = target as ReplacementOptionSelected
                    // The selected option is matched by the hash of its navigation id.
                    val selectedOptionNavId = feature.options
                        ?.firstOrNull { it.navId.hashCode() == selection.optionId }
                        ?.navId ?: ""
                    // The feature is always marked selected. When no option matches, or options is
                    // null, the selected nav id falls back to an empty string.
                    feature.copy(isSelected = true, selectedOptionNavId = selectedOptionNavId)
                } else {
                    null
                }
                ValueBox(updated)
            }
        }
    }

    /**
     * Handles a pair emitted to case 10 as category data, and a pair emitted to any other id as a
     * list paired with a delivery type.
     */
    fun onPairEmitted(pair: Pair<*, *>) {
        when (caseId) {
            10 -> {
                // The first element is itself a pair, and its two parts go with the content into a
                // ReducerLambda that is set as the new state. The !! throws if the content is
                // null.
                val (categoryPair, content) = pair
                val viewModel = target as CategoryViewModel
                val first = (categoryPair as Pair<*, *>).first
                val second = categoryPair.second
                viewModel.setState(ReducerLambda(0, viewModel, first, second, content!!))
                // isSubscribed guards the update subscription, so repeated emissions subscribe to
                // repository updates only once. The flag is set after the disposable is
                // registered.
                if (!viewModel.isSubscribed) {
                    viewModel.addDisposable(
                        Observables.subscribe(
                            NavigationHelper.applySchedulers(viewModel.interactor.repository.observeUpdates()),
                            ErrorHandler(Logger2, 1),
                            MultiLambda(6, first, viewModel)
                        )
                    )
                    viewModel.isSubscribed = true
                }
            }
            else -> {
                val (list, deliveryType) = pair
                // Quick and time-slot delivery types both count as delivery.
                val isDelivery = deliveryType is QuickDelivery2 || deliveryType is TimeSlotDelivery
                val viewModel = target as DeliveryViewModel
                if (isDelivery) {
                    val arguments = viewModel.arguments
                    val productInfo = arguments.deliveryParams.postponedProductInfo()
                    val hostEntryPoint = arguments.hostEntryPoint
                    // The host entry point is mapped to an analytics entry point when present, and
                    // otherwise stays null.
                    val entryPoint = if (hostEntryPoint != null) {
                        EntryPointMappers.toAnalyticsEntryPoint(hostEntryPoint)
                    } else {
                        null
                    }
                    val screen = DeliveryTypesMapScreen(
                        DeliveryTypesMapScreenArguments(productInfo = productInfo, entryPoint = entryPoint)
                    )
                    (viewModel.router as AppRouter).navigate(
                        screen,
                        LocalNavigation(isAnimated = false, isSingleTop = false),
                        false
                    )
                    // The selected method is set to DELIVERY after navigating.
                    viewModel.stateStore.update(SelectedDeliveryMethodState(DeliveryMethod.DELIVERY))
                    if (hostEntryPoint != null) {
                        // Only host entry point ordinals 1 and 2 produce a delivery entry event
                        // here, and ordinal 0 and ordinals from 3 up are not tracked. For example,
                        // ordinal 2 tracks SERVICES_BANNER.
                        val source = when (hostEntryPoint.ordinal) {
                            1 -> NavOptionType.NAVBAR
                            2 -> NavOptionType.SERVICES_BANNER
                            else -> null
                        }
                        if (source != null) {
                            AnalyticsManager.track(DeliveryEntryEvent(source))
                        }
                    }
                } else {
                    val screen: Screen
                    // For a type other than delivery, an empty list opens the delivery-types tabs
                    // screen and a non-empty list opens the map screen with its first argument set
                    // to true.
                    if ((list as List<*>).isEmpty()) {
                        val arguments = viewModel.arguments
                        screen = viewModel.screenProvider.deliveryTypesTabsScreen(
                            DeliveryTypesTabsScreenArguments(arguments.deliveryParams)
                        )
                        val hostEntryPoint = arguments.hostEntryPoint
                        if (hostEntryPoint != null) {
                            // Here ordinals 0 through 3 each map to a DeliveryOptionType, and any
                            // higher ordinal throws NoWhenBranchMatchedException.
                            val source = when (hostEntryPoint.ordinal) {
                                0 -> DeliveryOptionType.DELIVERY_SNACKBAR
                                1 -> DeliveryOptionType.NAVBAR
                                2 -> DeliveryOptionType.SERVICES_BANNER
                                3 -> DeliveryOptionType.CART
                                else -> throw NoWhenBranchMatchedException()
                            }
                            AnalyticsManager.track(DeliveryEntryEvent(source))
                        }
                    } else {
                        val arguments = viewModel.arguments
                        val productInfo = arguments.deliveryParams.postponedProductInfo()
                        val hostEntryPoint = arguments.hostEntryPoint
                        val entryPoint = if (hostEntryPoint != null) {
                            EntryPointMappers.toAnalyticsEntryPoint(hostEntryPoint)
                        } else {
                            null
                        }
                        screen = DeliveryTypesMapScreen(DeliveryTypesMapScreenArguments(true, productInfo, entryPoint))
                    }
                    (viewModel.router as AppRouter).navigate(
                        screen,
                        LocalNavigation(isAnimated = false, isSingleTop = false),
                        false
                    )
                    // Both of these paths also set the selected method to DELIVERY, just as the
                    // delivery branch does.
                    viewModel.stateStore.update(SelectedDeliveryMethodState(DeliveryMethod.DELIVERY))
                }
            }
        }
    }
}
