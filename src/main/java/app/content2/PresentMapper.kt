/*
 * Keeps one private tag mapper and declares no members beyond it.
 */
package app.content2

import app.mapper4.ColorPairMapper

class PresentMapper(
    private val tagMapper: ColorPairMapper
) {
}
