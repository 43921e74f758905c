/*
 * A result wrapping an Intent, which the view model turns into a WebViewRedirectToIntentEffect.
 */
package webform

import android.content.Intent

internal data class IntentRedirect(
    val intent: Intent,
) : ResultBase() {
    override fun toString(): String = "IntentRedirected(intent=$intent)"
}
