/*
 * Groups the background-style, tag, button and optimized-image mappers as public properties, with
 * no mapping logic of its own.
 */
package data.theme

import images.OptimizedImageMapper
import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import tags.TagMapper

class ThemeItemMapper(
    val backgroundNetworkDataToBackgroundMapper: BackgroundStyleMapper,
    val tagNetworkDataToTagMapper: TagMapper,
    val buttonNetworkDataToButtonMapper: ButtonMapper,
    val optimizedImageMapper: OptimizedImageMapper
)
