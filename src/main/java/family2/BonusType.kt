package family2

/** A family member's card ability: writing off bonuses, the birthday cake, the coffee subscription. */
enum class BonusType {
    OFF,
    CAKE,
    COFFEE,
}
