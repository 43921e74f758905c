package app.cart.ui2

/**
 * The cart's redeem button's look: its plain text, or the bonuses already spent on the cart in an outline
 * (`BonusesForOrderButton`'s `RedeemBonusPointsButtonState`).
 */
enum class RedeemButtonState {
    DEFAULT,
    SELECTED,
}
