/*
 * Keeps a list of routes capped at maxRoutes, replaces the whole list under a lock and hands out
 * read-only copies. The capacity constructor sets the cap, while the list constructor adopts the
 * given list with a cap of zero.
 */
package rollout

import imageloader.ImageLoader2
import java.util.Collections

class RolloutAssignments {

    @JvmField
    var routes: MutableList<Any?>

    var maxRoutes: Int = 0

    @Synchronized
    fun getRoutes(): List<Any?> = Collections.unmodifiableList(ArrayList<Any?>(routes))

    constructor(capacity: Int) {
        this.routes = ArrayList()
        this.maxRoutes = capacity
    }

    constructor(routes: ArrayList<Any?>) {
        this.routes = routes
        this.maxRoutes = 0
    }

    // True when more routes are held than maxRoutes allows
    fun hasRoom(): Boolean {
        return maxRoutes < routes.size
    }

    @Synchronized
    fun replaceRoutes(routes: List<Any?>): Boolean {
        this.routes.clear()
        // Input that is too long keeps only its first maxRoutes entries; for example, 200 routes
        // with maxRoutes 128 store 128.
        if (routes.size > maxRoutes) {
            android.util.Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: $maxRoutes", null)
            return this.routes.addAll(routes.subList(0, maxRoutes))
        }
        return this.routes.addAll(routes)
    }

    companion object {
        private val MAX_ALLOWABLE_ROUTES = 128
    }
}
