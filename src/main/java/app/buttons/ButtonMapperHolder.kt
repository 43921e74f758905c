/*
 * Holds a single ButtonMapper instance, exposed as a read-only property.
 */
package app.buttons

import app.mapper4.ButtonMapper

class ButtonMapperHolder(val buttonMapper: ButtonMapper)
