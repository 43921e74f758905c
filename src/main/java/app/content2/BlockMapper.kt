/*
 * Holds a private button mapper and declares no members beyond it.
 */
package app.content2

import app.mapper4.ButtonMapper

class BlockMapper(
    private val buttonMapper: ButtonMapper
) {
}
