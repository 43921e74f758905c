/*
 * Wraps the color pair mapper used for stamps widget tags.
 */
package app.mapper3

import app.mapper4.ColorPairMapper

class StampsMapperHolder(val tagMapper: ColorPairMapper)
