package delivery.mapper

/** The days of the week in the order a store's work time lists them. */
enum class Weekday { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
