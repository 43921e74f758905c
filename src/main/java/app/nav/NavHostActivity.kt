/*
 * Hosts navigation for activities that are also a ChainAction. On each start, the activity
 * attaches itself to the AppRouter it reaches through nextStep, and a new navigator is built
 * around weak references to it. On each stop, it detaches from the router again.
 */
package app.nav

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.navigation2.AppRouter
import app.navigation2.ChainAction
import app.reference.WeakReferenceEntry
import java.lang.ref.WeakReference

abstract class NavHostActivity : AppCompatActivity(0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing false lets the window draw content behind the system bars, so views must handle
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    final override fun onStart() {
        super.onStart()
        // Activities that are not a ChainAction get no router wiring, and the cast on nextStep
        // throws if it is not an AppRouter.
        if (this is ChainAction) {
            // Attach this activity to the router as its navigation host
            val router = nextStep as AppRouter
            router.activityRef = WeakReference(this)
            router.navHost = this
            val activityReference = WeakReference(this)
            val entry = WeakReferenceEntry(1, activityReference)
            val listener = router.savedBackStack
            router.navigator = router.navigatorFactory.createNavigator(this, entry, listener)
            // The flush comes after the navigator is assigned, so it runs against the navigator
            // for this activity.
            router.flushPendingCommands()
        }
    }

    final override fun onStop() {
        super.onStop()
        if (this is ChainAction) {
            (nextStep as AppRouter).detachNavHost()
        }
    }
}
