/*
 * Holds a button mapper and an image mapper as public properties.
 */
package app.content2

import app.mapper4.ButtonMapper
import images.OptimizedImageMapper

class ButtonImageMapper(
    val buttonMapper: ButtonMapper,
    val optimizedImageMapper: OptimizedImageMapper,
)
