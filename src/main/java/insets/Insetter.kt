/*
 * Applies window insets to a view through a small builder. Each type() call records a mask of
 * inset types and whether they add to padding or margins. applyInsetter captures the view's
 * starting padding and margins once, then on every insets dispatch adds the largest matching inset
 * on each side.
 */
package insets

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Which parts of the window insets a view applies, and how. */
class TypeConfig {
    internal var padding = false
    internal var margin = false

    /** The view's margins grow by the insets. */
    fun margin() {
        margin = true
    }

    /** The view's padding grows by the insets. */
    fun padding() {
        padding = true
    }
}

/**
 * Collects rules in call order; each rule pairs a WindowInsetsCompat type mask with its config.
 */
class InsetsBuilder {
    internal val types = ArrayList<Pair<Int, TypeConfig>>()

    fun type(
        ime: Boolean = false,
        statusBars: Boolean = false,
        navigationBars: Boolean = false,
        f: TypeConfig.() -> Unit,
    ) {
        // Flags are OR-ed together, so one rule can cover several inset types at once.
        var mask = 0
        if (ime) mask = mask or WindowInsetsCompat.Type.ime()
        if (statusBars) mask = mask or WindowInsetsCompat.Type.statusBars()
        if (navigationBars) mask = mask or WindowInsetsCompat.Type.navigationBars()
        types += mask to TypeConfig().apply(f)
    }
}

/** Pads the view by the window insets that [build] names, on top of the padding it had. */
fun View.applyInsetter(build: InsetsBuilder.() -> Unit) {
    val types = InsetsBuilder().apply(build).types
    // The starting padding and margins are read once, before the listener is set. Repeated
    // dispatches therefore add to the originals instead of piling up.
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    val margins = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { Rect(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        var sum = Insets.NONE
        var marginSum = Insets.NONE
        for ((mask, config) in types) {
            // Takes the larger value per side across rules. For example, a bottom bar of 48 px and
            // a keyboard of 300 px give 300, not 348.
            if (config.padding) sum = Insets.max(sum, windowInsets.getInsets(mask))
            if (config.margin) marginSum = Insets.max(marginSum, windowInsets.getInsets(mask))
        }
        view.setPadding(left + sum.left, top + sum.top, right + sum.right, bottom + sum.bottom)
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        // Margins change only if the view had margin params at setup, still has them now, and some
        // rule asks for margins.
        if (margins != null && params != null && types.any { it.second.margin }) {
            params.setMargins(margins.left + marginSum.left, margins.top + marginSum.top, margins.right + marginSum.right, margins.bottom + marginSum.bottom)
            view.layoutParams = params
        }
        // Insets are returned unconsumed, so child views still receive them.
        windowInsets
    }
    // Requests a dispatch so the listener runs even if insets were already dispatched before it
    // was set.
    ViewCompat.requestApplyInsets(this)
}
