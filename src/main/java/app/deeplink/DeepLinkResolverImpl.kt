/*
 * Maps a deep link and its filtered params to the screen to open and its exit policy. resolve
 * switches on the deep link and asks ScreenProvider for the screen. Promo links that carry an id
 * go on to loyaltyFeedResolver, which switches again on the loyalty type string, matched against
 * the constants in ToStringClassImp. A null result means no screen: the link has no branch, a
 * required param is missing, or the provider returned no screen.
 */
package app.deeplink

import android.content.Context
import app.category.CategoryScreenArguments
import app.categorylist.CategoryListScreenArguments
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CouponDetailsScreenArguments
import app.model2.OffersScreenArguments
import app.model2.OffersTab
import app.model2.Privilege
import app.model2.Promo
import app.model2.RouletteHostScreenArguments
import app.model2.StampProgramScreenArguments
import app.navigation2.BottomSheet
import app.navigation2.ExitPolicy
import app.navigation2.Navigation
import app.navigation2.RootNavigation
import app.navigation2.ScreenKey
import app.navigation2.TabNavigation
import app.parcel.ProductDetailsScreenArguments
import app.parcelable.OrderStatusScreenArgument
import app.productcollection.ProductCollectionScreenArguments
import app.productcollection.ProductCollectionType
import app.screen.provider.ScreenProvider
import app.webview.WebViewScreenArguments
import punch.arguments.PunchCardDetailsArguments
import ru.av.vkusomania.R

class DeepLinkResolverImpl(
    private val context: Context,
    private val screenProvider: ScreenProvider
) : DeepLinkResolver {

    /**
     * queryParams holds only non-null values, so a null lookup means the param was absent.
     * CATEGORY, ORDER, DELIVERY_COLLECTIONS and RESERVED_COUPON need a param and leave screen null
     * without it. PRIVILEGE, CATALOG and CONNECTIONS fall back to an empty string or pass null on,
     * as do the query of the collection screens.
     */
    override fun resolve(queryParams: LinkedHashMap<DeepLinkParam, String>, deepLink: DeepLink): Pair<ScreenKey, ExitPolicy>? {
        var screen: Pair<ScreenKey, ExitPolicy>? = null
        when (deepLink) {
            DeepLink.PRIVILEGE -> {
                // Without a LINK param the web view gets an empty url.
                screen = screenProvider.createFamilySettingsScreen(
                    WebViewScreenArguments(url = queryParams[DeepLinkParam.LINK].orEmpty())
                ) to Navigation()
            }
            DeepLink.FAMILY_BONUS_SETTINGS -> {
                screen = screenProvider.createLoyaltyScreen(OffersScreenArguments(OffersTab.ALL)) to Navigation()
            }

            // Without an id the loyalty feed is opened.
            DeepLink.PROMO -> screen = queryParams[DeepLinkParam.ID]
                ?.let { id -> loyaltyFeedResolver(queryParams, id) }
                ?: screenProvider.createLoyaltyFeedScreen() to TabNavigation(true)

            DeepLink.LOYALTY -> {
                // cardsScreen can return null; then no pair is built and resolve returns null.
                screen = screenProvider.cardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY))?.let { it to Navigation() }
            }

            DeepLink.CATEGORY -> {
                // Without a PATH param, screen stays null.
                queryParams[DeepLinkParam.PATH]?.let { path ->
                    screen = screenProvider.createCategoryScreen(CategoryScreenArguments(path)) to Navigation()
                }
            }

            DeepLink.ORDER -> {
                // Without an ORDER_ID param, screen stays null. The other two status arguments are
                // always null here.
                queryParams[DeepLinkParam.ORDER_ID]?.let { orderId ->
                    screen = screenProvider.createCartScreen(OrderStatusScreenArgument(orderId, null, null)) to RootNavigation()
                }
            }

            DeepLink.DELIVERY -> {
                screen = screenProvider.createCategoryListScreen(
                    CategoryListScreenArguments(isMainListOfProducts = true)
                ) to TabNavigation()
            }

            DeepLink.CATALOG -> {
                // A missing ID gives an empty product code. CONDITION is optional and is passed as
                // it is, null included.
                screen = screenProvider.createCatalogScreen(
                    ProductDetailsScreenArguments(
                        productCode = queryParams[DeepLinkParam.ID].orEmpty(),
                        condition = queryParams[DeepLinkParam.CONDITION]
                    )
                ) to BottomSheet(fullScreen = true)
            }

            DeepLink.DELIVERY_COLLECTIONS -> {
                // The code is put into the collection path, so code 42 gives
                // collections/42/products. Without a CODE param, screen stays null.
                queryParams[DeepLinkParam.CODE]?.let { code ->
                    screen = screenProvider.createDeliveryTypeScreen(
                        ProductCollectionScreenArguments(
                            collectionPath = "collections/$code/products",
                        )
                    ) to Navigation()
                }
            }

            DeepLink.DELIVERY_ORDERED_ENTRIES -> {
                // The title comes from string resources through the injected Context, and QUERY
                // may be null.
                screen = screenProvider.createDeliveryTypeScreen(
                    ProductCollectionScreenArguments(
                        collectionPath = "/orders/ordered-entries",
                        collectionTitle = context.getString(R.string.deeplink_ordered_entries_title),
                        collectionQuery = queryParams[DeepLinkParam.QUERY]
                    )
                ) to Navigation()
            }

            DeepLink.DELIVERY_NEW -> {
                screen = screenProvider.createDeliveryTypeScreen(
                    ProductCollectionScreenArguments(
                        collectionPath = "new-sales",
                    )
                ) to Navigation()
            }

            DeepLink.DELIVERY_OFTEN_ORDERED_ENTRIES -> {
                screen = screenProvider.createDeliveryTypeScreen(
                    ProductCollectionScreenArguments(
                        collectionPath = "purchases/frequently-bought",
                        collectionTitle = context.getString(R.string.deeplink_often_ordered_entries_title),
                        collectionQuery = queryParams[DeepLinkParam.QUERY],
                        productCollectionType = ProductCollectionType.OFTEN
                    )
                ) to Navigation()
            }

            DeepLink.DELIVERY_POPULAR_COLLECTION -> {
                // The path is read from the deep link entry itself rather than written out here.
                screen = screenProvider.createDeliveryTypeScreen(
                    ProductCollectionScreenArguments(
                        collectionPath = DeepLink.DELIVERY_POPULAR_COLLECTION.collectionPath,
                        collectionTitle = context.getString(R.string.deeplink_product_collection_popular_title),
                    )
                ) to Navigation()
            }

            DeepLink.DELIVERY_DISCOUNT_COLLECTION -> {
                screen = screenProvider.createDeliveryTypeScreen(
                    ProductCollectionScreenArguments(
                        collectionPath = "discount"
                    )
                ) to Navigation()
            }

            DeepLink.FAVORITES -> {
                screen = screenProvider.createFavoritesScreen() to Navigation()
            }

            DeepLink.PROFILE_SETTINGS -> {
                screen = screenProvider.createSettingsScreen() to Navigation()
            }

            DeepLink.PERSONAL_DATA -> {
                screen = screenProvider.createPersonalDataScreen() to Navigation()
            }

            DeepLink.ORDERS -> {
                screen = screenProvider.createAllOrdersScreen() to Navigation()
            }

            DeepLink.CART -> {
                // CART, FEED and PROFILE open with TabNavigation(true), while DELIVERY uses
                // TabNavigation with no argument.
                screen = screenProvider.createCartListScreen() to TabNavigation(true)
            }

            DeepLink.FEED -> {
                screen = screenProvider.createFeedScreen() to TabNavigation(true)
            }

            DeepLink.CONNECTIONS -> {
                // A missing ID is passed on as an empty string.
                screen = screenProvider.createConnectionsScreen(
                    queryParams[DeepLinkParam.ID].orEmpty()
                ) to Navigation()
            }

            DeepLink.PROFILE -> {
                screen = screenProvider.createProfileScreen() to TabNavigation(true)
            }

            DeepLink.RESERVED_COUPON -> {
                // Without a CODE param, screen stays null. The code is passed as both code and
                // stampCardId.
                queryParams[DeepLinkParam.CODE]?.let { code ->
                    screen = screenProvider.createCouponWithCode(
                        code = code,
                        stampCardId = code,
                        withCode = false
                    ) to Navigation()
                }
            }

            // A shared link (SHARED_URL) opens no screen here.
            else -> Unit
        }

        return screen
    }

    /**
     * Called only from the PROMO branch, with a non-null id. The LOYALTY_TYPE param is compared
     * exactly, case included, with the ToStringClassImp strings. For example, PUNCH_CARD opens
     * punch card details, while punch_card falls through to the last branch.
     */
    private fun loyaltyFeedResolver(queryParams: LinkedHashMap<DeepLinkParam, String>, id: String): Pair<ScreenKey, ExitPolicy> {
        val screen: Pair<ScreenKey, ExitPolicy>
        var screenTypeName = queryParams[DeepLinkParam.LOYALTY_TYPE]
        screen = when (screenTypeName) {
            ToStringClassImp.PUNCH -> {
                screenProvider.createPunchCardDetailsScreen(
                    PunchCardDetailsArguments(id, true, null)
                ) to BottomSheet(fullScreen = true)
            }

            ToStringClassImp.QUEST -> {
                // QUEST passes true as the second Promo argument; the fallback branch below passes
                // false.
                screenProvider.createPromoScreen(Promo(id, true)) to Navigation()
            }

            ToStringClassImp.ROULETTE -> {
                screenProvider.createRouletteScreen(RouletteHostScreenArguments(id)) to RootNavigation()
            }

            // The three privilege types share one screen and are not told apart here.
            ToStringClassImp.PRIVILEGE_TO_BONUS,
            ToStringClassImp.PRIVILEGE_SUBSCRIBE,
            ToStringClassImp.PRIVILEGE -> {
                screenProvider.createPromoScreen(Privilege(id)) to BottomSheet(fullScreen = true)
            }

            // Four coupon-like types all open coupon details with the same id.
            ToStringClassImp.COUPON,
            ToStringClassImp.COUPON_GEN,
            ToStringClassImp.PROGRESS_BAR,
            ToStringClassImp.PROMO_CODE -> {
                screenProvider.createCouponDetailsScreen(CouponDetailsScreenArguments(id)) to BottomSheet(fullScreen = true)
            }

            ToStringClassImp.STAMP -> {
                screenProvider.createStampProgramScreen(StampProgramScreenArguments(loyaltyObjectId = id)) to Navigation()
            }

            // A missing or unknown loyalty type opens the promo screen.
            else -> {
                screenProvider.createPromoScreen(Promo(id, false)) to BottomSheet(fullScreen = true)
            }
        }

        return screen
    }

    /**
     * Holds the loyalty type strings that loyaltyFeedResolver accepts. The LOYALTY_TYPE value must
     * equal one of them character for character to select its branch.
     */
    private object ToStringClassImp {

        const val QUEST = "QUEST"
        const val PUNCH = "PUNCH_CARD"
        const val ROULETTE = "ROULETTE"
        const val COUPON_GEN = "COUPON_GEN"
        const val COUPON = "COUPON"
        const val PROGRESS_BAR = "COUPON_PROGRESS_BAR"
        const val STAMP = "STAMP_PROGRAM"
        const val PRIVILEGE = "PROFILE_PRIVILEGE"
        const val PROMO_CODE = "PROMO_CODE"
        const val PRIVILEGE_SUBSCRIBE = "PROFILE_PRIVILEGE_SUBSCRIPTION"
        const val PRIVILEGE_TO_BONUS = "PROFILE_PRIVILEGE_TO_BONUS"
    }
}
