/*
 * Suspending predicate that is true only when the text is blank and no file is attached, so
 * whitespace-only text with no file gives true.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.models.FileDescription

internal class RecordButtonVisibilityCondition : suspend (String, FileDescription?) -> Boolean {
    override suspend fun invoke(text: String, fileDescription: FileDescription?): Boolean =
        text.isBlank() && fileDescription == null
}
