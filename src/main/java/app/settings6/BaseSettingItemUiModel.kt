/*
 * Base for setting rows: settingType is RECEIPT_SUBSCRIPTION unless overridden, and isLoading must
 * be supplied.
 */
package app.settings6

internal abstract class BaseSettingItemUiModel : SettingItem {

    open val settingType = SettingType.RECEIPT_SUBSCRIPTION
    abstract val isLoading: Boolean
}
