/*
 * Groups three mappers so one constructor argument can carry them together.
 */
package analytics2

import app.mapper4.ColorPairMapper
import descriptions.DescriptionMapper

public class MapperBundle(
    val descriptionMapper: DescriptionMapper,
    val counterMapper: AdditionalOptionUiModel,
    val tagMapper: ColorPairMapper,
)
