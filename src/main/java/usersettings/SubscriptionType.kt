package usersettings

/** The messages the user subscribes to: email, SMS and electronic receipts. */
enum class SubscriptionType { EMAIL, SMS, RECEIPT }
