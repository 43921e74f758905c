/*
 * Wraps one of several analytics event classes behind the AnalyticsEvent interface and keeps an
 * integer kind that records which class item holds. Each constructor converts its arguments, often
 * from navigation or loyalty enums into analytics enums, builds one event and stores it with a
 * kind that is either fixed or passed in by the caller. The eventName and params getters switch on
 * kind and cast item back to the class that kind is read as, so each constructor and both getter
 * tables must agree for every kind. Nothing is cached, so every read repeats the switch and the
 * cast.
 */
package app.card

import analytics.events2.BenefitEvent
import analytics.events2.BenefitsDeeplinkOpenEvent
import analytics.events2.CouponCardOpenedEvent
import analytics.events2.CouponEvent
import analytics.events2.CouponToggleEvent
import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics4.OpenedAnalyticsEvent
import analytics4.SelectionAnalyticsEvent
import app.analytics.events.AddressInfoOption
import app.analytics.events.AddressOption
import app.analytics.events.AddressSelectOption
import app.analytics.events.AddressStatus
import app.analytics.events.CardOwnerType
import app.analytics.events.CartNavTarget
import app.analytics.events.DeliveryInfoOption
import app.analytics.events.WarningItem
import app.navigation4.AddressDisplayMode
import app.navigation4.AddressInfoOptionType
import app.navigation4.AddressState
import app.navigation4.CartWarningType
import app.navigation4.DeliveryOptionType
import app.navigation4.MapOptionType
import app.navigation4.NavOptionType
import rewards.model.LoyaltyCardType

// ═══════════════════════════════════════════════════════════════
// CardState — wraps one of several concrete analytics events.
// [kind] selects which event type [item] holds; title and params
// are read from that event.
// ═══════════════════════════════════════════════════════════════

class CardState: AnalyticsEvent {
    /**
     * Each branch casts item to the type its kind is expected to hold, so kind must match the
     * constructor that built item. A mismatch throws ClassCastException on the first read, not at
     * construction.
     */
    override val eventName: String
        get() = when (kind){
            0 -> (item as analytics.events.AnalyticsEvent).eventName
            1 -> (item as analytics.events.AnalyticsEvent).eventName
            2 -> (item as analytics.events.AnalyticsEvent).eventName
            3 -> (item as analytics.events.AnalyticsEvent).eventName
            4 -> (item as analytics.events.AnalyticsEvent).eventName
            5 -> (item as analytics.events.AnalyticsEvent).eventName
            6 -> (item as analytics.events.AnalyticsEvent).eventName
            7 -> (item as analytics.events.AnalyticsEvent).eventName
            8 -> (item as analytics.events.AnalyticsEvent).eventName
            9 -> (item as analytics.events.AnalyticsEvent).eventName
            10 -> (item as analytics.events.AnalyticsEvent).eventName
            11 -> (item as analytics.events.AnalyticsEvent).eventName
            12 -> (item as analytics.events.AnalyticsEvent).eventName
            // Kinds 13, 19, 20, 26, 27 and 28 share this cast with the else branch, so any kind
            // number outside 0 to 28 (negative ones included) is also read as
            // analytics.events2.AnalyticsEvent.
            13 -> (item as analytics.events2.AnalyticsEvent).eventName
            // Kinds 14, 15 and 24 are the only ones read as BenefitEvent, which matches the kinds
            // the five-argument benefit constructor tells apart.
            14 -> (item as BenefitEvent).eventName
            15 -> (item as BenefitEvent).eventName
            16 -> (item as BenefitsDeeplinkOpenEvent).eventName
            17 -> (item as OpenedAnalyticsEvent).eventName
            18 -> (item as SelectionAnalyticsEvent).eventName
            19 -> (item as analytics.events2.AnalyticsEvent).eventName
            20 -> (item as analytics.events2.AnalyticsEvent).eventName
            21 -> (item as CouponEvent).eventName
            22 -> (item as CouponCardOpenedEvent).eventName
            23 -> (item as CouponEvent).eventName
            24 -> (item as BenefitEvent).eventName
            25 -> (item as CouponToggleEvent).eventName
            26 -> (item as analytics.events2.AnalyticsEvent).eventName
            27 -> (item as analytics.events2.AnalyticsEvent).eventName
            28 -> (item as analytics.events2.AnalyticsEvent).eventName
            else -> (item as analytics.events2.AnalyticsEvent).eventName
        }
    /**
     * This uses the same kind-to-type table as title. BenefitEvent, CouponCardOpenedEvent and
     * CouponToggleEvent carry their parameters in properties rather than params. A new kind needs
     * a matching branch here and in title, or it falls into the last branch and is read as
     * analytics.events2.AnalyticsEvent.
     */
    override val params: EventParams
        get() =
            when (kind){
                0 -> (item as analytics.events.AnalyticsEvent).params
                1 -> (item as analytics.events.AnalyticsEvent).params
                2 -> (item as analytics.events.AnalyticsEvent).params
                3 -> (item as analytics.events.AnalyticsEvent).params
                4 -> (item as analytics.events.AnalyticsEvent).params
                5 -> (item as analytics.events.AnalyticsEvent).params
                6 -> (item as analytics.events.AnalyticsEvent).params
                7 -> (item as analytics.events.AnalyticsEvent).params
                8 -> (item as analytics.events.AnalyticsEvent).params
                9 -> (item as analytics.events.AnalyticsEvent).params
                10 -> (item as analytics.events.AnalyticsEvent).params
                11 -> (item as analytics.events.AnalyticsEvent).params
                12 -> (item as analytics.events.AnalyticsEvent).params
                13 -> (item as analytics.events2.AnalyticsEvent).params
                14 -> (item as BenefitEvent).properties
                15 -> (item as BenefitEvent).properties
                16 -> (item as BenefitsDeeplinkOpenEvent).params
                17 -> (item as OpenedAnalyticsEvent).params
                18 -> (item as SelectionAnalyticsEvent).params
                19 -> (item as analytics.events2.AnalyticsEvent).params
                20 -> (item as analytics.events2.AnalyticsEvent).params
                21 -> (item as CouponEvent).params
                22 -> (item as CouponCardOpenedEvent).properties
                23 -> (item as CouponEvent).params
                24 -> (item as BenefitEvent).properties
                25 -> (item as CouponToggleEvent).properties
                26 -> (item as analytics.events2.AnalyticsEvent).params
                27 -> (item as analytics.events2.AnalyticsEvent).params
                28 -> (item as analytics.events2.AnalyticsEvent).params
                else -> (item as analytics.events2.AnalyticsEvent).params
            }
    /**
     * Declared as the shared interface type. The getters narrow it with a cast chosen by kind, and
     * every constructor assigns it exactly once.
     */
    val item: AnalyticsEvent
    /**
     * This is the only value the getters switch on. It is never checked against item's actual
     * class, so a caller passing a kind also picks how item will later be cast.
     */
    val kind: Int

    /**
     * Kinds 13 and 19 build analytics.events2.AnalyticsEvent, and kind 18 builds
     * SelectionAnalyticsEvent. Every other kind gets analytics.events.AnalyticsEvent, which the
     * getters read as that type only for kinds 0 to 12.
     */
    constructor(label: String, kind: Int) {
        this.kind = kind
        item = when (kind) {
            // For example, CardState("x", 13) stores analytics.events2.AnalyticsEvent("x", 0), and
            // eventName then takes branch 13, which casts to that same class.
            13 -> analytics.events2.AnalyticsEvent(label, 0)
            18 -> SelectionAnalyticsEvent(label, 2)
            19 -> analytics.events2.AnalyticsEvent(label, 1)
            else -> analytics.events.AnalyticsEvent(label, 8)
        }
    }

    /**
     * Kind 28 passes 5 and every other kind passes 4. Kinds 26 to 28 and unlisted kinds are the
     * ones the getters read as analytics.events2.AnalyticsEvent.
     */
    constructor(favoriteProductTitle: String, position: Int, kind: Int) {
        this.kind = kind
        item = when (kind) {
            28 -> analytics.events2.AnalyticsEvent(favoriteProductTitle, position, 5)
            else -> analytics.events2.AnalyticsEvent(favoriteProductTitle, position, 4)
        }
    }


    /**
     * The kind is not a parameter here. It is always 3, which the getters read as
     * analytics.events.AnalyticsEvent.
     */
    constructor(numberLoyalityCard: Boolean) {
        kind = 3
        item = analytics.events.AnalyticsEvent(numberLoyalityCard)
    }

    /**
     * Only kinds 15 and 24 change the second BenefitEvent argument, to 1 and 2. Any other kind
     * passes 0, including kind 14, the remaining kind the getters read as BenefitEvent.
     */
    constructor(benefitName: String, kind: Int, cardLevel: String, benefitTag: String, buttonText: String) {
        this.kind = kind
        item = when (kind) {
            15 -> BenefitEvent(benefitName, 1, cardLevel, benefitTag, buttonText)
            24 -> BenefitEvent(benefitName, 2, cardLevel, benefitTag, buttonText)
            else -> BenefitEvent(benefitName, 0, cardLevel, benefitTag, buttonText)
        }
    }

    /**
     * Only kind 17 builds OpenedAnalyticsEvent; other kinds get analytics.events.AnalyticsEvent.
     */
    constructor(contentId: String, orderId: String, kind: Int){
        this.kind = kind
        // Each branch assigns item itself, so the compiler sees the val assigned exactly once on
        // every path. A new branch must assign it too.
        when(kind) {
            // This matches getter branch 17, which casts to OpenedAnalyticsEvent.
            17 -> item = OpenedAnalyticsEvent(contentId, orderId, 2)
            else -> item= analytics.events.AnalyticsEvent(contentId, orderId, 9)
        }
    }

    constructor(date: String, time: String, firstValue: Int?, secondValue: Int?, warnings: List<CartWarningType>) {
        // Kind 12 is fixed. The getters read it as analytics.events.AnalyticsEvent.
        kind = 12
        // The mapping is one-to-one and keeps order. An empty warnings list gives an empty list.
        // The when has no else, so a new CartWarningType entry stops this from compiling until a
        // branch is added.
        val warningItems = warnings.map { warning ->
            when (warning) {
                CartWarningType.PRODUCTS_NOT_AVAILABLE -> WarningItem.PRODUCTS_NOT_AVAILABLE
                CartWarningType.HIGH_DEMAND -> WarningItem.HIGH_DEMAND
            }
        }
        // The mapped warnings are passed as a new ArrayList built from the mapped list.
        item = analytics.events.AnalyticsEvent(date, time, firstValue, secondValue, ArrayList(warningItems))
    }

    constructor(addressDisplayMode: AddressDisplayMode, addressStates: List<AddressState>) {
        kind = 5
        // Both display modes map by name. A new AddressDisplayMode entry breaks compilation here
        // because the when is an exhaustive expression.
        val addrMode = when (addressDisplayMode) {
            AddressDisplayMode.LIST -> AddressSelectOption.LIST
            AddressDisplayMode.MAP  -> AddressSelectOption.MAP
        }
        // The exhaustive when has a single branch, so every element becomes
        // AddressStatus.ADDRESS_NOT_AVAILABLE. The result has the same length as addressStates.
        val warnings = addressStates.map { state ->
            when (state) {
                AddressState.ADDRESS_NOT_IN_LIST -> AddressStatus.ADDRESS_NOT_AVAILABLE
            }
        }
        item = analytics.events.AnalyticsEvent(addrMode, ArrayList(warnings))
    }

    constructor(mapOption: MapOptionType) {
        // Kind 6 is fixed. SAVED and MAP map to the AddressOption entries of the same names.
        kind = 6
        val addrOption = when (mapOption) {
            MapOptionType.SAVED -> AddressOption.SAVED
            MapOptionType.MAP   -> AddressOption.MAP
        }
        item = analytics.events.AnalyticsEvent(addrOption)
    }


    constructor(enabledPread: Boolean,couponName: String,couponTag: String,couponSubtitle: String,carouselName: String,couponCode: String,kind: Int) {
        this.kind = kind
        // Kind 23 passes 1 and other kinds pass 0. Kinds 21 and 23 are the ones the getters read
        // as CouponEvent.
        when(kind) {
            23 -> item = CouponEvent(enabledPread,couponName,couponTag,couponSubtitle,carouselName,couponCode,1)
            else -> item = CouponEvent(enabledPread,couponName,couponTag,couponSubtitle,carouselName,couponCode,0)
        }
    }

    constructor(enabled: Boolean, couponName: String, couponTag: String, couponSubtitle: String, carouselName: String, activated: Boolean) {
        // Kind 25 is fixed. The getters read its parameters from CouponToggleEvent.properties, not
        // params.
        kind = 25
        item = CouponToggleEvent(enabled, couponName, couponTag, couponSubtitle, carouselName, activated)
    }

    constructor(couponName: String, couponTag: String, couponSubtitle: String, isActivated: Boolean) {
        // Kind 22 is fixed. The getters read it as CouponCardOpenedEvent and take its parameters
        // from properties.
        kind = 22
        item = CouponCardOpenedEvent(couponName, couponTag, couponSubtitle, isActivated)
    }

    constructor(entryPoint: String, favoriteProductTitle: String, added: Boolean) {
        // Kind 26 is fixed. The getters read it as analytics.events2.AnalyticsEvent.
        kind = 26
        item = analytics.events2.AnalyticsEvent(entryPoint, favoriteProductTitle, added)
    }

    // For kind 20 the card level and deeplink text may be null.
    constructor(name: String, cardLevel: String?, deeplinkText: String?, tag: String, kind: Int, deeplink: String) {
        this.kind = kind
        when (kind) {
            20 -> {
                // The nullable cardLevel and deeplinkText are passed through unchanged.
                item = analytics.events2.AnalyticsEvent(name, cardLevel, deeplinkText, tag, deeplink)
            }
            else -> {
                // The !! operators throw NullPointerException during construction if either value
                // is null. The getters read BenefitsDeeplinkOpenEvent only for kind 16.
                item = BenefitsDeeplinkOpenEvent(name, cardLevel!!, deeplinkText!!, tag, deeplink)
            }
        }
    }


    constructor(bonusBalance: String, platformType: LoyaltyCardType, cartItemCount: Int, discountCart: Double?, discountCartNumber: Int?, screenName: String) {
        // Kind 29 has no branch of its own in the getters. They read it through their last branch
        // as analytics.events2.AnalyticsEvent.
        kind = 29
        // The loyalty card type maps by name to CardOwnerType. A new LoyaltyCardType entry breaks
        // compilation here.
        val cardType = when (platformType) {
            LoyaltyCardType.PRIMARY  -> CardOwnerType.PRIMARY
            LoyaltyCardType.FAMILY -> CardOwnerType.FAMILY
        }
        // A family card drops the discount cart number. FAMILY with discountCartNumber 3 stores
        // null, while PRIMARY with 3 stores 3. discountCart is passed as given for both.
        val validCartNumber = if (platformType == LoyaltyCardType.FAMILY) null else discountCartNumber

        item = analytics.events2.AnalyticsEvent(bonusBalance,cardType,cartItemCount,discountCart,validCartNumber,screenName)
    }

    /**
     * Kinds 4, 7 and 11 pass 20, 24 and 28. Every other kind passes 7. Kinds 0 to 12 are the ones
     * the getters read as analytics.events.AnalyticsEvent.
     */
    constructor(kind: Int) {
        this.kind = kind
        item = when(kind) {
            4 -> analytics.events.AnalyticsEvent(20)
            7 -> analytics.events.AnalyticsEvent(24)
            11 -> analytics.events.AnalyticsEvent(28)
            else -> analytics.events.AnalyticsEvent(7)
        }
    }

    constructor(navOptionType: NavOptionType) {
        // Kind 8 is fixed. Each of the six NavOptionType entries maps to the CartNavTarget entry
        // of the same name, and a new entry must be added here for the code to compile.
        kind = 8
        val target = when (navOptionType) {
            NavOptionType.NAVBAR           -> CartNavTarget.NAVBAR
            NavOptionType.SERVICES_BANNER  -> CartNavTarget.SERVICES_BANNER
            NavOptionType.PICKUP_MAP       -> CartNavTarget.PICKUP_MAP
            NavOptionType.DELIVERY_SNACKBAR -> CartNavTarget.DELIVERY_SNACKBAR
            NavOptionType.DELIVERY_ADDRESSES -> CartNavTarget.DELIVERY_ADDRESSES
            NavOptionType.CART             -> CartNavTarget.CART
        }
        item = analytics.events.AnalyticsEvent(target)
    }

    constructor(deliveryOptionType: DeliveryOptionType) {
        // Kind 9 is fixed. The five DeliveryOptionType entries map by name to DeliveryInfoOption.
        // The mapping order differs from the declaration order, but each entry still lands on its
        // own name.
        kind = 9
        val target = when (deliveryOptionType) {
            DeliveryOptionType.NAVBAR          -> DeliveryInfoOption.NAVBAR
            DeliveryOptionType.SERVICES_BANNER -> DeliveryInfoOption.SERVICES_BANNER
            DeliveryOptionType.DELIVERY_ADDRESSES    -> DeliveryInfoOption.DELIVERY_ADDRESSES
            DeliveryOptionType.DELIVERY_SNACKBAR -> DeliveryInfoOption.DELIVERY_SNACKBAR
            DeliveryOptionType.CART -> DeliveryInfoOption.CART
        }
        item = analytics.events.AnalyticsEvent(target)
    }

    constructor(deliveryOption: AddressInfoOptionType) {
        // Kind 10 is fixed. All seven AddressInfoOptionType entries map by name. The explicit
        // AddressInfoOption type keeps the target from being inferred as another type when an
        // entry is changed.
        kind = 10
        val target: AddressInfoOption = when (deliveryOption) {
            AddressInfoOptionType.DELIVERY_SNACKBAR -> AddressInfoOption.DELIVERY_SNACKBAR
            AddressInfoOptionType.NAVBAR            -> AddressInfoOption.NAVBAR
            AddressInfoOptionType.SERVICES_BANNER   -> AddressInfoOption.SERVICES_BANNER
            AddressInfoOptionType.DELIVERY_INFO     -> AddressInfoOption.DELIVERY_INFO
            AddressInfoOptionType.DELIVERY_MAP      -> AddressInfoOption.DELIVERY_MAP
            AddressInfoOptionType.PICKUP_MAP -> AddressInfoOption.PICKUP_MAP
            AddressInfoOptionType.CART       -> AddressInfoOption.CART
        }
        item = analytics.events.AnalyticsEvent(target)
    }


}
