/*
 * Click event carrying a nullable deep link, logged as OnBonusSpend.
 */
package app.loyalty9

data class OnBonusSpendClick(
    val deepLink: String?,
) : ViewModelCallback() {

    override fun toString(): String = "OnBonusSpend(deepLink=$deepLink)"
}
