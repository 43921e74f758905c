package app.buttons2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper

/**
 * Groups the button mapper with the colour pair mapper used for tags.
 */
class ButtonTagMappers(
    val buttonMapper: ButtonMapper,
    val tagMapper: ColorPairMapper,
)
