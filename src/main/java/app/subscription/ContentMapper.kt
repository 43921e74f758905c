/*
 * Groups four mapper instances into one holder object, with no mapping logic of its own.
 */
package app.subscription

import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper

/**
 * Each mapper is a public read-only property, fixed when the object is constructed.
 */
class ContentMapper(
    val backgroundMapper: BackgroundStyleMapper, val tagMapper: ColorPairMapper, val buttonMapper: ButtonMapper,
    val anniversaryProgressMapper: AnniversaryProgressMapper
)
