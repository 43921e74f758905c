package app.view.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import kotlin.sequences.SequenceScope

/**
 * Выдает в последовательность саму вью и, если это вью-группа, всех её потомков
 */
internal suspend fun SequenceScope<View>.ViewDescendantsBuilder(view: View) {
    // The view itself comes first, then all its descendants.
    yield(view)
    if (view is ViewGroup)
        yieldAll(view.descendants)
}
