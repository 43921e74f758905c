package app.ui.adapter2

import adapter.FactoryListAdapter
import adapter.ViewHolderFactory
import address.search.SearchViewModel
import address.ui.AddressUiModel
import address.ui.FoundAddressUiModel
import address.ui.SavedAddressHintUiModel
import anniversary.details.AnniversaryDetailsViewModel
import app.observers2.ActionForwarder
import app.events2.EventHandler
import app.stamp.NorsaNixViewModel
import app.settings7.SettingsViewModel
import app.ui.events.ProfileDataViewModel
import addresses.AddressItemType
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
import app.order.ui.SelvoDorItem
import app.order.ui.Summary
import app.order.ui.DeliveryState
import app.order.ui.FastDeliveryInfo
import app.order.ui.OfdButton
import app.order.ui.OfflineState
import app.order.ui.OrderDeliveryGeoInfoUiModel
import app.order.ui.OrderDetailsActionsButtons
import app.order.ui.OrderDetailsBannerUiModel
import app.order.ui.OrderDetailsItem
import app.order.ui.OrderInfoHeader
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
import app.profile.adapter.ProfileDataAdapter
import app.settings6.CardSettingItemUiModel
import app.settings6.NavigationSettingItemUiModel
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingItem
import app.settings6.SpacerSettingItemUiModel
import app.settings6.SwitchSettingItemUiModel
import app.settings6.TitleSettingItemUiModel
import ru.av.feature.norsanix.screens.norsanix.view.NorsaNixAdapter
import ru.av.feature.myaddresses.screens.addresses.view.MyAddressesAdapter
import adapter2.MultiTypeViewHolderFactory as ViewTypeHolderFactory
import cart.adapter.CartItemViewType
import ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsAdapter
import privilege.adapter.PrivilegeViewType
import app.productcard2.ProductCardUiModel
import ru.av.roulette.screens.info.view.RouletteInfoAdapter
import profile.holders.ProfileHolderFactory
import prilelia.PrileLiaItemType
import roulette.RouletteDetailsViewModel
import settings.SettingItemType
import ru.av.widgets.subscriptions.SubscriptionsAdapter
import ru.av.feature.settings.screens.settings.view.SettingsAdapter
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import detailsadapter.DetailsAdapter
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

/**
 * One adapter serves many screens, and the mode field picks which item-to-view-type mapping
 * getItemViewType uses. Each constructor fixes the mode from its parameter types, so overload
 * choice decides the mapping.
 */
class ViewTypeAdapter : FactoryListAdapter {

    /**
     * Public and mutable with no setter logic. Changing it after items are bound gives the same
     * items different view types.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Mode 13 (feed). The argument order (handler first, then factory) is what separates this
     * overload from the mode 2 one below.
     */
    constructor(
        actionProcessor: EventHandler,
        viewHolderFactory: ViewTypeHolderFactory,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 13
    }

    /**
     * This is the only constructor that takes the mode as a value. No other constructor sets 5, 6,
     * 7 or 9, so those mappings are reached only through here or by writing the field.
     */
    constructor(
        viewHolderFactory: ViewHolderFactory,
        actionProcessor: EventHandler,
        mode: Int,
    ) : super(actionProcessor, viewHolderFactory) {
        this.mode = mode
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: RouletteDetailsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 12
    }

    /**
     * Mode 2 (bonus transactions). It has the same parameter types as the mode 13 constructor, in
     * swapped order.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: EventHandler,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 2
    }

    /**
     * The int argument is ignored. This overload always selects mode 14, the subscription fallback
     * branch.
     */
    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: EventHandler,
        int: Int,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 14
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: AnniversaryDetailsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        // Zero is also the field's initial value. It is set here so every constructor states its
        // mode.
        mode = 0
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: ActionForwarder,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 3
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: NorsaNixViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 11
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: SearchViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 1
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: SettingsViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 10
    }

    constructor(
        viewHolderFactory: ViewTypeHolderFactory,
        actionProcessor: LevelsViewModel
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 4
    }

    constructor(
        viewHolderFactory: ProfileHolderFactory,
        actionProcessor: ProfileDataViewModel,
    ) : super(actionProcessor, viewHolderFactory) {
        mode = 8
    }

    /**
     * This delegates to the (handler, factory) constructor, which already sets 13. The assignment
     * here repeats it.
     */
    constructor(
        actionProcessor: EventHandler
    ) : this(actionProcessor, ViewTypeHolderFactory(16)) {
        mode = 13
    }

    /**
     * Every branch returns an enum ordinal, so reordering that enum's constants changes the number
     * each view type gets. Each branch first casts with "as", so an item of the wrong base type
     * throws ClassCastException before any type check runs.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            // The anniversary details' rows: detailsadapter.DetailsAdapter.
            0 -> DetailsAdapter.viewTypeOf(getItem(position))
            // The address search list: ru.av.feature.address.screens.search.view.SearchAddressAdapter.
            1 -> ru.av.feature.address.screens.search.view.SearchAddressAdapter.viewTypeOf(getItem(position))
            // The bonus transactions list: ru.av.feature.telretec.screens.BonusTransactionsAdapter.
            // Modes 4, 6 and 9 have no else: Kotlin requires a when used as a value to be
            // exhaustive, so adding a subtype fails compilation until it is mapped.
            2 -> BonusTransactionsAdapter.viewTypeOf(getItem(position))
            // this mode has a single view type
            3 -> 0
            4 -> {
                when (getItem(position) as PrivilegeBase) {
                    is PrivilegeItem -> PrivilegeViewType.PRIVILEGE
                    is PrivilegeHeader -> PrivilegeViewType.HEADER
                }.ordinal
            }
            5 -> MyAddressesAdapter.viewTypeOf(getItem(position))
            6 -> {
                when (getItem(position) as OrderDetailsItem) {
                    is DeliveryState -> OrderViewType.DELIVERY_STATE
                    is OfdButton -> OrderViewType.OFD_BUTTON
                    is Summary -> OrderViewType.SUMMARY
                    is SelvoDorItem -> OrderViewType.CUSTOMER_IN_STORE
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
            // The stamp product details list: ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsAdapter.
            7 -> StampProductDetailsAdapter.viewTypeOf(getItem(position))
            // The profile data list's mapping: app.profile.adapter.ProfileDataAdapter.
            8 -> ProfileDataAdapter.viewTypeOf(getItem(position))
            9 -> {
                when (getItem(position) as UiItem) {
                    // This matches without "is", so it compares by equality against the EmptyState
                    // object rather than testing its type.
                    EmptyState -> PrileLiaItemType.EMPTY_ENTRIES
                    is CatalogHeader -> PrileLiaItemType.HEADER
                    is ProductEntry -> PrileLiaItemType.PRODUCT_ENTRY
                    is LimitSelector -> PrileLiaItemType.LIMIT_SELECTOR
                    is ErrorUiModel -> PrileLiaItemType.ERROR
                }.ordinal
            }
            // The settings list: ru.av.feature.settings.screens.settings.view.SettingsAdapter.
            10 -> SettingsAdapter.viewTypeOf(getItem(position))
            // The stamp details list: ru.av.feature.norsanix.screens.norsanix.view.NorsaNixAdapter.
            11 -> NorsaNixAdapter.viewTypeOf(getItem(position))
            // The roulette info list: ru.av.roulette.screens.info.view.RouletteInfoAdapter.
            12 -> RouletteInfoAdapter.viewTypeOf(getItem(position))
            // Anything that is not a product card counts as the all-products button, so a new feed
            // item type would silently render as a button.
            13 -> {
                when (getItem(position) as DiffItem) {
                    is ProductCardUiModel -> FeedViewType.PRODUCT_CARD
                    else -> FeedViewType.ALL_PRODUCTS_BUTTON
                }.ordinal
            }
            // Reached for mode 14 and any mode value not listed above: the subscription list's mapping.
            else -> SubscriptionsAdapter.viewTypeOf(getItem(position))
        }
    }
}
