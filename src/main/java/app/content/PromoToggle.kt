package app.content

import java.io.Serializable

/** A switch of a promo's details (accept the conditions, accept the mailing, the policy). */
sealed class PromoToggle : Serializable
