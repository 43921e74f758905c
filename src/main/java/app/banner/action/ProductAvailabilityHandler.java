/*
 * Callback bound to one time-slot data object and its view model. Its accept ignores its argument
 * and branches on mode. Mode 0 sends the selected date and its special-order flag to analytics.
 * Any other mode pushes the last stack element's banner into the view model's state and then sends
 * the animate-first-banner effect. The view model supplies the date formatter, the state update
 * entry point and the effect channel.
 */
package app.banner.action;

import java.util.Date;
import java.util.List;

import app.actions.ReducerLambda;
import analytics.AnalyticsManager;
import availability.AvailabilityEvent;
import app.calendar.ui.DayUiModel;
import kotlin.collections.CollectionsKt;
import ui.model3.PreorderBannerUiModel;
import productaction.ActionItem;
import app.stack.model.StackElementUiModel;

public final class ProductAvailabilityHandler implements eh.e_2 {

    /**
     * Picks the accept branch: 0 runs the analytics report, and any other value runs
     * updateLastBanner.
     */
    public final int mode;
    public final TimeslotsData product;
    public final TimeSlotsViewModel presenter;

    public ProductAvailabilityHandler(TimeslotsData product, TimeSlotsViewModel presenter, int mode) {
        this.mode = mode;
        this.product = product;
        this.presenter = presenter;
    }

    /**
     * Shortcut for the analytics branch, since mode is fixed at 0.
     */
    public ProductAvailabilityHandler(TimeSlotsViewModel presenter, TimeslotsData product) {
        this.mode = 0;
        this.presenter = presenter;
        this.product = product;
    }

    // Pushes the last stack element's banner into the state, then animates the first banner.
    public final void updateLastBanner() {
        List elements = this.product.stackElements;
        // A null list, an empty list or a last element without a banner skips only the state
        // update.
        if (elements != null) {
            StackElementUiModel last = (StackElementUiModel) CollectionsKt.lastOrNull(elements);
            if (last != null) {
                PreorderBannerUiModel banner = last.banner;
                if (banner != null) {
                    this.presenter.updateState(new ReducerLambda(banner.data, 9, this.presenter));
                }
            }
        }
        this.presenter.sendEffect(AnimateFirstBannerInStack.instance);
    }

    @Override
    public void accept(Object o) {
        switch (this.mode) {
            case 0: {
                DayUiModel selectedDay = this.product.findSelectedDay();
                // With no selected day, or a day without a date, the formatter receives null.
                Date date = (selectedDay != null && selectedDay.date != null) ? selectedDay.date.toDate() : null;
                String dateText = this.presenter.confirmButtonTextFormatter.formatDate(date);
                DayUiModel currentDay = this.product.findSelectedDay();
                // A missing selected day counts as not special-order, so no availability flag is
                // reported.
                boolean notAvailable = currentDay != null && currentDay.isSpecialOrderEnabled();
                // listOfNotNull gives an empty list when the day is available, and a one-element
                // list holding PRODUCT_NOT_AVAILABLE otherwise.
                AnalyticsManager.send(new ActionItem(3,
                        dateText,
                        CollectionsKt.listOfNotNull(notAvailable ? AvailabilityEvent.PRODUCT_NOT_AVAILABLE : null)
                ));
                return;
            }
            default:
                updateLastBanner();
        }
    }

}
