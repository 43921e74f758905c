package delivery.mapper

/** The days of the week in the order a store's work time lists them, with the short name the work time shows. */
enum class Weekday(val displayName: String) {
    MONDAY("Пн"), TUESDAY("Вт"), WEDNESDAY("Ср"), THURSDAY("Чт"), FRIDAY("Пт"), SATURDAY("Сб"), SUNDAY("Вс")
}
