/*
 * Profile effect carrying styled notification data, emitted by EmailChangeErrorHandler after an
 * email update.
 */
package app.ui.events

import app.style.CartClearData

data class EmailSentNotification(
    val data: CartClearData,
) : ProfileEffect()
