/*
 * App event holding a dynamic link URI, the Intent it came with, and whether that link launched
 * the app.
 */
package app.events5

import android.content.Intent
import android.net.Uri

data class DynamicLinkDataExtracted(
    val intent: Intent?,
    val dynamicLink: Uri,
    val didLaunchApp: Boolean
) : AppEvent()
