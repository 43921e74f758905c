/*
 * Wraps one ButtonMapper so it can be passed around as a single value.
 */
package app.switchmap.loyalty

import app.mapper4.ButtonMapper

class ButtonMapperHolder(
		val buttonMapper: ButtonMapper
)
