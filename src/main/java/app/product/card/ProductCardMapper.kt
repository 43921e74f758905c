/*
 * Turns privilege network data into the Privilege model. Plain fields are copied from the source
 * and its content, and the image, icon, tag and validity parts are handed to the injected mappers.
 * Nothing is cached, so each call builds a new model.
 */
package app.product.card

import app.mapper4.ColorPairMapper
import app.mapper4.ColorSchemeMapper
import app.mapper4.PairMapper
import images.OptimizedImageMapper
import privilege3.PrivilegeNetworkData
import privileges.Privilege

class ProductCardMapper(
  val optimizedImageMapper: OptimizedImageMapper,
  val iconMapper: ColorSchemeMapper,
  val tagMapper: ColorPairMapper,
  val validityMapper: PairMapper,
) {
  
  /**
   * header is null when content has no heading description. The optimized image and validity are
   * mapped only when present and are otherwise null. The icon and tag go to their mappers as they
   * are, even when null.
   */
  fun map(source: PrivilegeNetworkData) = with(source) {
    Privilege(
      id = id,
      header = content.headingDescription?.text,
      order = order,
      subscribed = subscribed,
      imageUrl = content.image,
      optimizedImage = content.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
      icon = iconMapper.toColorScheme(content.icon),
      tag = tagMapper.toColorPair(content.tag),
      textBelowHeader = content.textBelowHeader,
      textAboveHeader = content.textAboveHeader,
      validity = content.valid?.let(validityMapper::toPair),
    )
  }
}
