/*
 * Effect carrying the URL that PhoneViewModel routes for legal-document links.
 */
package app.phone

import app.module.Effect

data class OpenBrowser(
    val url: String
): Effect
