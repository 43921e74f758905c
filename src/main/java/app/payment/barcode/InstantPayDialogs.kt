/*
 * Dialog settings for the active and non-active states, plus a link for not configured.
 */
package app.payment.barcode

import app.content.Link

data class InstantPayDialogs(
    val active: DialogConfig?,

    val nonActive: DialogConfig?,

    val notConfigured: Link?,
)
