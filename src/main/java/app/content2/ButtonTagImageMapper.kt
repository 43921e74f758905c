/*
 * Holds tag, button and image mappers as public properties and declares no methods.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class ButtonTagImageMapper(
    val tagMapper: ColorPairMapper,
    val buttonMapper: ButtonMapper,
    val optimizedImageMapper: OptimizedImageMapper,
) {
}
