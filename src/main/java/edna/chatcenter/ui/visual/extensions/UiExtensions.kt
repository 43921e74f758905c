/*
 * Extension helpers for views and contexts: they find the nearest lifecycle up the view parent
 * chain, decide whether dark mode applies, and open a URL in an external app or show a message
 * when none can.
 */
package edna.chatcenter.ui.visual.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import edna.chatcenter.core.serviceLocator.core.injectNullable
import edna.chatcenter.ui.visual.uiStyle.settings.UIThemes
import edna.chatcenter.ui.visual.utils.Balloon
import edna.chatcenter.ui.visual.utils.UrlUtils

fun View.lifecycle(): Lifecycle? {
    // Walks from this view up through its View parents and returns the lifecycle of the first
    // owner found, or null if no ancestor has one.
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.findViewTreeLifecycleOwner() }
        .firstOrNull()
        ?.lifecycle
}

fun Context.isDarkThemeOn(): Boolean {
    val uiThemes: UIThemes? by injectNullable()
    // Dark mode counts only when a dark theme is injected; otherwise the system night flag is
    // ignored.
    val isDarkColorSet = uiThemes?.darkTheme != null
    return if (isDarkColorSet) {
        this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    } else {
        false
    }
}

fun UrlUtils.openUrl(context: Context, url: String) {
    val uri = Uri.parse(url)
    // Links without a scheme are opened as https
    val preparedUri = if (uri.scheme.isNullOrBlank()) {
        Uri.parse("https://$url")
    } else {
        uri
    }
    val intent = Intent(Intent.ACTION_VIEW, preparedUri)
    // Without a matching activity, startActivity would throw ActivityNotFoundException, so a
    // balloon message is shown instead.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    } else {
        Balloon.show(context, "No application support this type of link")
    }
}
