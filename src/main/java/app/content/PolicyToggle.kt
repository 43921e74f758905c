/*
 * Promo toggle variant that carries only its policy text.
 */
package app.content

data class PolicyToggle(
    val policyText: String
) : PromoToggle()
