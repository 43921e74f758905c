/*
 * Routes two-argument callbacks from card lists, statistics screens, link clicks, code inputs,
 * order lists and promo banners to their targets. invoke casts both arguments according to classId
 * and either returns a value (a list for classId 0, a Boolean for 9) or runs a side effect and
 * returns Unit. The date range and code input cases go through onDateRange and onCode, which
 * switch on classId again. The classId chosen at construction must therefore match the type of
 * target, or the casts throw ClassCastException.
 */
package app.flow3

import app.analytics.AnalyticsLog
import app.analytics.clicks.LinkClickEvent
import app.banners.model.BannerItem
import app.banners.model.BannerShown
import app.bonus.DateRangeSelected
import app.cards.add.AddCardItem
import app.cards.args.CardSelectionArgs
import app.cards.select.CardSelectionItem
import app.codeinput.AlternateCodeListener
import app.codeinput.CompleteCodeListener
import app.codeinput.RangeCodeListener
import app.codeinput.actions.AltCodeChanged
import app.codeinput.actions.AltCodeCleared
import smscode.CodeChanged
import app.codeinput.actions.CodeCleared
import app.content.ContentBlock
import app.dates.DateRange
import app.entercode.CodeEntered
import app.entercode.CodeSubmitted
import app.orders.OrderItemUiModel
import app.orders.OrderSectionUiModel
import app.promocode.PromoCodeListener
import app.promocode.actions.PromoCodeChanged
import app.shoplist.ShopListViewState
import app.util.Extensions
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.widgets.banners.PromoBannersView

// Two-argument callbacks shared by several screens; classId selects the handler.
class DispatchLambda(@JvmField val target: Any?, @JvmField val classId: Int) : Function2<Any?, Any?, Any?> {

    /**
     * classId 1 sends the range to the bonus statistics screen; every other value, including
     * classId 2 as called from invoke, sends it to the stamp statistics screen.
     */
    fun onDateRange(start: Long, end: Long) {
        val target = this.target
        when (this.classId) {
            1 -> (target as BonusStatisticsFragment).viewModel.dispatch(DateRangeSelected(DateRange(start, end, 9)))
            else -> (target as StampStatisticsFragment).viewModel.dispatch(DateRangeSelected(DateRange(start, end, 9)))
        }
    }

    fun onCode(code: String, complete: Boolean) {
        val cleared = CodeCleared
        val target = this.target
        when (this.classId) {
            // CodeSubmitted follows CodeEntered only when complete is true, so an incomplete code
            // updates the state without submitting it.
            4 -> {
                val fragment = target as EnterCodeFragment
                val entered = CodeEntered(code)
                Extensions.dispatchAction(fragment, entered)
                if (complete) {
                    Extensions.dispatchAction(fragment, CodeSubmitted)
                }
            }
            // complete is ignored here, and only the length counts. With lengthRange 4..6, code
            // "12345" dispatches CodeChanged, while "123" or "1234567" dispatches CodeCleared.
            5 -> {
                val listener = target as RangeCodeListener
                val lengthRange = listener.lengthRange
                val first = lengthRange.first
                val last = lengthRange.last
                val length = code.length
                val inRange = first <= length && length <= last
                val actionProcessor = listener.actionProcessor
                if (inRange) {
                    actionProcessor.dispatch(CodeChanged(code))
                } else {
                    actionProcessor.dispatch(cleared)
                }
            }
            // An incomplete code clears the stored value instead of keeping a partial one.
            6 -> {
                if (complete) {
                    (target as CompleteCodeListener).actionProcessor.dispatch(CodeChanged(code))
                } else {
                    (target as CompleteCodeListener).actionProcessor.dispatch(cleared)
                }
            }
            // Follows the same rule as classId 6, but with the alternate-code actions.
            7 -> {
                if (complete) {
                    (target as AlternateCodeListener).actionProcessor.dispatch(AltCodeChanged(code))
                } else {
                    (target as AlternateCodeListener).actionProcessor.dispatch(AltCodeCleared)
                }
            }
            else -> (target as PromoCodeListener).actionProcessor.dispatch(PromoCodeChanged(code))
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only the classId 9 branch sets this flag, and that branch returns it.
        var z = false
        val target = this.target
        return when (this.classId) {
            // p1 says whether to offer adding a card and p2 holds the cards to choose from. (true,
            // empty list) gives one add-card pair, (false, empty list) gives an empty list, and
            // (true, two cards) gives two pairs with add-card first.
            0 -> {
                val showAddCard = p1 as Boolean
                val cardsToSelectFrom = p2 as List<*>
                buildList<Pair<Any, ShopListViewState>> {
                    if (showAddCard) {
                        add(AddCardItem() to ShopListViewState(false, 15))
                    }
                    if (!cardsToSelectFrom.isEmpty()) {
                        val args = CardSelectionArgs(cardsToSelectFrom)
                        add(CardSelectionItem(args) to ShopListViewState(false, 15))
                    }
                }
            }
            1 -> {
                onDateRange((p1 as Number).toLong(), (p2 as Number).toLong())
                Unit
            }
            2 -> {
                onDateRange((p1 as Number).toLong(), (p2 as Number).toLong())
                Unit
            }
            3 -> {
                val url = p1 as String
                val text = p2 as String
                val block = target as ContentBlock
                val title = block.title
                // A missing title or category is logged as an empty string, so the event is never
                // built with null for them.
                val titleOrEmpty = title ?: ""
                val category = block.category
                val categoryOrEmpty = category ?: ""
                AnalyticsLog.log(LinkClickEvent(titleOrEmpty, 24, text, categoryOrEmpty, url))
                Unit
            }
            // classIds 4 to 8 all read p1 as the completion flag and p2 as the code, and onCode
            // picks the listener; classId 8 falls into the promo code branch there.
            4 -> {
                val complete = p1 as Boolean
                onCode(p2 as String, complete)
                Unit
            }
            5 -> {
                val complete = p1 as Boolean
                onCode(p2 as String, complete)
                Unit
            }
            6 -> {
                val complete = p1 as Boolean
                onCode(p2 as String, complete)
                Unit
            }
            7 -> {
                val complete = p1 as Boolean
                onCode(p2 as String, complete)
                Unit
            }
            8 -> {
                val complete = p1 as Boolean
                onCode(p2 as String, complete)
                Unit
            }
            9 -> {
                val index = (p1 as Number).toInt()
                val orderItemUiModel = p2 as OrderItemUiModel
                // A section item only counts when the next item exists and is not a section itself.
                if (orderItemUiModel is OrderSectionUiModel) {
                    // The target is the whole item sequence, and elementAtOrNull gives null past
                    // its end. For [section A, section B, item], index 0 gives false and index 1
                    // gives true; a trailing section gives false.
                    val next = (target as Sequence<*>).elementAtOrNull(index + 1) as OrderItemUiModel?
                    if ((if (next == null || next is OrderSectionUiModel) null else next) != null) {
                        z = true
                    }
                } else {
                    z = true
                }
                z
            }
            else -> {
                val index = (p1 as Number).toInt()
                val page = (p2 as Number).toInt()
                // An index of -1 only switches the page. Any other index also reports the banner
                // as shown, provided the adapter, its item list, the item and the action processor
                // are all present.
                if (index == -1) {
                    PromoBannersView.showPage(target as PromoBannersView, page)
                } else {
                    val view = target as PromoBannersView
                    PromoBannersView.showPage(view, page)
                    val adapter = view.bannersAdapter
                    if (adapter != null) {
                        val list = adapter.items()
                        if (list != null) {
                            val item = list[index] as BannerItem?
                            if (item != null) {
                                val actionProcessor = view.actionProcessor
                                if (actionProcessor != null) {
                                    actionProcessor.dispatch(BannerShown(index, page, item.id))
                                }
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
