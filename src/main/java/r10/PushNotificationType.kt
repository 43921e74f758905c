package r10

/** The kind a notification's tap intent carries (its `NOTIFICATION_TYPE` extra): `PushActionHandler` writes `PUSH`. */
enum class PushNotificationType { PUSH }
