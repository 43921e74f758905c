/*
 * Holds one ReplacementActionMapper as its only property.
 */
package app.quamevik

class ReplacementMapperHolder(
    val replacementActionMapper: ReplacementActionMapper
)
