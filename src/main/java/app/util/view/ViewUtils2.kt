package app.util.view

import android.view.View
import android.view.ViewGroup

object ViewUtils2 {
    /** The view and all views below it, each parent before its children. */
    fun flattenViews(view: View): List<View> {
        val views = mutableListOf(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) views += flattenViews(view.getChildAt(i))
        }
        return views
    }
}
