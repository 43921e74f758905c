/*
 * Maps each list item to an integer view type, using a mode number chosen when the adapter is
 * built. Every constructor passes its action processor and holder factory straight to the
 * FactoryListAdapter superclass and differs only in the mode it stores. getItemViewType switches
 * on that mode, casts the item to the base type of one screen's items, matches its concrete
 * subtype to an entry of that screen's enum and returns the entry's ordinal. Because overload
 * resolution uses the static type of the arguments, the declared type of the action processor at
 * the call site decides which mode an instance gets.
 */
package app.ui.adapter2

import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import address.search.SearchViewModel
import address.ui.AddressUiModel
import address.ui.FoundAddressUiModel
import address.ui.SavedAddressHintUiModel
import addresses.model.AddAddressItem
import addresses.model.Address
import anniversary.details.AnniversaryDetailsViewModel
import app.observers2.ActionForwarder
import app.events2.EventHandler
import app.stamp.StampProgramViewModel
import app.settings7.SettingsViewModel
import app.ui.events.ProfileDataViewModel
import app.addresses3.AddressesViewType
import app.binding2.OrderViewType
import app.cart.item.DescriptionItem
import app.cart.item.FullPriceItem
import app.cart.item.HeaderItem
import app.cart.item.LinkedProductsItemModel
import app.cart.item.ThresholdItem
import app.cart.item.TitleItem
import app.cart.item.WarningItem
import app.diff.DiffItem
import app.feed.ui2.FeedViewType
import app.order.ui.CustomerInStoreItem
import app.order.ui.DeliveryState
import app.order.ui.FastDeliveryInfo
import app.order.ui.OfdButton
import app.order.ui.OfflineState
import app.order.ui.OrderDeliveryGeoInfoUiModel
import app.order.ui.OrderDetailsActionsButtons
import app.order.ui.OrderDetailsBannerUiModel
import app.order.ui.OrderDetailsItem
import app.order.ui.OrderInfoHeader
import app.order.ui.OrderSummary
import app.order.ui.PaymentError
import app.order.ui.PlaceholderItem
import app.order.ui.ProductItem
import app.privilege.PrivilegeBase
import app.privilege.PrivilegeHeader
import app.privilege.PrivilegeItem
import app.product3.CatalogHeader
import app.product3.EmptyState
import app.product3.ErrorUiModel
import app.product3.LimitSelector
import app.product3.ProductEntry
import app.product3.UiItem
import app.profile.adapter.ProfileItemType
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileEmptyUiModel
import app.profile.model.ProfileGenderUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SpacerSettingItemUiModel
import app.settings6.SwitchSettingItemUiModel
import app.settings6.TitleSettingItemUiModel
import app.stamp.ui.AbstractValue
import app.stamp.ui.StampItemType
import app.stamp.ui.StampProductsCarouselItemUiModel
import app.uimodel.OfferUiModel
import app.uimodel.OfferViewType
import app.uimodel.PartnersUiModel
import app.uimodel.PrizesUiModel
import app.uimodel.UiModel
import binding2.AddressItemType
import pelrifen.BonusTransactionViewType
import pelrifen.model.BonusTransactionHeader
import pelrifen.model.BonusTransactionItem
import pelrifen.model.BonusTransactionValue
import cart.adapter.CartItemViewType
import privilege.adapter.PrivilegeViewType
import app.productcard2.ProductCardUiModel
import profile.holders.ProfileHolderFactory
import prilelia.RedeemCatalogItemType
import roulette.RouletteDetailsViewModel
import settings.adapter.SettingItemType
import subscription.BaseSubscriptionItem
import subscription.Subscription
import ui.model.BaseUiModel
import ui.model.CommonDescriptionUiModel
import ui.model.DescriptionToggleUiModel
import ui.model.HeaderImageUiModel
import ui.model.HeaderUiModel
import ui.model.MainPrizeHintUiModel
import ui.model.MissionsBlockUiModel
import ui.model.MissionsViewType
import ui.model.PrizeActionUiModel
import ui.model.PrizeToggleUiModel
import ui.model.ProgressUiModel
import ui.model.WarningUiModel
import loyalty.levels.LevelsViewModel

class ViewTypeAdapter : FactoryListAdapter {

    @JvmField
    var mode: Int = 0

    /**
     * Argument order matters: an EventHandler followed by a ViewTypeHolderFactory lands here with
     * mode 13 (feed items), while the reversed order resolves to the constructor that sets mode 2.
     */
    constructor(
        actionProcessor: EventHandler,
        viewHolderFactory: ViewTypeHolderFactory,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 13
    }

    /**
     * Among these constructors, this is the only one that can produce modes 5, 6, 7 and 9 (saved
     * addresses, order details, cart, redeem catalog), because the caller supplies the number
     * directly.
     */
    constructor(
        viewHolderFactory: ViewHolderFactory,
        actionProcessor: EventHandler,
        mode: Int,
    ) : super(actionProcessor, viewHolderFactory) {
        // The qualifier is required because the constructor parameter shadows the property; a bare
        // "mode = mode" would only reassign the parameter.
        this.mode = mode
    }

    /**
     * A RouletteDetailsViewModel must be passed with that static type to reach mode 12 (offer
     * items); if it is held as a broader type, a different overload is chosen.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: RouletteDetailsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 12
    }

    /**
     * Mode 2 expects every item to be a BonusTransactionItem.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: EventHandler,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 2
    }

    /**
     * Mode 14 has no numbered branch in getItemViewType, so these items go through the final
     * subscription branch there.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: EventHandler,
        int: Int,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 14
    }

    /**
     * Mode 0 expects every item to be a BaseUiModel from the missions screen.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: AnniversaryDetailsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 0
    }

    /**
     * Mode 3 returns view type 0 for every position without looking at the item.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: ActionForwarder,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 3
    }

    /**
     * Mode 11 expects stamp program items of type AbstractValue.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: StampProgramViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 11
    }

    /**
     * Mode 1 expects AddressUiModel items from address search.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: SearchViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 1
    }

    /**
     * Mode 10 expects SettingItem items.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: SettingsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 10
    }

    /**
     * Mode 4 expects PrivilegeBase items.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: LevelsViewModel
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 4
    }

    /**
     * The only overload that takes a ProfileHolderFactory; it selects mode 8 for profile fields.
     */
    constructor(
        viewHolderFactory: ProfileHolderFactory,
        actionProcessor: ProfileDataViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 8
    }

    /**
     * Delegates to the (EventHandler, ViewTypeHolderFactory) constructor, which already stores 13,
     * and builds its own ViewTypeHolderFactory so callers need only an action processor.
     */
    constructor(
        actionProcessor: EventHandler
    ) : this(actionProcessor, ViewTypeHolderFactory(16)) {
        mode = 13
    }

    /**
     * The returned int is the ordinal of an enum entry, so it depends only on where that entry is
     * declared, and reordering an enum changes the numbers returned for its items. Each "as" cast
     * runs before its when, so an item of the wrong base type throws ClassCastException rather
     * than reaching a branch. Example: in mode 12 a PrizesUiModel maps to OfferViewType.PRIZES and
     * the method returns that entry's ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // Subtypes not listed throw IllegalStateException through error(), with the item's
                // simple class name in the message.
                when (getItem(position) as BaseUiModel) {
                    is CommonDescriptionUiModel -> MissionsViewType.COMMON_DESCRIPTION
                    is DescriptionToggleUiModel -> MissionsViewType.DESCRIPTION_TOGGLE
                    is HeaderImageUiModel -> MissionsViewType.HEADER_IMAGE
                    is HeaderUiModel -> MissionsViewType.HEADER
                    is MainPrizeHintUiModel -> MissionsViewType.MAIN_PRIZE_HINT
                    is MissionsBlockUiModel -> MissionsViewType.MISSIONS_BLOCK
                    is PrizeActionUiModel -> MissionsViewType.PRIZE_ACTION
                    is PrizeToggleUiModel -> MissionsViewType.PRIZE_TOGGLE
                    is ProgressUiModel -> MissionsViewType.PROGRESS
                    is WarningUiModel -> MissionsViewType.WARNING
                    else -> error("Provided data type [${getItem(position)::class.simpleName}] is not supported ")
                }.ordinal
            }
            1 -> {
                // Any address model other than the saved-addresses hint, including unlisted
                // subtypes, is given the FOUND_ADDRESS type instead of raising an error.
                when (getItem(position) as AddressUiModel) {
                    is SavedAddressHintUiModel -> AddressesViewType.SAVED_ADDRESSES_HINT
                    is FoundAddressUiModel -> AddressesViewType.FOUND_ADDRESS
                    else -> AddressesViewType.FOUND_ADDRESS
                }.ordinal
            }
            2 -> {
                // There is no else branch, so the compiler requires these two cases to cover every
                // subtype of BonusTransactionItem; adding a subtype breaks compilation here until
                // it is mapped.
                when (getItem(position) as BonusTransactionItem) {
                    is BonusTransactionHeader -> BonusTransactionViewType.HEADER
                    is BonusTransactionValue -> BonusTransactionViewType.VALUE
                }.ordinal
            }
            // this mode has a single view type
            3 -> 0
            4 -> {
                // Exhaustive without else, like the bonus transaction branch: a new PrivilegeBase
                // subtype must be added here before the code compiles.
                when (getItem(position) as PrivilegeBase) {
                    is PrivilegeItem -> PrivilegeViewType.PRIVILEGE
                    is PrivilegeHeader -> PrivilegeViewType.HEADER
                }.ordinal
            }
            5 -> {
                // Here the error message uses the fully qualified Java class name rather than the
                // simple name.
                when (val item = getItem(position) as DiffItem) {
                    is Address -> AddressItemType.ADDRESS
                    is AddAddressItem -> AddressItemType.ADD
                    else -> error("No view type for ${item::class.java.name} item")
                }.ordinal
            }
            6 -> {
                // All thirteen OrderDetailsItem subtypes are matched with no else branch, so this
                // when is checked for exhaustiveness at compile time.
                when (getItem(position) as OrderDetailsItem) {
                    is DeliveryState -> OrderViewType.DELIVERY_STATE
                    is OfdButton -> OrderViewType.OFD_BUTTON
                    is OrderSummary -> OrderViewType.SUMMARY
                    is CustomerInStoreItem -> OrderViewType.CUSTOMER_IN_STORE
                    is PlaceholderItem -> OrderViewType.PRODUCTS_HEADER
                    is OrderDetailsActionsButtons -> OrderViewType.PRODUCTS_ADD_TO_CART
                    is ProductItem -> OrderViewType.CART_ENTRY
                    is OrderDeliveryGeoInfoUiModel -> OrderViewType.DELIVERY_MAP
                    is PaymentError -> OrderViewType.PAYMENT_ERROR
                    is FastDeliveryInfo -> OrderViewType.FAST_DELIVERY_STATE
                    is OrderDetailsBannerUiModel -> OrderViewType.BANNER
                    is OrderInfoHeader -> OrderViewType.INFO_HEADER
                    is OfflineState -> OrderViewType.OFFLINE_STATE
                }.ordinal
            }
            7 -> {
                // Cart rows only need to be DiffItem for the cast to succeed; any DiffItem not
                // listed below fails in the else branch instead.
                when (val item = getItem(position) as DiffItem) {
                    is HeaderItem -> CartItemViewType.HEADER
                    is TitleItem -> CartItemViewType.TITLE
                    is ThresholdItem -> CartItemViewType.THRESHOLD
                    is DescriptionItem -> CartItemViewType.DESCRIPTION
                    is FullPriceItem -> CartItemViewType.FULL_PRICE
                    is LinkedProductsItemModel -> CartItemViewType.LINKED_PRODUCTS
                    is WarningItem -> CartItemViewType.WARNING
                    else -> error("No view type for ${item::class.java.name} item")
                }.ordinal
            }
            8 -> {
                // ProfileEmptyUiModel is mapped to the REMOVE_USER entry; unlisted DiffItem
                // subtypes throw IllegalStateException.
                when (getItem(position) as DiffItem) {
                    is ProfileNameUiModel -> ProfileItemType.NAME_SURNAME
                    is ProfileBirthDateUiModel -> ProfileItemType.BIRTH_DATE
                    is ProfileGenderUiModel -> ProfileItemType.GENDER
                    is ProfileAdultUiModel -> ProfileItemType.ADULT
                    is ProfileEmailUiModel -> ProfileItemType.EMAIL
                    is ProfilePhoneNumberUiModel -> ProfileItemType.PHONE_NUMBER
                    is ProfileEmptyUiModel -> ProfileItemType.REMOVE_USER
                    else -> error("Provided view type ${getItem(position)::class.simpleName} is not supported")
                }.ordinal
            }
            9 -> {
                when (getItem(position) as UiItem) {
                    // Without "is", this branch compares the item to EmptyState by equality, so it
                    // matches that single value rather than a type.
                    EmptyState -> RedeemCatalogItemType.EMPTY_ENTRIES
                    is CatalogHeader -> RedeemCatalogItemType.HEADER
                    is ProductEntry -> RedeemCatalogItemType.PRODUCT_ENTRY
                    is LimitSelector -> RedeemCatalogItemType.LIMIT_SELECTOR
                    is ErrorUiModel -> RedeemCatalogItemType.ERROR
                }.ordinal
            }
            10 -> {
                // Subtypes of SettingItem that are not listed throw IllegalStateException, with
                // the simple class name in the message.
                when (val item = getItem(position) as SettingItem) {
                    is TitleSettingItemUiModel -> SettingItemType.TITLE
                    is CardSettingItemUiModel -> SettingItemType.CARD
                    is SpacerSettingItemUiModel -> SettingItemType.ADD_CARD
                    is SwitchSettingItemUiModel ->  SettingItemType.SWITCH
                    is NavigationSettingItemUiModel -> SettingItemType.NAVIGATION
                    is ReceiptSubscriptionSettingItemUiModel -> SettingItemType.RECEIPT_SUBSCRIPTION
                    else -> error("Provided view type ${item::class.simpleName} is not supported")
                }.ordinal
            }
            11 -> {
                // The stamp models are written with full package names because
                // ui.model.HeaderUiModel and ui.model.WarningUiModel are imported under the same
                // simple names.
                when (val item = getItem(position) as AbstractValue) {
                    is app.stamp.ui.DescriptionUiModel -> StampItemType.DESCRIPTION
                    is app.stamp.ui.HeaderUiModel -> StampItemType.HEADER
                    is StampProductsCarouselItemUiModel -> StampItemType.PRODUCTS
                    is app.stamp.ui.WarningUiModel -> StampItemType.WARNING
                    else -> error("Provided data type [${item::class.simpleName}] is not supported ")
                }.ordinal
            }
            12 -> {
                // The package prefix on the description, header and warning models keeps them
                // apart from the same-named types in the imported ui.model and the stamp package.
                when (getItem(position) as UiModel) {
                    is app.uimodel.DescriptionUiModel -> OfferViewType.DESCRIPTION
                    is OfferUiModel -> OfferViewType.OFFER
                    is PartnersUiModel -> OfferViewType.PARTNERS
                    is PrizesUiModel -> OfferViewType.PRIZES
                    is app.uimodel.HeaderUiModel -> OfferViewType.HEADER
                    is app.uimodel.WarningUiModel -> OfferViewType.WARNING
                    else -> error(
                        "Provided data type [${getItem(position)::class.simpleName}] is not supported "
                    )
                }.ordinal
            }
            13 -> {
                // Only ProductCardUiModel is told apart; every other DiffItem becomes the
                // all-products button, so this mode never throws for an unknown DiffItem.
                when (getItem(position) as DiffItem) {
                    is ProductCardUiModel -> FeedViewType.PRODUCT_CARD
                    else -> FeedViewType.ALL_PRODUCTS_BUTTON
                }.ordinal
            }
            else -> {
                // "as" binds more tightly than "is", so the item is first cast to
                // BaseSubscriptionItem and then checked for Subscription. A Subscription yields 0,
                // and any other BaseSubscriptionItem throws NoWhenBranchMatchedException.
                if (getItem(position) as BaseSubscriptionItem is Subscription)
                0
                else throw NoWhenBranchMatchedException()
            }
        }
    }
}
