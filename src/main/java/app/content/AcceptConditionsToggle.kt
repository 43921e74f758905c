/*
 * Holds link text, condition text and link value for a conditions-acceptance promo toggle.
 */
package app.content

data class AcceptConditionsToggle(
    val linkText: String,
    val acceptConditionText: String,
    val linkValue: String
) : PromoToggle()
