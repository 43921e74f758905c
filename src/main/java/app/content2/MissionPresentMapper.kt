/*
 * Holds button, present, tag, mission and image mappers as public properties and declares no
 * methods.
 */
package app.content2

import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper

class MissionPresentMapper(
    val buttonMapper: ButtonMapper,
    val presentMapper: PresentMapper,
    val tagMapper: ColorPairMapper,
    val missionMapper: StatusItemMapper,
    val optimizedImageMapper: OptimizedImageMapper,
) {
}
