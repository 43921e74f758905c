/*
 * Turns a view click into an event, picking the branch by type and casting target and payload to
 * the two classes that branch expects. Most branches build an event from the payload and hand it
 * to the actionProcessor of a holder, view or fragment. A few first change state, such as flipping
 * an expanded flag or dismissing a sheet. Target and payload are fixed when the listener is
 * created, so each branch sees the values from that moment. The caller must pair type with
 * matching objects: a mismatch throws at click time, and any type other than 0 to 28 falls into
 * the promo banner branch.
 */
package orderhistory.adapter

import android.view.View
import app.actionsheet.ActionSheetItemView
import app.actionsheet.model.ActionSheetCancelled
import app.actionsheet.model.ActionSheetItem
import app.actionsheet.model.ActionSheetItemClicked
import app.actionsheet.model.CancelActionSheetItem
import app.screen.MessageScreenArgumentsV2
import updates.CheckedResult
import feedui.ButtonUiModel
import app.categories.CategoryUiModel
import app.carousel2.OnCategoryButtonClicked
import app.createreview.SendReviewClicked
import bottomsheet.DismissHandler
import app.events6.CustomerInStoreItemClicked
import app.events6.OrderItemClicked
import app.model2.CardsListType
import app.settings7.CardClickEvent
import app.settings7.NavigationSettingClickEvent
import app.settings7.SwitchSettingEvent
import app.order.model.OnlineOrder
import app.order.model.OrderItem
import partner.PartnerClickedEvent
import app.partners.model.PartnerModel
import app.payment2.PaymentMethodSelected
import app.payment2.PaymentMethodUiModel
import app.payment2.PaymentToken
import app.payment2.SavedCardViewHolder
import app.payment2.TokenSelected
import app.productdetail.NavigateToDuplicateProduct
import app.productdetail.OnButtonClicked
import app.productdetail.OpenFarmerInfo
import app.productdetail.ToggleReviewsCategories
import app.productdetails.items.DuplicateProductButtonViewHolder
import app.productdetails.items.FarmerInfoViewHolder
import app.productdetails.items.ReviewButtonViewHolder
import app.productdetails.items.ReviewsCategoriesViewHolder
import app.ui.binding3.ProductReviewsCategoriesBinding
import app.ui.binding3.ReviewCreateBinding
import app.enums.FarmerInfoItemModel
import app.productdetail.model.NavigationButtonToDuplicateProductUi
import app.enums.ReviewsButtonUiModel
import app.profile.adapter.EmailViewHolder
import app.profile.model.ProfileEmailUiModel
import app.ui.events.SendVerificationEmailAgain
import app.profile.model2.ProfileAnswerUiModel
import app.profile.model2.ProfileQuestionUiModel
import app.events8.EditAnswerClicked
import app.solmetec.ProfileQuestionClicked
import app.events8.TextAnswerPicked
import solmetec.ui.ProfileAnswerHolder
import solmetec.ui.ProfileQuestionHolder
import app.solmetec.databinding.ProfileQuestionnaireBinding
import app.obrorix.ui.CategoriesItemHolder
import app.obrorix.ui.EcomLoyaltySubscribedDescriptionHolder
import app.promo.adapter.FooterButtonViewHolder
import app.obrorix.ui.ProductsCarouselViewHolder
import app.promo.banner.BannerClicked
import app.promo.banner.BannerViewUiModel
import app.promo.banner.PromoBannerClickedAction
import app.promo.banner.PromoBannerItemUiModel
import app.promo.banner.PromoBannerViewHolder
import app.promo.event.CarouselButtonClicked
import app.promo.event.DescriptionToggled
import app.subscription.presentation.FooterButtonClicked
import app.promo.details.PromoDetailsProductsCarouselUiModel
import app.promo.model.SubscribedDescriptionUiModel
import prilelia.RedeemCatalogEntryHolder
import app.redeem.model.EntryModel
import app.redeem2.EntryAmountChanged
import app.roulette.event.RouletteButtonClicked
import app.roulette.host.RouletteHostState
import app.roulette.prizes.PrizeClicked
import app.settings6.viewholder.CardSettingViewHolder
import app.settings6.viewholder.NavigationSettingViewHolder
import app.settings6.viewholder.ReceiptSubscriptionSettingViewHolder
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingType
import app.sort.adapter.SortViewHolder
import toggle.OnItemSelectedAction
import app.catalog.sort.SortUiModel
import app.store.ui.StoreItemViewHolder
import app.switchmap.order.StoreUiModel
import app.storelocator2.OnStoreSelected
import app.uimodel.RoulettePrizeUiModel
import ru.av.feature.productdetails.screens.createreview.CreateReviewFragment
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.partners.view.PartnersView
import ru.av.roulette.screens.host.view.RouletteHostFragment
import ru.av.roulette.screens.info.view.prizes.RoulettePrizesLayoutView
import ru.av.widget.paymentmethod.PaymentMethodsView
import ru.av.widgets.alert.MessageFragmentV2
import ru.av.widgets.banners.BannerView

/**
 * Click listener shared by several lists and screens; [type] selects which click is handled.
 */
class ActionClickListener(
    val type: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * The casts use as rather than as?, so a null or wrong target or payload throws instead of
     * being ignored; the clicked view itself is never read.
     */
    override fun onClick(view: View?) {
        when (type) {
            // Sends the same CustomerInStoreItemClicked event as the button listener in
            // OnlineOrderViewHolder.
            0 -> {
                val holder = target as OnlineOrderViewHolder
                val item = payload as OnlineOrder
                holder.actionProcessor.handle(CustomerInStoreItemClicked(item))
            }

            1 -> {
                // The cast is to the base OrderViewHolder, so both online and offline order
                // holders can be passed here.
                val holder = target as OrderViewHolder
                val item = payload as OrderItem
                holder.actionProcessor.handle(OrderItemClicked(item))
            }

            2 -> {
                val fragment = target as CreateReviewFragment
                val binding = payload as ReviewCreateBinding
                // The flag is set before the action goes out, so it is already true when the view
                // model handles SendReviewClicked.
                fragment.isSendClicked = true
                // The field is copied to a String at click time, so an empty field sends an empty
                // string.
                val text = binding.reviewEditText.text.toString()
                fragment.viewModel.handleAction(SendReviewClicked(text))
            }

            3 -> {
                val holder = target as FarmerInfoViewHolder
                val item = payload as FarmerInfoItemModel
                holder.actionProcessor.handle(OpenFarmerInfo(item.farmerId))
            }

            4 -> {
                val holder = target as ReviewButtonViewHolder
                val item = payload as ReviewsButtonUiModel
                holder.actionProcessor.handle(OnButtonClicked(item.action))
            }

            5 -> {
                val holder = target as DuplicateProductButtonViewHolder
                val item = payload as NavigationButtonToDuplicateProductUi
                holder.actionProcessor.handle(NavigateToDuplicateProduct(item.productId))
            }

            6 -> {
                val holder = target as ReviewsCategoriesViewHolder
                val binding = payload as ProductReviewsCategoriesBinding
                // The flag is flipped first and the new value read back, so the header gets the
                // new state; for example, false becomes true and the header is set to expanded.
                holder.isExpanded = !holder.isExpanded
                val expanded = holder.isExpanded
                binding.expandableHeader.setExpanded(expanded)
                val layout = binding.productReviewsCategoriesLayout
                // The layout flips its own state using its configured duration and interpolator;
                // it is not given the flag.
                layout.toggle(layout.duration, layout.interpolator)
                // The event carries no data; the expanded state is kept only in the holder.
                holder.actionProcessor.handle(ToggleReviewsCategories)
            }

            7 -> {
                val holder = target as EmailViewHolder
                val item = payload as ProfileEmailUiModel
                holder.actionProcessor.handle(SendVerificationEmailAgain(item))
            }

            8 -> {
                val fragment = target as ProfileQuestionnaireFragment
                val binding = payload as ProfileQuestionnaireBinding
                val viewModel = fragment.viewModel
                // The answer text is read at click time and sent as a plain String.
                val text = binding.answerEditText.text.toString()
                viewModel.handleAction(TextAnswerPicked(text))
            }

            9 -> {
                val holder = target as ProfileAnswerHolder
                val item = payload as ProfileAnswerUiModel
                holder.actionProcessor.handle(EditAnswerClicked(item))
            }

            10 -> {
                val holder = target as ProfileQuestionHolder
                val item = payload as ProfileQuestionUiModel
                holder.actionProcessor.handle(ProfileQuestionClicked(item))
            }

            11 -> {
                val holder = target as FooterButtonViewHolder
                val button = payload as ButtonUiModel
                holder.actionProcessor.handle(FooterButtonClicked(button))
            }

            12 -> {
                val holder = target as EcomLoyaltySubscribedDescriptionHolder
                val item = payload as SubscribedDescriptionUiModel
                // A new model is built with isExpanded inverted and every other field copied, so
                // the event carries the wanted state. For example, a collapsed item (false) is
                // sent as a model with true.
                val toggledItem = SubscribedDescriptionUiModel(
                    item.shortDescription,
                    item.fullDescription,
                    !item.isExpanded,
                    item.iconRes,
                    item.itemType,
                    item.differentiableId,
                )
                holder.actionProcessor.handle(DescriptionToggled(toggledItem))
            }

            13 -> {
                // Here the roles are swapped: target is the carousel model and payload is the
                // holder.
                val item = target as PromoDetailsProductsCarouselUiModel
                val holder = payload as ProductsCarouselViewHolder
                // Nothing is sent when the carousel has no footer button or when that button has
                // no action.
                val button = item.carousel.footerButton()
                if (button != null) {
                    val buttonAction = button.action
                    if (buttonAction != null) {
                        holder.actionProcessor.handle(CarouselButtonClicked(buttonAction))
                    }
                }
            }

            14 -> {
                val holder = target as RedeemCatalogEntryHolder
                val item = payload as EntryModel
                // The step is added to the current amount; for example, a current amount of 2 with
                // a step of 1 sends 3.
                val newAmount = item.currentAmount.value + item.amountStep
                holder.actionProcessor.handle(EntryAmountChanged(item, newAmount))
            }

            15 -> {
                val holder = target as CardSettingViewHolder
                val item = payload as CardSettingItemUiModel
                val cardsListType: CardsListType = item.cardsListType
                holder.actionProcessor.handle(CardClickEvent(cardsListType))
            }

            16 -> {
                val holder = target as NavigationSettingViewHolder
                val item = payload as NavigationSettingItemUiModel
                holder.actionProcessor.handle(NavigationSettingClickEvent(item))
            }

            17 -> {
                val holder = target as ReceiptSubscriptionSettingViewHolder
                val item = payload as ReceiptSubscriptionSettingItemUiModel
                // The event carries the switch's next state, the inverse of isChecked; for
                // example, a checked item sends false, along with the item itself.
                holder.actionProcessor.handle(
                    SwitchSettingEvent(SettingType.RECEIPT_SUBSCRIPTION, !item.isChecked, item)
                )
            }

            18 -> {
                val holder = target as StoreItemViewHolder
                val item = payload as StoreUiModel
                holder.actionProcessor.handle(OnStoreSelected(item))
            }

            19 -> {
                val holder = target as SortViewHolder
                val item = payload as SortUiModel
                holder.actionProcessor.handle(OnItemSelectedAction(item))
            }

            20 -> {
                // Roles are swapped here as well; the event is sent only when the partner has a
                // link, and nothing happens if the view has no actionProcessor.
                val uiModel = target as PartnerModel
                val partnersView = payload as PartnersView
                val link = uiModel.link
                if (link != null) {
                    val event = PartnerClickedEvent(link)
                    partnersView.actionProcessor?.handle(event)
                }
            }

            21 -> {
                val fragment = target as RouletteHostFragment
                val state = payload as RouletteHostState
                // The button comes from the state given when the listener was built, so a newer
                // state needs a new listener.
                fragment.actionProcessor.handle(RouletteButtonClicked(state.button))
            }

            22 -> {
                val prizesView = target as RoulettePrizesLayoutView
                val uiModel = payload as RoulettePrizeUiModel
                prizesView.actionProcessor?.handle(PrizeClicked(uiModel.title, uiModel.description))
            }

            23 -> {
                val methodsView = target as PaymentMethodsView
                val method = payload as PaymentMethodUiModel
                methodsView.actionProcessor?.handle(PaymentMethodSelected(method))
            }

            24 -> {
                val holder = target as SavedCardViewHolder
                val item = payload as PaymentToken
                holder.actionProcessor.handle(TokenSelected(item))
            }

            25 -> {
                val holder = target as CategoriesItemHolder
                val item = payload as CategoryUiModel
                holder.actionProcessor.handle(OnCategoryButtonClicked(item))
            }

            26 -> {
                // Target holds the arguments and payload the fragment. The sheet is dismissed only
                // when dismissOnClick is set, but CheckedResult(false) is sent in both cases,
                // after any dismiss call.
                val arguments = target as MessageScreenArgumentsV2
                val fragment = payload as MessageFragmentV2
                if (arguments.dismissOnClick) {
                    fragment.dismissHandler?.dismiss()
                }
                fragment.actionProcessor?.handle(CheckedResult(false))
            }

            27 -> {
                val itemView = target as ActionSheetItemView
                val item = payload as ActionSheetItem
                // A cancel item maps to ActionSheetCancelled and any other item to
                // ActionSheetItemClicked. The sheet is then dismissed in both cases when a dismiss
                // handler is present.
                itemView.actionProcessor?.handle(
                    if (item is CancelActionSheetItem) ActionSheetCancelled else ActionSheetItemClicked(item)
                )
                (itemView.dismissHandler as DismissHandler?)?.dismiss()
            }

            28 -> {
                val bannerView = target as BannerView
                val item = payload as BannerViewUiModel
                bannerView.actionProcessor?.handle(BannerClicked(item))
            }

            else -> {
                // Reached for every type not matched above, so an unknown type is treated as a
                // promo banner click.
                val holder = target as PromoBannerViewHolder
                val item = payload as PromoBannerItemUiModel
                holder.actionProcessor?.handle(PromoBannerClickedAction(item))
            }
        }
    }

}
