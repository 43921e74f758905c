/*
 * Groups the text position, background style and button mappers so slide mapping receives them as
 * one dependency.
 */
package app.slides.mapping

import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.TextPositionMapper

class SlideMappers(
    val textPositionMapper: TextPositionMapper,
    val backgroundMapper: BackgroundStyleMapper,
    val buttonMapper: ButtonMapper
)
