package app.menu.item

/**
 * The rows that the More tab's menu is built from (ActionConsumer) and that a tap opens (ProfileViewModel).
 */
enum class MenuItemType {
    PROFILE,
    ORDERS_HISTORY,
    STATISTICS,
    PAYMENT_INFO,
    MY_ADDRESSES,
    FAVORITES,
    SUPPORT_CHAT,
    INFORMATION,
    SETTINGS,
    STORE_SEARCH,
    ABOUT,
    LOGOUT,
    FEEDBACK,
    PRIVACY_POLICY
}
