/*
 * Implements one click listener for many list widgets, switching on an integer actionId. That id
 * decides what target and payload must be. The casts are unchecked, so a mismatched pair throws
 * ClassCastException at click time, not at construction. Most branches wrap the payload model in
 * an event and hand it to the target's actionProcessor. Some branches change views directly
 * instead: toggling a selection, scrolling a picker or selecting a stack element. Any actionId
 * outside 0 to 21 falls through to the tile branch.
 */
package app.calendar

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import analytics.params.AnalyticsEvent
import app.analytics.events.ClickEvent
import app.base.ShowAllCollectionClicked
import app.binding2.CartEntryViewHolder
import bonus2.BonusSpendWidgetAction
import app.calendar.ui.DayUiModel
import app.calendar.ui.OnDayClicked
import app.cart.events.DeselectedEvent
import app.cart.events.SelectedEvent
import app.catalog.bindings.CartEntryCallback
import carousel.scroll.CardClick
import carousel.scroll.ConnectionViewHolder
import app.connection.databinding.ConnectionBinding
import app.coupons.card.CouponsCardUiModel
import app.coupons.card.CouponsCardViewHolder
import app.coupons.card.CouponsOnCardClicked
import app.ecom.offer.OfferCardUiModel
import app.ecom.offer.OnCardClicked
import app.events2.EventHandler
import feedui.ButtonUiModel
import app.feed.deliveryblock.DeliveryBlockElementViewHolder
import app.delivery.state2.ElementClicked
import obbevo.feed.HeaderViewHolder
import app.feed.ui.BonusSpendUiModel
import app.feed.ui.HeaderUiModel
import app.feed.ui2.ShowAllCollectionViewHolder
import app.feedback.banner.FeedbackBannerAction
import app.feedback.banner.FeedbackBannerUiModel
import app.feedback.banner.FeedbackBannerViewHolder
import levelcard.LevelCardUiModel
import levelcard.LevelCardViewHolder
import app.levelcard.OnCardClicked as LevelOnCardClicked
import app.loyalty.model.LinkedProductsUiModel
import app.galvolor.MemberInvitationActionUiModel
import app.galvolor.MemberInvitationActionViewHolder
import member.invitation.MemberInvitationAction
import app.model3.OptionItem
import newscard.NewsCardUiModel
import newscard.NewsCardViewHolder
import app.news.card.OnCardClicked as NewsOnCardClicked
import app.offer.OnMoreClickedEvent
import app.offers.adapter.OfferCardViewHolder
import app.order.ui.ProductItem
import app.parcel2.CartEntryUiModel
import pickerview.FirstPickerItemUiModel
import pickerview.FlashPickerViewHolder
import pickerview.PlainPickerViewHolder
import pickerview.SecondPickerItemUiModel
import app.product7.OnProductCardClicked
import app.promotion.OfferBySubscriptionItem
import app.stack.model.MessageWithValue
import app.stack.model.StackElementUiModel
import app.stackview.StackElementView
import stamp.card.StampProductCardUiModel
import app.stories2.StoryItemViewHolder
import app.story.ui.OnStoryCardClicked
import app.story.ui.StoryCardUiModel
import subscriptions.SubscriptionViewHolder
import app.subscription2.OnItemClickedEvent
import app.subscription2.model.SubscriptionItem
import tile.TileItemViewHolder
import app.tiles.actions.TileAction
import tile2.TileItemUiModel
import ui.item.ItemClicked
import app.widget.carousel.StampProductViewHolder
import ru.av.widgets.cartentrycard.CartEntryCardView
import ru.av.widgets.pickerview.PickerView
import ru.av.widgets.promotion.OfferBySubscriptionView
import ru.av.widgets.quest.feedwidget.view.ObbeVoWidgetView
import ru.av.widgets.stackview.views.BannerStackView

@Suppress("UNCHECKED_CAST")
class ItemClickListener(
    val actionId: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    /**
     * The clicked view argument is read only by the stack branch. Every other branch works from
     * target and payload alone.
     */
    override fun onClick(view: View?) {
        when (actionId) {
            // Mirrors the day cell's own click handling: the tooltip shared by all day cells is
            // hidden before the click event is sent.
            0 -> {
                val vh = target as DayViewHolder
                val model = payload as DayUiModel

                // Dismiss if another toast is currently showing
                DayViewHolder.lastToast.get()?.hide()

                vh.actionProcessor.handle(OnDayClicked(model))
            }

            1 -> {
                val vh = target as NewsCardViewHolder
                val model = payload as NewsCardUiModel
                vh.actionProcessor.handle(NewsOnCardClicked(model))
            }

            2 -> {
                val vh = target as OfferCardViewHolder
                val model = payload as OfferCardUiModel
                vh.actionProcessor.handle(OnCardClicked(model))
            }

            3 -> {
                val vh = target as StoryItemViewHolder
                val model = payload as StoryCardUiModel
                vh.actionProcessor.handle(OnStoryCardClicked(model))
            }

            4 -> {
                // Here target is a binding and payload is the holder, the reverse of most
                // branches. No event is sent while the card's uiModel is null.
                val binding = target as ConnectionBinding
                val vh = payload as ConnectionViewHolder
                binding.connectionCard.uiModel
                    ?.let { vh.actionProcessor.handle(CardClick(it)) }
            }

            5 -> {
                val vh = target as StampProductViewHolder
                val model = payload as StampProductCardUiModel
                vh.actionProcessor.handle(OnProductCardClicked(model))
            }

            6 -> {
                val selectableButton = target as AppCompatImageView
                val itemView = payload as CartEntryCardView
                // The selected state is flipped on the button before dispatch. With callback kind
                // 0, or with no callback set, the button still toggles but no event is sent.
                val selected = !selectableButton.isSelected
                selectableButton.isSelected = selected
                itemView.cartEntryActionCallback?.let { callback ->
                    callback as CartEntryCallback
                    when (callback.kind) {
                        0 -> { }
                        else -> {
                            val holder = callback.target as CartEntryViewHolder
                            val uiModel = callback.payload as ProductItem
                            // The event follows the new state: a button that was unselected
                            // becomes selected and sends SelectedEvent with the product's cart
                            // entry.
                            holder.actionProcessor.handle(
                                if (selected) SelectedEvent(uiModel.cartEntry)
                                else DeselectedEvent(uiModel.cartEntry)
                            )
                        }
                    }
                }
            }

            7 -> {
                val model = target as CartEntryUiModel
                val itemView = payload as CartEntryCardView
                // The increment button fades in only when delivery is not set. The increment
                // callback runs in both cases.
                if (model.isDeliveryNotSet) {
                    itemView.animateAlphaIn(itemView.binding.buttonCartEntryIncrement)
                }
                itemView.cartEntryActionCallback?.let { callback ->
                    (callback as CartEntryCallback).onIncrementClick()
                }
            }

            8 -> {
                val vh = target as CouponsCardViewHolder
                val model = payload as CouponsCardUiModel
                vh.actionProcessor.handle(CouponsOnCardClicked(model))
            }

            9 -> {
                val vh = target as DeliveryBlockElementViewHolder
                val model = payload as OptionItem
                vh.actionProcessor.handle(ElementClicked(model))
            }

            10 -> {
                val model = target as ButtonUiModel
                val vh = payload as ShowAllCollectionViewHolder
                // Nothing is sent when the button has no link or the link has no value.
                model.link?.value?.let { id ->
                    vh.actionProcessor.handle(ShowAllCollectionClicked(id))
                }
            }

            11 -> {
                val vh = target as FeedbackBannerViewHolder
                val model = payload as FeedbackBannerUiModel
                vh.actionProcessor.handle(FeedbackBannerAction(model))
            }

            12 -> {
                val model = target as LevelCardUiModel
                val vh = payload as LevelCardViewHolder
                // The analytics click is tracked before dispatch, and it is tracked even when
                // actionProcessor is null and the safe call skips the event.
                AnalyticsEvent.track(ClickEvent(model.analyticsLabel, 18))
                vh.actionProcessor?.handle(LevelOnCardClicked(model))
            }

            13 -> {
                // Here the target is the event handler itself, not a holder that owns one.
                val processor = target as EventHandler
                val model = payload as LinkedProductsUiModel
                processor.handle(ItemClicked(model))
            }

            14 -> {
                val vh = target as MemberInvitationActionViewHolder
                val model = payload as MemberInvitationActionUiModel
                vh.actionProcessor?.handle(MemberInvitationAction(model))
            }

            15 -> {
                val vh = target as PlainPickerViewHolder
                val item = payload as FirstPickerItemUiModel
                val pickerView = vh.pickerListener as PickerView
                // Finds the adapter item with the same id, then its index. For example, a match at
                // the third element gives index 2 and scrolls there. When nothing matches, indexOf
                // yields -1, takeIf turns it into null and no scroll happens.
                val index = item.id
                    .let { id -> pickerView.firstPartAdapter.currentList
                        .find { (it as FirstPickerItemUiModel).id == id } }
                    .let { found -> found.let { pickerView.firstPartAdapter.currentList.indexOf(found) } }
                    .takeIf { it >= 0 }
                index?.let {
                    pickerView.binding.recyclerViewFirstPickerPart.smoothScrollToPosition(it)
                }
            }

            16 -> {
                val vh = target as FlashPickerViewHolder
                val item = payload as SecondPickerItemUiModel
                val pickerView = vh.pickerListener as PickerView
                // Same lookup as the first picker part, but against the second adapter and its
                // recycler view.
                val index = item.id
                    .let { id -> pickerView.secondPartAdapter.currentList
                        .find { (it as SecondPickerItemUiModel).id == id } }
                    .let { found -> found.let { pickerView.secondPartAdapter.currentList.indexOf(found) } }
                    .takeIf { it >= 0 }
                index?.let {
                    pickerView.binding.recyclerViewSecondPickerPart.smoothScrollToPosition(it)
                }
            }

            17 -> {
                val itemView = target as OfferBySubscriptionView
                val model = payload as OfferBySubscriptionItem
                itemView.actionProcessor?.handle(OnMoreClickedEvent(model))
            }

            18 -> {
                val itemView = target as ObbeVoWidgetView
                val model = payload as BonusSpendUiModel
                // A missing link or link value is passed on as null rather than skipping the
                // event.
                itemView.actionProcessor?.handle(BonusSpendWidgetAction(model.content.link?.value))
            }

            19 -> {
                val vh = target as HeaderViewHolder
                val model = payload as HeaderUiModel
                vh.actionProcessor.handle(BonusSpendWidgetAction(model.link))
            }

            20 -> {
                val itemView = target as BannerStackView
                val model = payload as StackElementUiModel
                val clickedView = view as StackElementView
                val selectedId = itemView.selectedElementId

                // Switching from a different, already selected element first resets all elements.
                // With no selection, or a repeat click on the same element, the reset is skipped.
                // Both paths then select the element, apply its active state, store its id and
                // send the model's value.
                if (selectedId != null && selectedId != clickedView.id) {
                    itemView.resetElements()
                    itemView.selectElement(clickedView)
                    if (clickedView.isActive) {
                        itemView.activate(clickedView)
                    } else {
                        itemView.deactivate(clickedView)
                    }
                    itemView.selectedElementId = clickedView.id
                    itemView.actionProcessor?.handle(MessageWithValue(model.value))
                } else {
                    itemView.selectElement(clickedView)
                    if (clickedView.isActive) {
                        itemView.activate(clickedView)
                    } else {
                        itemView.deactivate(clickedView)
                    }
                    itemView.selectedElementId = clickedView.id
                    itemView.actionProcessor?.handle(MessageWithValue(model.value))
                }
            }

            21 -> {
                val vh = target as SubscriptionViewHolder
                val model = payload as SubscriptionItem
                vh.actionProcessor.handle(OnItemClickedEvent(model))
            }

            else -> {
                // This default branch catches every unlisted actionId, so a wrong id fails here
                // with a tile cast error.
                val vh = target as TileItemViewHolder
                val model = payload as TileItemUiModel
                vh.actionProcessor.handle(TileAction(model))
            }
        }
    }
}
