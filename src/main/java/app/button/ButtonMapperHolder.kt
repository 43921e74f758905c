/*
 * Holds a JsonParserBuilder so it can be passed around as one dependency.
 */
package app.button

import app.buttonmapping.JsonParserBuilder

class ButtonMapperHolder(val buttonMapper: JsonParserBuilder)
