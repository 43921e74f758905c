/*
 * Builds a list-row view holder for one of several screens, choosing its class from a screen
 * selector and an item-type number. An instance holds one fixed viewType, so it keeps no other
 * state and can serve any number of calls. Each call takes two steps: the outer when on viewType
 * picks an item-type enum, and the inner when turns `position`, read as an ordinal of that enum,
 * into a concrete ActionViewHolder. Every holder is built on the given parent ViewGroup and wired
 * to the same EventHandler. Callers must pass a position that is a valid ordinal of the chosen
 * enum, and each enum's declaration order fixes which holder a given number produces.
 */
package adapter2

import adapter.ActionViewHolder
import adapter.ViewHolderFactory
import additionaloptions.AdditionalOptionInputViewHolder
import additionaloptions.AdditionalOptionToggleViewHolder
import additionaloptions.AdditionalOptionType
import additionaloptions.ReplacementActionsViewHolder
import addresses.AddressItemType
import app.addresses3.SavedAddressHintViewHolder
import app.addresses3.SearchAddressViewHolder
import android.view.ViewGroup
import anniversary.ui.AnniversaryCommonDescriptionHolder
import anniversary.ui.AnniversaryDescriptionToggleHolder
import anniversary.ui.AnniversaryHeaderHolder
import anniversary.ui.AnniversaryHeaderImageHolder
import anniversary.ui.AnniversaryMainPrizeHintHolder
import anniversary.ui.AnniversaryMissionsBlockHolder
import anniversary.ui.AnniversaryPrizeActionHolder
import anniversary.ui.PrizeToggleViewHolder
import anniversary.ui.ProgressViewHolder
import anniversary.ui.WarningViewHolder
import anniversarymodel.AnniversaryItemType
import binding2.AddAddressViewHolder
import binding2.AddressSelectionType
import binding2.AddressViewHolder
import obbevo.FeedBannerViewHolder
import obbevo.FeedHeaderViewHolder
import pelrifen.BonusTransactionHeaderViewHolder
import pelrifen.BonusTransactionItemType
import pelrifen.BonusTransactionViewHolder
import app.calendar.CalendarButtonViewHolder
import app.calendar.CalendarItemType
import app.calendar.DayViewHolder
import app.calendar.MonthViewHolder
import app.calendar.OutOfStockWarningViewHolder
import app.calendar.WeekDayViewHolder
import checkout.items.BonusesForOrderViewHolder
import checkoutitems.CheckoutItemType
import checkout.items.ContactInfoViewHolder
import checkout.items.DeliveryAddressViewHolder
import checkout.items.ErrorViewHolder
import checkoutitems.HeaderViewHolder
import checkout.items.OrderFeaturesViewHolder
import checkout.items.PaymentButtonViewHolder
import checkout.items.PaymentMethodsViewHolder
import checkout.items.PromoCodeViewHolder
import checkout.items.SummaryViewHolder
import checkout.items.WeightNotificationViewHolder
import app.checkout.options.CommunicationMethodViewHolder
import app.checkout.options.EarlyDeliveryTimeViewHolder
import app.checkout.options.PassIsRequiredViewHolder
import checkout.view.SberPayButtonViewHolder
import contentblocks.ViewHolderKind
import contentholders.ButtonViewHolder
import contentholders.DividerViewHolder
import contentholders.ImageViewHolder
import contentholders.SpacerViewHolder
import contentholders.SummaryItemViewHolder
import contentholders.TextViewHolder
import contentholders.TitleViewHolder
import app.events2.EventHandler
import features.FeatureHeaderViewHolder
import features.FeatureItemType
import features.FeatureItemViewHolder
import feed.FeedItemType
import feedcollections.FeedCollectionType
import app.feed.ui2.ShowAllCollectionViewHolder
import orderdetails.BannerViewHolder
import app.binding2.CartEntryViewHolder
import app.binding2.DeliveryInfoViewHolder
import app.binding2.FastDeliveryInfoViewHolder
import orderdetails.FlowRetry
import app.binding2.InfoHeaderViewHolder
import app.binding2.MapViewHolder
import app.binding2.OfdButtonViewHolder
import app.binding2.OfflineInfoViewHolder
import app.binding2.OrderActionButtonsHolder
import app.binding2.OrderSummaryHolder
import app.binding2.PackagedOrderViewHolder
import app.binding2.PaymentErrorViewHolder
import app.binding2.ProductsHeaderHolder
import orderhistory.adapter.OfflineOrderViewHolder
import orderhistory.adapter.OnlineOrderViewHolder
import orderhistory.adapter.OrderGroupViewHolder
import orderhistory.OrderItemType
import prilelia.RedeemCatalogEntryHolder
import prilelia.RedeemCatalogErrorHolder
import prilelia.RedeemCatalogHeaderHolder
import prilelia.RedeemCatalogItemType
import prilelia.RedeemCatalogLimitHolder
import prilelia.RedeemCatalogProductHolder
import app.roulette.infoitems.RouletteInfoDescriptionViewHolder
import app.roulette.infoitems.RouletteInfoHeaderViewHolder
import app.roulette.infoitems.RouletteInfoOfferViewHolder
import app.roulette.infoitems.RouletteInfoPartnersViewHolder
import app.roulette.infoitems.RouletteInfoPrizesViewHolder
import app.roulette.infoitems.RouletteInfoWarningViewHolder
import ru.av.domain.entities.exception.AvDomainException
import search.SearchItemType
import app.search.ui.StoreAddressViewHolder
import app.settings6.viewholder.AddCardSettingViewHolder
import app.settings6.viewholder.CardSettingViewHolder
import app.settings6.viewholder.NavigationSettingViewHolder
import app.settings6.viewholder.ReceiptSubscriptionSettingViewHolder
import settings.SettingItemType
import app.settings6.viewholder.SwitchSettingViewHolder
import app.settings6.viewholder.TitleSettingViewHolder
import stamp.StampItemType
import stamp.details.ui.StampDescriptionViewHolder
import stamp.details.ui.StampHeaderViewHolder
import stamp.details.ui.StampProductCarouselViewHolder
import stamp.details.ui.StampWarningViewHolder
import subscriptions.EmptySubscriptionViewHolder
import subscriptions.SubscriptionItemType
import subscriptions.SubscriptionViewHolder

/**
 * One factory per screen: [viewType] picks the screen, and [position] indexes that screen's item type enum.
 */
class MultiTypeViewHolderFactory(val viewType: Int) : ViewHolderFactory {
    /**
     * The result comes only from the (viewType, position) pair, and nothing is cached, so each
     * call constructs a new holder. Each inner when is an exhaustive expression over an enum with
     * no else branch. Adding a constant to any of these enums therefore stops this file from
     * compiling until a branch is added here. A position outside 0 until the enum's size throws
     * from the array or list lookup before any holder is built: ArrayIndexOutOfBoundsException
     * where values() is used and IndexOutOfBoundsException where entries is used.
     */
    override fun createViewHolder(position: Int, parent: ViewGroup, processor: EventHandler): ActionViewHolder =
        when (viewType) {
            // viewType 0. AnniversaryItemType has exactly the ten constants listed below, so
            // positions 0 through 9 are valid.
            0 -> {
            	// Only the enum's declaration order decides the mapping, not the order of these
            	// branches. For example, position 0 yields the holder for whichever
            	// AnniversaryItemType constant is declared first, so reordering the enum silently
            	// changes which holder each number builds. values() allocates a fresh array on
            	// each call.
            	when (AnniversaryItemType.values()[position]) {
                    AnniversaryItemType.HEADER_IMAGE    -> AnniversaryHeaderImageHolder(parent, processor)
                    AnniversaryItemType.HEADER          -> AnniversaryHeaderHolder(parent, processor)
                    AnniversaryItemType.PROGRESS        -> ProgressViewHolder(parent, processor)
                    AnniversaryItemType.PRIZE           -> AnniversaryPrizeActionHolder(parent, processor)
                    AnniversaryItemType.WARNING         -> WarningViewHolder(parent, processor)
                    AnniversaryItemType.COMMON_DESCRIPTION -> AnniversaryCommonDescriptionHolder(parent, processor)
                    AnniversaryItemType.MAIN_PRIZE_HINT -> AnniversaryMainPrizeHintHolder(parent, processor)
                    AnniversaryItemType.MISSIONS_BLOCK  -> AnniversaryMissionsBlockHolder(parent, processor)
                    AnniversaryItemType.DESCRIPTION_TOGGLE -> AnniversaryDescriptionToggleHolder(parent, processor)
                    AnniversaryItemType.PRIZES_TOGGLE   -> PrizeToggleViewHolder(parent, processor)
                }
            }
            // viewType 1. Six AdditionalOptionType constants, so positions 0 through 5 are valid.
            1 -> {
            	// entries is the enum's shared read-only list, so this lookup allocates nothing
            	// per call. An out-of-range position throws IndexOutOfBoundsException rather than
            	// the array exception that the values() branches throw.
            	when (AdditionalOptionType.entries[position]) {
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_REPLACEMENT_ACTIONS -> ReplacementActionsViewHolder(parent, processor)
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_TOGGLE -> AdditionalOptionToggleViewHolder(parent, processor)
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_INPUT -> AdditionalOptionInputViewHolder(parent, processor)
                    // The last three option kinds are drawn with holders from the checkout options
                    // package, while the first three use holders from the additional options
                    // package, all under one enum.
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_PASS_IS_REQUIRED -> PassIsRequiredViewHolder(parent, processor)
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_COMMUNICATION_METHOD -> CommunicationMethodViewHolder(
                        parent,
                        processor
                    )
                    AdditionalOptionType.ADDITIONAL_OPTION_TYPE_EARLY_DELIVERY_TIME -> EarlyDeliveryTimeViewHolder(
                        parent,
                        processor
                    )
                }
            }
            // viewType 2. AddressItemType has two constants here, so only positions 0 and 1
            // produce a holder.
            2 -> {
            	when (AddressItemType.values()[position]) {
                    AddressItemType.SAVED_ADDRESS_HINT -> SavedAddressHintViewHolder(parent, processor)
                    AddressItemType.SAVED_ADDRESS_SEARCH -> SearchAddressViewHolder(parent, processor)
                }
            }
            // viewType 3. Two bonus-transaction constants, so positions 0 and 1 map to the item
            // and header holders in the enum's declaration order.
            3 -> {
                when (BonusTransactionItemType.values()[position]) {
                    BonusTransactionItemType.BONUS_TYPE_TRANSACTION_ITEM -> BonusTransactionViewHolder(
                        parent,
                        processor
                    )
                    BonusTransactionItemType.BONUS_TYPE_TRANSACTION_HEADER -> BonusTransactionHeaderViewHolder(
                        parent,
                        processor
                    )
                }
            }
            // viewType 4 is the largest screen after the order-details one. CheckoutItemType has
            // exactly these twelve constants, so positions 0 through 11 are valid and 12 throws.
            4 -> {
                when (CheckoutItemType.entries[position]) {
                    CheckoutItemType.CHECKOUT_ITEM_DELIVERY_ADDRESS -> DeliveryAddressViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_CONTACT_INFO -> ContactInfoViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_PROMO_CODE -> PromoCodeViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_PAYMENT_TYPES -> PaymentMethodsViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_SUMMARY -> SummaryViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_HEADER -> HeaderViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_ERROR -> ErrorViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_BONUSES_FOR_ORDER -> BonusesForOrderViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_WEIGHT_NOTIFICATION -> WeightNotificationViewHolder(
                        parent,
                        processor
                    )
                    // Two separate constants map to two different pay-button holders. A row list
                    // can therefore show either button depending on which ordinal the caller
                    // passes.
                    CheckoutItemType.CHECKOUT_ITEM_PAY_BUTTON -> PaymentButtonViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_SBERPAY_BUTTON -> SberPayButtonViewHolder(parent, processor)
                    CheckoutItemType.CHECKOUT_ITEM_FEATURES -> OrderFeaturesViewHolder(parent, processor)
                }
            }
            // viewType 5. SearchItemType has a single constant, so position must be 0. Any other
            // value throws before a holder is created.
            5 -> {
                when (SearchItemType.values()[position]) {
                    SearchItemType.SEARCH_ITEM_STORE_ADDRESS -> StoreAddressViewHolder(
                        parent,
                        processor
                    )
                }
            }
            // viewType 6. Two FeatureItemType constants, so positions 0 and 1 select the header
            // and item holders in declaration order.
            6 -> {
                when (FeatureItemType.entries[position]) {
                    FeatureItemType.FEATURE_CONTENT_MASK_HEADER -> FeatureHeaderViewHolder(parent, processor)
                    FeatureItemType.FEATURE_CONTENT_MASK_ITEM -> FeatureItemViewHolder(parent, processor)
                }
            }
            // viewType 7. Two AddressSelectionType constants: one yields an existing-address row
            // and the other an add-address row.
            7 -> {
                when (AddressSelectionType.values()[position]) {
                    AddressSelectionType.ADDRESS_ITEM -> AddressViewHolder(parent, processor)
                    AddressSelectionType.ADD_ADDRESS_ITEM -> AddAddressViewHolder(parent, processor)
                }
            }
            // viewType 8. FlowRetry has exactly these thirteen constants, so positions 0 through
            // 12 are valid. The holders come from both the binding and order-details packages, yet
            // all are selected through this one enum.
            8 -> {
                when (FlowRetry.values()[position]) {
                    FlowRetry.DELIVERY_INFO -> DeliveryInfoViewHolder(parent, processor)
                    FlowRetry.OFFLINE_INFO -> OfflineInfoViewHolder(parent, processor)
                    FlowRetry.OFD_BUTTON -> OfdButtonViewHolder(parent, processor)
                    FlowRetry.ORDER_SUMMARY -> OrderSummaryHolder(parent, processor)
                    FlowRetry.PRODUCTS_HEADER -> ProductsHeaderHolder(parent, processor)
                    FlowRetry.INFO_HEADER -> InfoHeaderViewHolder(parent, processor)
                    FlowRetry.ACTION_BUTTONS -> OrderActionButtonsHolder(parent, processor)
                    FlowRetry.CART_ENTRY -> CartEntryViewHolder(parent, processor)
                    FlowRetry.MAP -> MapViewHolder(parent, processor)
                    FlowRetry.PAYMENT_ERROR -> PaymentErrorViewHolder(parent, processor)
                    FlowRetry.FAST_DELIVERY_INFO -> FastDeliveryInfoViewHolder(parent, processor)
                    FlowRetry.BANNER -> BannerViewHolder(parent, processor)
                    FlowRetry.PACKAGED_ORDER -> PackagedOrderViewHolder(parent, processor)
                }
            }
            // viewType 9. OrderItemType has four constants, but only three of them lead to a
            // holder.
            9 -> {
                when (OrderItemType.values()[position]) {
                    OrderItemType.ORDER_TYPE_ONLINE -> OnlineOrderViewHolder(parent, processor)
                    OrderItemType.ORDER_TYPE_OFFLINE -> OfflineOrderViewHolder(parent, processor)
                    OrderItemType.ORDER_TYPE_GROUP -> OrderGroupViewHolder(parent, processor)
                    // Choosing UNKNOWN never yields a holder. The AvDomainException propagates out
                    // of createViewHolder to its caller, and its message embeds the constant's
                    // name through string templating.
                    OrderItemType.UNKNOWN -> throw AvDomainException(
                        2,
                        "Can not create ViewHolder because order type is ${OrderItemType.UNKNOWN}"
                    )
                }
            }
            // viewType 10. ViewHolderKind has seven generic content kinds, so positions 0 through
            // 6 are valid.
            10 -> {
                when (ViewHolderKind.values()[position]) {
                    ViewHolderKind.TITLE -> TitleViewHolder(parent, processor)
                    ViewHolderKind.TEXT -> TextViewHolder(parent, processor)
                    ViewHolderKind.BUTTON -> ButtonViewHolder(parent, processor)
                    ViewHolderKind.DIVIDER -> DividerViewHolder(parent, processor)
                    ViewHolderKind.SPACER -> SpacerViewHolder(parent, processor)
                    ViewHolderKind.SUMMARY_ITEM -> SummaryItemViewHolder(parent, processor)
                    ViewHolderKind.IMAGE -> ImageViewHolder(parent, processor)
                }
            }
            // viewType 11. Five RedeemCatalogItemType constants, so positions 0 through 4 are
            // valid.
            11 -> {
                when (RedeemCatalogItemType.values()[position]) {
                    RedeemCatalogItemType.HEADER -> RedeemCatalogHeaderHolder(parent, processor)
                    // RedeemCatalogProductHolder is also built under viewType 16. There it is
                    // called with the handler first and the parent second.
                    RedeemCatalogItemType.PRODUCT -> RedeemCatalogProductHolder(parent, processor)
                    RedeemCatalogItemType.ENTRY -> RedeemCatalogEntryHolder(parent, processor)
                    RedeemCatalogItemType.LIMIT -> RedeemCatalogLimitHolder(parent, processor)
                    RedeemCatalogItemType.ERROR -> RedeemCatalogErrorHolder(parent, processor)
                }
            }
            // viewType 12. Six SettingItemType constants, so positions 0 through 5 are valid.
            12 -> {
                when (SettingItemType.values()[position]) {
                    SettingItemType.TITLE -> TitleSettingViewHolder(parent, processor)
                    SettingItemType.CARD -> CardSettingViewHolder(parent, processor)
                    SettingItemType.ADDCARD -> AddCardSettingViewHolder(parent, processor)
                    SettingItemType.SWITCH -> SwitchSettingViewHolder(parent, processor)
                    SettingItemType.NAVIGATION -> NavigationSettingViewHolder(parent, processor)
                    SettingItemType.RECEIPT_SUBSCRIPTION -> ReceiptSubscriptionSettingViewHolder(
                        parent,
                        processor
                    )
                }
            }
            // viewType 13. Four StampItemType constants, so positions 0 through 3 are valid.
            13 -> {
                when (StampItemType.values()[position]) {
                    StampItemType.HEADER -> StampHeaderViewHolder(parent, processor)
                    StampItemType.WARNING -> StampWarningViewHolder(parent, processor)
                    StampItemType.PRODUCT_CAROUSEL -> StampProductCarouselViewHolder(
                        parent,
                        processor
                    )
                    StampItemType.DESCRIPTION -> StampDescriptionViewHolder(parent, processor)
                }
            }
            // viewType 14. Six RouletteInfoItemType constants, so positions 0 through 5 are valid,
            // using the same values() lookup as the other screens.
            14 -> {
                when (RouletteInfoItemType.values()[position]) {
                    RouletteInfoItemType.HEADER -> RouletteInfoHeaderViewHolder(parent, processor)
                    RouletteInfoItemType.DESCRIPTION -> RouletteInfoDescriptionViewHolder(
                        parent,
                        processor
                    )
                    RouletteInfoItemType.WARNING -> RouletteInfoWarningViewHolder(parent, processor)
                    RouletteInfoItemType.PRIZES -> RouletteInfoPrizesViewHolder(parent, processor)
                    RouletteInfoItemType.PARTNERS -> RouletteInfoPartnersViewHolder(
                        parent,
                        processor
                    )
                    RouletteInfoItemType.OFFER -> RouletteInfoOfferViewHolder(parent, processor)
                }
            }
            // viewType 15. Five CalendarItemType constants, so positions 0 through 4 are valid.
            // For example, position 2 selects the third declared constant.
            15 -> {
                when (CalendarItemType.entries[position]) {
                    CalendarItemType.CALENDAR_ITEM_WEEKDAY -> WeekDayViewHolder(parent, processor)
                    CalendarItemType.CALENDAR_ITEM_MONTH -> MonthViewHolder(parent, processor)
                    CalendarItemType.CALENDAR_ITEM_DAY -> DayViewHolder(parent, processor)
                    CalendarItemType.CALENDAR_ITEM_OUTOFSTOCK -> OutOfStockWarningViewHolder(parent, processor)
                    CalendarItemType.CALENDAR_ITEM_CALENDAR_BUTTON -> CalendarButtonViewHolder(parent, processor)
                }
            }
            // viewType 16. Two FeedCollectionType constants, each mapped to its own holder.
            16 -> {
                when (FeedCollectionType.entries[position]) {
                    // Both constructors in this branch are called with the processor before the
                    // parent, the reverse of every other branch in this method.
                    FeedCollectionType.FEED_COLLECTION_SINGLE -> RedeemCatalogProductHolder(processor, parent)
                    FeedCollectionType.FEED_COLLECTION_AUX -> ShowAllCollectionViewHolder(processor, parent)
                }
            }
            // viewType 17. Two FeedItemType constants map to the feed header and feed banner
            // holders.
            17 -> {
                when (FeedItemType.entries[position]) {
                    FeedItemType.FEED_ITEM_FEATURE_BANNER -> FeedHeaderViewHolder(parent, processor)
                    FeedItemType.FEED_ITEM_BANNER -> FeedBannerViewHolder(parent, processor)
                }
            }
            else -> when (SubscriptionItemType.values()[position]) {
                // This else branch is reached for every viewType not matched above: 18 and up, and
                // any negative value. An unexpected selector therefore builds a subscription row
                // instead of failing. Only positions 0 and 1 are valid here.
                SubscriptionItemType.SUBSCRIPTION_TYPE_SUBSCRIPTION -> SubscriptionViewHolder(
                    parent,
                    processor
                )
                // The second subscription kind yields a placeholder holder for the empty state.
                // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException from
                // values().
                SubscriptionItemType.SUBSCRIPTION_TYPE_EMPTY -> EmptySubscriptionViewHolder(
                    parent,
                    processor
                )
            }
        }
}
