/*
 * An effect carrying the Intent from an IntentRedirect result to the screen.
 */
package webform

import android.content.Intent

data class WebViewRedirectToIntentEffect(
    val intent: Intent,
) : WebFormEffect() {
    override fun toString(): String = "WebViewRedirectToIntent(intent=$intent)"
}
