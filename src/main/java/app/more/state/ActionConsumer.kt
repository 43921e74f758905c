/*
 * Applies one kind of upstream result to the profile screen state, picking the branch by the
 * options code fixed at construction. Code 0 expects a Copywrite, 1 a list of banners, 2 a
 * ContentItemWrapper, and any other value a nested Triple of flags. The first three pass
 * viewModel.addListener a reducer that copies a ProfileData with the new fields and returns any
 * other state unchanged. The last branch builds the menu list from its flags, dispatches a copied
 * ProfileData straight to viewModel.store, and may then launch the navigation held in
 * viewModel.pendingResult.
 */
package app.more.state

import app.db.DefaultValues
import app.feedback.banner.FeedbackBannerUIModel
import app.menu.item.MenuItemType
import app.menu.item.MenuItemUiModel
import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey
import bonus.account.ContentItemWrapper
import io.reactivex.rxjava3.functions.Consumer
import receipt.model.Copywrite
import ru.av.vkusomania.R

/**
 * One instance serves one stream, so options must match the type that stream emits; a mismatch
 * fails at the cast with ClassCastException rather than being skipped.
 */
class ActionConsumer(
    val viewModel: ProfileViewModel,
    val options: Int
) : Consumer<Any> {

    override fun accept(p: Any) {
        when (options) {
            0 -> {
                val receipt = p as Copywrite
                this.viewModel.addListener { state ->
                    (state as? ProfileData)?.copy(copywriteSocials = DefaultValues().map(receipt), copyrights = receipt.copyright) ?: state
                }
                return
            }
            1 -> {
                // Only the element type is checked: items that are not FeedbackBannerUIModel are
                // dropped by filterIsInstance, so a list of other types gives an empty banner list
                // instead of an error.
                val images = p as List<*>
                this.viewModel.addListener { state ->
                    (state as? ProfileData)?.copy(feedbackBanners = images.filterIsInstance<FeedbackBannerUIModel>()) ?: state
                }
                return
            }
            2 -> {
                val theme = p as ContentItemWrapper
                this.viewModel.addListener { state -> (state as? ProfileData)?.copy(themeColor = theme.themeColor) ?: state }
                return
            }
            else -> {
                // Expected shape is Triple(Triple(isLogEnabled, result, countIndicator),
                // isStatisticsEnabled, isServerIncrementEnabled); destructuring goes by position,
                // so elements swapped upstream silently swap their meaning here.
                val (pair, isStatisticsEnabled, isServerIncrementEnabled) = p as Triple<Triple<Boolean, Boolean, Int>, Boolean, Boolean>
                val (isLogEnabled, result, countIndicator) = pair
                // Any positive count turns the support badge on; for example 3 gives true, while 0
                // or a negative count gives false.
                val isAppMetricaEnabled = countIndicator > 0
                // This lambda builds and dispatches the new state itself instead of returning it,
                // and when the current state is not ProfileData nothing is dispatched.
                this.viewModel.removeListener { obj ->
                    if (obj is ProfileData) {
                        // The order of the add calls is the menu order: signed-in entries,
                        // optional support chat, three entries that are always present, optional
                        // about, and logout last.
                        val items = ArrayList<MenuItemUiModel>()
                        // The six account entries appear only for a signed-in user, and only
                        // orders history carries the active-order indicator taken from
                        // isStatisticsEnabled.
                        if (isLogEnabled) {
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.ORDERS_HISTORY,
                                    destinationIconRes = R.drawable.ic_24_history,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_orders_history,
                                    isAuthRequired = true,
                                    isActiveOrderIndicatorEnabled = isStatisticsEnabled
                                )
                            )
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.STATISTICS,
                                    destinationIconRes = R.drawable.ic_24_graph,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_statistics,
                                    isAuthRequired = true
                                )
                            )
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.PROFILE,
                                    destinationIconRes = R.drawable.ic_24_user,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_my_profile,
                                    isAuthRequired = true
                                )
                            )
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.PAYMENT_INFO,
                                    destinationIconRes = R.drawable.ic_24_wallet,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_payment_info,
                                    isAuthRequired = true
                                )
                            )
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.MY_ADDRESSES,
                                    destinationIconRes = R.drawable.ic_24_pin,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_my_addresses,
                                    isAuthRequired = true
                                )
                            )
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.FAVORITES,
                                    destinationIconRes = R.drawable.ic_24_heart,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_favorites,
                                    isAuthRequired = true
                                )
                            )
                        }
                        // Support chat needs both flags, so result alone never shows it; its badge
                        // follows isAppMetricaEnabled.
                        if (result && isLogEnabled) {
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.SUPPORT_CHAT,
                                    destinationIconRes = R.drawable.ic_24_chat,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_support_chat,
                                    isSupportBadgeIndicatorEnabled = isAppMetricaEnabled
                                )
                            )
                        }
                        // Information, settings and store search are always added, so the list
                        // never has fewer than three items; for example isLogEnabled false with
                        // isServerIncrementEnabled true gives four items, and all flags true give
                        // twelve.
                        items.add(
                            MenuItemUiModel(
                                type = MenuItemType.INFORMATION,
                                destinationIconRes = R.drawable.ic_24_information,
                                destinationIconTint = R.color.accent_secondary,
                                titleResId = R.string.menu_information
                            )
                        )
                        items.add(
                            MenuItemUiModel(
                                type = MenuItemType.SETTINGS,
                                destinationIconRes = R.drawable.ic_24_options,
                                destinationIconTint = R.color.accent_secondary,
                                titleResId = R.string.menu_settings
                            )
                        )
                        items.add(
                            MenuItemUiModel(
                                type = MenuItemType.STORE_SEARCH,
                                destinationIconRes = R.drawable.ic_24_market,
                                destinationIconTint = R.color.accent_secondary,
                                titleResId = R.string.menu_store_search
                            )
                        )
                        if (isServerIncrementEnabled) {
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.ABOUT,
                                    destinationIconRes = R.drawable.ic_24_info,
                                    destinationIconTint = R.color.accent_secondary,
                                    titleResId = R.string.menu_about
                                )
                            )
                        }
                        if (isLogEnabled) {
                            // Logout gets its own icon tint and error text color and has no right
                            // arrow, unlike the other entries.
                            items.add(
                                MenuItemUiModel(
                                    type = MenuItemType.LOGOUT,
                                    destinationIconRes = R.drawable.ic_24_logout,
                                    destinationIconTint = R.color.raspberry,
                                    titleResId = R.string.menu_logout,
                                    textColor = R.color.alert_error,
                                    isAuthRequired = true,
                                    shouldShowRightArrow = false
                                )
                            )
                        }
                        // isAuthorized comes from the same flag that gates the account entries, so
                        // the menu and the authorization state stay in step; toList hands the
                        // state a new list separate from the local ArrayList.
                        this.viewModel.store.dispatchState(
                            obj.copy(
                                isAuthorized = isLogEnabled,
                                menuItems = items.toList()
                            )
                        )
                    }
                }
                // A postponed navigation is only carried out once the user is authorized
                val pendingResult = if (isLogEnabled) this.viewModel.pendingResult else null
                // component1 and component2 are cast to ScreenKey and ExitPolicy, so the pending
                // value must hold them in that order or the cast throws.
                if (pendingResult != null) {
                    this.viewModel.navController.launch(
                        pendingResult.component1() as ScreenKey,
                        pendingResult.component2() as ExitPolicy,
                        false,
                    )
                    // Clearing the value after launch keeps the same navigation from launching
                    // again on the next authorized emission.
                    this.viewModel.pendingResult = null
                }
            }
        }
    }
}
