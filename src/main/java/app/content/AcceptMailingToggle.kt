/*
 * Promo toggle variant that carries only the text for accepting mailings.
 */
package app.content

data class AcceptMailingToggle(
    val acceptMailingText: String
) : PromoToggle()
