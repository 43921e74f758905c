/*
 * Builds the row holder for a list's view type: the constructor's kind picks which list's table
 * applies, and the view type picks the holder within it. Every holder is built from the same
 * parent and the caller's event handler. Any kind other than 4, 1 or 15 throws, and so does a
 * checkout view type whose entry has no holder here.
 */
package viewholders

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import checkout.items.BonusesForOrderViewHolder
import checkout.items.CheckoutItemType
import checkout.items.ErrorViewHolder
import checkout.items.OrderFeaturesViewHolder
import checkout.items.ContactInfoViewHolder
import checkout.items.DeliveryAddressViewHolder
import checkout.items.HeaderViewHolder
import checkout.items.PaymentButtonViewHolder
import checkout.items.PaymentMethodsViewHolder
import checkout.items.PromoCodeViewHolder
import checkout.items.SummaryViewHolder
import checkout.items.WeightNotificationViewHolder
import checkout.view.SberPayButtonViewHolder
import additionaloptions.AdditionalOptionViewHolder
import additionaloptions.AdditionalOptionsAdapter
import additionaloptions.ReplacementActionsViewHolder
import app.checkout.options.PassIsRequiredViewHolder
import app.checkout.options.CommunicationMethodViewHolder
import app.checkout.options.EarlyDeliveryTimeViewHolder
import app.checkout.options.CommentToOrderViewHolder

/**
 * Makes the row holders of a list by its view types, [kind] telling which list. Kind 4: the
 * checkout's rows (the view type is the row's [CheckoutItemType] ordinal); kind 1: the order options' rows
 * ([AdditionalOptionsAdapter]'s view types); kind 15: the special order calendar's cells (the view type is the
 * cell's [app.calendar.CalendarItemType] ordinal).
 */
class ViewHolderFactory(private val kind: Int) : adapter.ViewHolderFactory {

    /**
     * The view type is read by kind: as an enum ordinal for kinds 4 and 15, and as one of the
     * adapter's constants for kind 1.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, actionFlow: EventHandler): ActionViewHolder = when (kind) {
        // entries[viewType] throws IndexOutOfBoundsException when the view type is at or past the
        // entry count, before the else below can report anything. For example, view type 2 picks
        // the third CheckoutItemType entry in declaration order.
        4 -> when (CheckoutItemType.entries[viewType]) {
            CheckoutItemType.DELIVERY_ADDRESS -> DeliveryAddressViewHolder(parent, actionFlow)
            CheckoutItemType.CONTACT_INFO -> ContactInfoViewHolder(parent, actionFlow)
            CheckoutItemType.PROMO_CODE -> PromoCodeViewHolder(parent, actionFlow)
            CheckoutItemType.PAYMENT_METHODS -> PaymentMethodsViewHolder(parent, actionFlow)
            CheckoutItemType.SUMMARY -> SummaryViewHolder(parent, actionFlow)
            CheckoutItemType.HEADER -> HeaderViewHolder(parent, actionFlow)
            CheckoutItemType.PAYMENT_BUTTON -> PaymentButtonViewHolder(parent, actionFlow)
            CheckoutItemType.ERROR -> ErrorViewHolder(parent, actionFlow)
            CheckoutItemType.BONUSES_FOR_ORDER -> BonusesForOrderViewHolder(parent, actionFlow)
            CheckoutItemType.SBER_PAY_BUTTON -> SberPayButtonViewHolder(parent, actionFlow)
            CheckoutItemType.ORDER_FEATURES -> OrderFeaturesViewHolder(parent, actionFlow)
            CheckoutItemType.WEIGHT_NOTIFICATION -> WeightNotificationViewHolder(parent, actionFlow)
            else -> throw IllegalArgumentException("no checkout row of kind ${CheckoutItemType.entries[viewType]} in the build")
        }
        // Unlike the other kinds, an unmatched view type does not throw here. Any value outside
        // the six constants below gets a PassIsRequiredViewHolder, so a new row type added to the
        // adapter without its own branch is shown with that holder.
        1 -> when (viewType) {
            AdditionalOptionsAdapter.REPLACEMENT_ACTIONS -> ReplacementActionsViewHolder(parent, actionFlow)
            AdditionalOptionsAdapter.COMMUNICATION_METHOD -> CommunicationMethodViewHolder(parent, actionFlow)
            AdditionalOptionsAdapter.EARLY_DELIVERY_TIME -> EarlyDeliveryTimeViewHolder(parent, actionFlow)
            AdditionalOptionsAdapter.COMMENT_TO_ORDER -> CommentToOrderViewHolder(parent, actionFlow)
            AdditionalOptionsAdapter.ADDITIONAL_OPTION -> AdditionalOptionViewHolder(parent, actionFlow)
            AdditionalOptionsAdapter.OPTIONS_GROUP -> additionaloptions.OptionsItemViewHolder(parent, actionFlow)
            else -> PassIsRequiredViewHolder(parent, actionFlow)
        }
        // This when has no else branch, so it must cover every CalendarItemType entry to compile,
        // and a new cell type forces a branch here. An out-of-range view type still throws from
        // entries.
        15 -> when (app.calendar.CalendarItemType.entries[viewType]) {
            app.calendar.CalendarItemType.WEEK_DAY -> app.calendar.WeekDayViewHolder(parent, actionFlow)
            app.calendar.CalendarItemType.MONTH -> app.calendar.MonthViewHolder(parent, actionFlow)
            app.calendar.CalendarItemType.DAY -> app.calendar.DayViewHolder(parent, actionFlow)
            app.calendar.CalendarItemType.OUT_OF_STOCK -> app.calendar.OutOfStockWarningViewHolder(parent, actionFlow)
            app.calendar.CalendarItemType.BUTTON -> app.calendar.CalendarButtonViewHolder(parent, actionFlow)
        }
        else -> throw IllegalArgumentException("no list of kind $kind in the build")
    }
}
