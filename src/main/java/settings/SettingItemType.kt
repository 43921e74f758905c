package settings

/** View types of the settings list; the ordinal is the view type the adapter hands its holder factory. */
enum class SettingItemType { TITLE, CARD, ADDCARD, SWITCH, NAVIGATION, RECEIPT_SUBSCRIPTION }
