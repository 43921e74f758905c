/*
 * Identifies a target view by id, optionally scoped to a parent view id.
 */
package app.graphics

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

internal data class SimpleTarget(
    @IdRes val targetViewId: Int,
    @IdRes val targetParentViewId: Int? = null
) {

    fun findTargetView(activity: Activity): View? {
        // If the parent is missing, or the parent does not contain the target, the lookup falls
        // back to searching the whole activity.
        return targetParentViewId?.let { parentId ->
            activity
                .findViewById<View?>(parentId)
                ?.findViewById<View?>(targetViewId)
        } ?: activity.findViewById<View?>(targetViewId)
    }
}
