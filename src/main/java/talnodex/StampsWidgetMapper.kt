/*
 * Exposes background style and button mappers publicly, and ContentCardMapper reads both.
 */
package talnodex

import app.mapper4.BackgroundStyleMapper
import app.mapper4.ButtonMapper

class StampsWidgetMapper(
    val backgroundMapper: BackgroundStyleMapper,
    val buttonMapper: ButtonMapper
)
