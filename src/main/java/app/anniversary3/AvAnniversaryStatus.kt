package app.anniversary3

/** A level's state in the anniversary programme as the server sends it. */
enum class AvAnniversaryStatus {
    ACTIVE,
    NEXT_LEVEL,
    NOT_COMPLETED,
    COMPLETED,
}
