package app.extensions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.navigation2.AppRouter
import app.navigation2.ExitPolicy
import app.navigation2.ScreenKey
import app.settings3.Marker

/** Opens [screen] with [policy] on this router. */
fun Marker.openScreen(screen: ScreenKey, policy: ExitPolicy) = launch(screen, policy, false)

/** Leaves the current screen of this router. */
fun Marker.goBack() = helpers.NavigationHelper.navigateBack(this)

/** Opens [url] in a browser. */
fun FragmentActivity.openBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** Opens [screen] with [policy] on this router; [clear] drops the routes waiting to open after it. */
fun Marker.navigate(screen: ScreenKey, policy: ExitPolicy, clear: Boolean) = launch(screen, policy, clear)

/** Opens [screen] with [type] on this router, then the [postponedRoutes]; [clear] drops the routes waiting before. */
fun Marker.launch(screen: ScreenKey, type: ExitPolicy, clear: Boolean, vararg postponedRoutes: Pair<ScreenKey, ExitPolicy>) {
    (this as AppRouter).launch(screen, type, clear, *postponedRoutes)
}
