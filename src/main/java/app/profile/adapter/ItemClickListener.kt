/*
 * Routes clicks from many screens and widgets through one View.OnClickListener keyed by an integer
 * type code. The constructor pairs a target object with a code. onClick casts the target to the
 * class that code expects, then either sends an event to that target's action processor or calls a
 * method on it directly. Many branches read the target's uiModel at the moment of the click and
 * send nothing when a needed field is null. A code that matches no listed branch falls through to
 * the loyalty status branch.
 */
package app.profile.adapter

import android.view.View
import app.calendar.CalendarButtonViewHolder
import app.calendar.OutOfStockWarningViewHolder
import app.calendar.ui.CalendarEvent
import app.cartalert.AlertClicked
import app.connections.ConnectionsCarouselClicked
import app.delivery.state2.DeliveryBlockClicked
import app.ecomloyalty.EcomLoyaltySubscribedClicked
import app.events3.MissionClickedEvent
import app.events3.WidgetClickedEvent
import app.melnovik.OnActionButtonClicked
import app.loyaltystatus.LoyaltyStatusClicked
import app.model3.ItemsData
import app.payment2.PaymentEvent
import app.profile.event.ProfileDataEvent
import app.profile.event.ProfileEmptyEvent
import app.obrorix.event.DescriptionExpandableEvent
import app.obrorix.event.FAQEvent
import app.obrorix.ui.DescriptionExpandableHolder
import app.redeem2.RedeemCatalogOpened
import app.roulettewheel.StartSpinEvent
import app.searchcard.SearchCardClicked
import app.selection.OptionSelected
import app.settings7.OnAddCardClick
import app.settings6.viewholder.AddCardSettingViewHolder
import app.stamp.StampBalanceClicked
import app.stamp.StampDescriptionClicked
import stamp.details.ui.StampDescriptionViewHolder
import app.ui.input.BaseInputField
import app.ui.input.DatePickerInputStrategy
import checkout.CheckoutButtonClicked
import checkout2.CheckoutButtonState
import solmetec.event.ProfileBirthdayUiEvent
import solmetec.ui.ProfileDatePickerHolder
import roulette.RouletteInfoClicked
import roulette.RouletteInfoDescriptionClicked
import app.roulette.infoitems.RouletteInfoDescriptionViewHolder
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import ru.av.feature.norsanix.screens.norsanix.view.StampBalanceView
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramFragment
import ru.av.roulette.screens.info.view.RouletteInfoFragment
import ru.av.roulettewheel.view.RouletteWheelView
import ru.av.widget.paymentmethod.NestedRadioGroup
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widget.searchcard.SearchCardView
import ru.av.widget.searchview.SearchView
import ru.av.widgets.alert.OptionsFragment
import ru.av.widgets.carousel.connection.ConnectionsCarouselView
import ru.av.widgets.cartalert.AlertView
import ru.av.widgets.checkout.CheckoutView
import ru.av.widgets.ecomloyalty.views.subscribed.EcomLoyaltySubscribedView
import ru.av.widgets.feed.deliverytypeswidget.view.DeliveryBlockWidgetView
import ru.av.widgets.help.HelpWidgetView
import ru.av.widgets.loyalty.views.BravoVanWidgetUnsubscribedView
import ru.av.widgets.loyalty.views.LoyaltyMissionView
import ru.av.widgets.loyaltystatus.LoyaltyStatusView

/**
 * target is typed as Any and is only checked by the cast inside onClick, so a listener built with
 * a type that does not match its target throws ClassCastException on the first click, not when it
 * is created.
 */
internal class ItemClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    /**
     * v is the clicked view; only branches 7 and 16 read it, and both cope with it being null.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val viewHolder = target as PhoneNumberViewHolder
                viewHolder.actionProcessor.handle(ProfileDataEvent.OpenPhoneNumberChange(false))
            }
            1 -> {
                val viewHolder = target as RemoveUserViewHolder
                viewHolder.actionProcessor.handle(ProfileEmptyEvent.OpenRemoveAccountDialog)
            }
            2 -> {
                val holder = target as ProfileDatePickerHolder
                holder.actionProcessor.handle(ProfileBirthdayUiEvent.ShowDatePicker)
            }
            3 -> {
                val fragment = target as PromoDetailsFragment
                fragment.actionProcessor.handle(FAQEvent)
            }
            4 -> {
                val holder = target as DescriptionExpandableHolder
                holder.actionProcessor.handle(DescriptionExpandableEvent)
            }
            5 -> {
                val fragment = target as RedeemCatalogFragment
                fragment.actionProcessor.handle(RedeemCatalogOpened)
            }
            6 -> {
                val holder = target as AddCardSettingViewHolder
                holder.processor.handle(OnAddCardClick)
            }
            7 -> {
                val fragment = target as StampProgramFragment
                // The model is taken from the clicked view rather than the fragment, so an event
                // is sent only when v is a StampBalanceView whose uiModel is set; the event
                // carries that model's isAuthorized flag.
                val stampBalanceView = v as? StampBalanceView
                val uiModel = stampBalanceView?.uiModel
                if (uiModel != null) {
                    fragment.actionProcessor.handle(StampBalanceClicked(uiModel.isAuthorized))
                }
            }
            8 -> {
                val holder = target as StampDescriptionViewHolder
                holder.actionProcessor.handle(StampDescriptionClicked)
            }
            9 -> {
                val fragment = target as RouletteInfoFragment
                fragment.actionProcessor.handle(RouletteInfoClicked)
            }
            10 -> {
                val holder = target as RouletteInfoDescriptionViewHolder
                holder.actionProcessor.handle(RouletteInfoDescriptionClicked)
            }
            11 -> {
                val view = target as RouletteWheelView
                // Taps while the wheel is spinning are ignored, so repeated taps cannot start a
                // second spin; with no action processor attached nothing is sent either.
                if (!view.isSpinning) {
                    view.actionProcessor?.handle(StartSpinEvent)
                }
            }
            12 -> {
                // A click on the group itself triggers no action
                val group = target as NestedRadioGroup
            }
            13 -> {
                val view = target as PaymentMethodsView
                // Every click sends this same fixed event, with no data taken from the view.
                view.actionProcessor?.handle(PaymentEvent.ErrorFromUUI4)
            }
            14 -> {
                val view = target as SearchCardView
                view.actionProcessor?.handle(SearchCardClicked)
            }
            15 -> {
                val view = target as SearchView
                // Clears the query text directly on the view's binding instead of going through an
                // action processor.
                view.binding.editText.setText(null)
            }
            16 -> {
                val fragment = target as OptionsFragment
                // The option listener is notified before the event is sent; the event carries the
                // clicked view's id, or -1 when v is null, plus the fragment's request key.
                fragment.optionClickListener?.onOptionClick()
                fragment.actionProcessor.handle(OptionSelected(v?.id ?: -1, fragment.uiModel.requestKey))
            }
            17 -> {
                val viewHolder = target as CalendarButtonViewHolder
                viewHolder.actionProcessor.handle(CalendarEvent.ButtonClicked)
            }
            18 -> {
                val viewHolder = target as OutOfStockWarningViewHolder
                viewHolder.actionProcessor.handle(CalendarEvent.OutOfStockWarningClicked)
            }
            19 -> {
                val view = target as ConnectionsCarouselView
                // The model is read at click time, so clicks made before a model is set produce no
                // event.
                val item = view.uiModel
                if (item != null) {
                    val cp = view.actionProcessor
                    cp?.handle(ConnectionsCarouselClicked(item))
                }
            }
            20 -> {
                val view = target as AlertView
                // Only the alert id travels in the event; a missing model or a missing id drops
                // the click.
                val id = view.uiModel?.id
                if (id != null) {
                    view.actionProcessor?.handle(AlertClicked(id))
                }
            }
            21 -> {
                val view = target as CheckoutView
                // The == comparison on the nullable chain is false when uiModel or buttonUiModel
                // is null, so only a button in the ACTIVE state sends the event; any other state
                // drops the click.
                val isActiveButton = view.uiModel?.buttonUiModel?.state == CheckoutButtonState.ACTIVE
                if (isActiveButton) {
                    view.actionProcessor?.handle(CheckoutButtonClicked)
                }
            }
            22 -> {
                val view = target as EcomLoyaltySubscribedView
                // The link becomes the event payload; without a model or a link the click is
                // ignored.
                val link = view.uiModel?.link
                if (link != null) {
                    view.actionProcessor?.handle(
                        EcomLoyaltySubscribedClicked(
                            link
                        )
                    )
                }
            }
            23 -> {
                val view = target as DeliveryBlockWidgetView
                // The safe cast yields null when uiModel is not ItemsData, and then
                // item?.addressClickable == true is false, so the event is sent only for ItemsData
                // with addressClickable set to true.
                val item = view.uiModel as? ItemsData
                if (item?.addressClickable == true) {
                    view.actionProcessor?.handle(DeliveryBlockClicked)
                }
            }
            24 -> {
                val view = target as HelpWidgetView
                // link is null if any of uiModel, actionButton or link is missing, and in that
                // case nothing is sent.
                val link = view.uiModel?.actionButton?.link
                if (link != null) {
                    view.actionProcessor?.handle(OnActionButtonClicked(link))
                }
            }
            25 -> {
                val view = target as BaseInputField
                // The end-icon callback is optional; when it is unset the click does nothing.
                view.onEndIconClick?.invoke()
            }
            26 -> {
                val inputStrategy = target as DatePickerInputStrategy
                val onFocus = inputStrategy.onFocusListener

                // A focus listener, when one is set, handles the click in place of the picker;
                // showDatePicker runs only when no listener exists.
                if (onFocus != null) {
                    onFocus()
                } else {
                    inputStrategy.showDatePicker()
                }
            }
            27 -> {
                val view = target as BravoVanWidgetUnsubscribedView
                // The value named item is the model's link, which is wrapped in
                // WidgetClickedEvent.
                val item = view.uiModel?.link
                if (item != null) {
                    view.actionProcessor?.handle(
                        WidgetClickedEvent(
                            item
                        )
                    )
                }
            }
            28 -> {
                val view = target as LoyaltyMissionView
                // let runs only for a non-null model, and the event carries just the mission id.
                view.uiModel?.let { mission ->
                    view.actionProcessor?.handle(MissionClickedEvent(mission.id))
                }
            }
            else -> {
                // The else branch catches every code not listed above, so any other code assumes
                // the target is a LoyaltyStatusView and sends the model's itemUiModel.
                val view = target as LoyaltyStatusView
                view.actionProcessor?.handle(LoyaltyStatusClicked(view.uiModel.itemUiModel))
            }
        }
    }

}
