package extensions

import android.view.View
import insets.InsetsBuilder
import insets.applyInsetter

/** The insets a view keeps clear of, as [applyInsetter] sets them. */
fun View.applyInsets(build: InsetsBuilder.() -> Unit) = applyInsetter(build)
