/*
 * Loyalty widget click whose deep link, unlike OnBonusSpendClick's, is non-null.
 */
package app.loyalty9

data class OnLoyaltyWidgetClick(
    val deepLink: String,
) : ViewModelCallback() {

    override fun toString(): String = "OnLoyaltyWidgetClicked(deepLink=$deepLink)"
}
