package app.settings6

import ru.av.vkusomania.R

/**
 * The settings that a row switches or opens; the first one opens a screen of its own.
 */
enum class SettingType(val titleResId: Int?) {
    PUSH_NOTIFICATIONS(R.string.settings_push_notifications),
    SMS_SUBSCRIPTION(R.string.settings_sms_subscription),
    EMAIL_SUBSCRIPTION(R.string.settings_email_subscription),
    SMS_SWITCH(R.string.settings_sms_subscription),
    EMAIL_SWITCH(R.string.settings_email_subscription),
    RECEIPT_SUBSCRIPTION(R.string.settings_receipt_subscription),
    HOLIDAY_THEME(R.string.settings_holiday_theme)
}
