/*
 * Packs a position, a kind code and an owner into one function object that view models pass to
 * their stores. invoke either builds a new state from the captured owner (kinds 1, 2, 5 and 6) or
 * passes the current state on to onState. In onState, kinds 0, 3 and 7 check the state type and
 * register a second ReducerLambda of kind 1, 2 or 6 that holds that state as its owner, so the
 * change is applied in a second pass. Kind 4, kind 8 and the timeslots branch dispatch a rebuilt
 * state straight to the owner's store. A state of the wrong type is ignored, but an owner of the
 * wrong type throws ClassCastException.
 */
package app.actions

import analytics.AnalyticsManager
import app.cartpayment.ui.NotPaid
import app.cartpayment.ui.SavedPaymentsViewModel
import events.AnalyticsEvent
import family4.FamilyState
import family4.FamilyViewModel
import filters.DataState
import filters.ui.FiltersViewModel
import app.rx.operators.ValueBox
import ui.model3.PreorderBannerUiModel
import receipt.NotPaidReceipt
import app.search3.SearchContentState
import app.search3.SearchViewModel
import app.pager.StoriesState
import app.pager.StoriesViewModel
import store.UiState
import app.banner.action.TimeslotsData
import timeslots.TimeslotsViewModel

class ReducerLambda(
    val position: Int,
    val kind: Int,
    val owner: Any,
) : (Any) -> Any? {
    /**
     * Stories pages use kind 8, so onState records the swipe and moves the pager to page id.
     */
    constructor(id: Int, viewModel: StoriesViewModel) : this(position = id, kind = 8, owner = viewModel)

    // Reacts to the owner's current state; only the matching state type is handled.
    fun onState(state: UiState) {
        when (kind) {
            0 -> {
                if (state is NavigationButtonToDuplicateProductUiModel) {
                    (owner as AnniversaryViewModel).addListener(
                        ReducerLambda(this.position, 1, state),
                    )
                }
            }

            3 -> {
                if (state is SearchContentState) {
                    (owner as SearchViewModel).addListener(ReducerLambda(this.position, 2, state))
                }
            }

            4 -> {
                if (state is NotPaid) {
                    val owner = owner as SavedPaymentsViewModel
                    val model = state.receiptViewUiModel
                    val icon = model.deliveryTypeIcon
                    val orderNumber = model.orderNumber
                    val isReserved = model.isReservedSpecialOrder
                    val price = model.totalPrice
                    // count takes this lambda's position, while the other fields are copied from
                    // the current receipt.
                    val receipt = NotPaidReceipt(
                        orderNumber = orderNumber,
                        deliveryTypeIcon = icon,
                        isReservedSpecialOrder = isReserved,
                        totalPrice = price,
                        count = this.position,
                    )
                    owner.stateStore.dispatchState(state.copy(receiptViewUiModel = receipt))
                }
            }

            7 -> {
                if (state is FamilyState) {
                    (owner as FamilyViewModel).addListener(ReducerLambda(this.position, 6, state))
                }
            }

            8 -> {
                if (state is StoriesState) {
                    val currentPage = state.currentPage
                    // For position 3 and currentPage 1, the event carries storiesNames[1] and
                    // "left". When the position equals the current page, nothing is tracked, but
                    // the state is still dispatched.
                    if (this.position != currentPage) {
                        val name = state.storiesNames[currentPage]
                        val direction = if (this.position > state.currentPage) "left" else "right"
                        val event = AnalyticsEvent(name, direction)
                        AnalyticsManager.track(event)
                    }
                    val owner = owner as StoriesViewModel
                    owner.reducerStore.dispatchState(state.withCurrentPage(this.position))
                }
            }

            else -> {
                // This branch serves every kind not matched above. That includes kinds 1, 2, 5 and
                // 6 if onState is called for them directly.
                if (state is TimeslotsData) {
                    // Toggles the banner at this position and collapses all others.
                    val numbers = state.preorderBanners?.map { c ->
                        val newCondition = c.stackElementView.id == this.position && !c.isExpanded
                        PreorderBannerUiModel(
                            stackElementView = c.stackElementView,
                            countOfDayOffsetFromToday = c.countOfDayOffsetFromToday,
                            isHighlightedDates = c.isHighlightedDates,
                            rangeHighlightedDates = c.rangeHighlightedDates,
                            isExpanded = newCondition,
                        )
                    }
                    val owner = owner as TimeslotsViewModel
                    owner.store.dispatchState(state.copy(preorderBanners = numbers))
                    // At most one banner is expanded, so this finds it or gives null. The result
                    // is also null when preorderBanners is null, and the relay receives it boxed.
                    val filtered = numbers?.firstOrNull {
                        (it as PreorderBannerUiModel).isExpanded
                    } as PreorderBannerUiModel?
                    owner.selectedStateRelay.accept(ValueBox(filtered))
                }
            }
        }
    }

    override fun invoke(p1: Any): Any? = when (kind) {
        1 -> {
            // Toggles the level whose id matches this position.
            val uiModel = (owner as NavigationButtonToDuplicateProductUiModel).uiModel
            // p1 is ignored here, because the levels come from the state captured when onState
            // registered this lambda.
            val levels = uiModel.levels.map { level ->
                if (level.id == this.position) level.copy(isExpanded = !level.isExpanded) else level
            }
            NavigationButtonToDuplicateProductUiModel(uiModel.copy(levels = levels))
        }

        2 -> {
            val state = owner as SearchContentState
            // Position 0 gives isScrolled false, and any positive position gives true.
            state.copy(isScrolled = this.position > 0)
        }

        5 -> {
            // Kind 5 updates the filters through setDataState and returns Unit rather than a new
            // state.
            val dataState = p1 as DataState
            val viewModel = owner as FiltersViewModel
            val uiModel = dataState.uiModel.copy(selectedPosition = this.position)
            viewModel.setDataState(DataState(uiModel))
            Unit
        }

        6 -> {
            val state = owner as FamilyState
            state.copy(selectedIndex = this.position)
        }

        else -> {
            // Every other kind treats the argument as the current state, and an argument that is
            // not a UiState throws ClassCastException.
            onState(p1 as UiState)
            Unit
        }
    }
}
