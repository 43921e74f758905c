package usersettings

/** A setting of the user's that the app keeps: the holiday theme switch. */
enum class UserSettingType { HOLIDAY_THEME }
