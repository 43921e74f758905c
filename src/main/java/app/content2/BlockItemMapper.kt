/*
 * Bundles the icon, tag, block, button and image mappers as constructor properties and declares no
 * mapping method of its own.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import images.OptimizedImageMapper

class BlockItemMapper(
    val iconMapper: ColorSchemeMapper,
    val tagMapper: ColorPairMapper,
    val blockMapper: BlockMapper,
    private val buttonMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
) {

}
