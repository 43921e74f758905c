/*
 * Builds a SpecialProductsWidget from its network data, taking its images and button through the
 * shared SpecialProductsMapper and its products from a fixed list.
 */
package talnodex

import android.graphics.Color
import app.loyalty.widget.WidgetNetworkData
import app.home.widget.SpecialProductsWidget
import app.product.ProductShort

/**
 * The tagItems list is fixed at construction, so every widget this instance maps draws its
 * products from that same list.
 */
class BannerMapper(
    private val specialProductsMapper: SpecialProductsMapper,
    private val tagItems: List<ProductShort>
) : (WidgetNetworkData.SpecialProductsWidgetNetworkData) -> SpecialProductsWidget {

  /**
   * A missing title becomes empty. Color.parseColor throws IllegalArgumentException for a string
   * it cannot parse. Products keep tagItems' order, not productLine's: codes A, B, C with
   * productLine [C, A] give A, C. A missing productLine gives no products.
   */
  override fun invoke(data: WidgetNetworkData.SpecialProductsWidgetNetworkData) =
      SpecialProductsWidget(
          id = data.id,
          order = data.order,
          title = data.title.orEmpty(),
          subtitle = data.subtitle,
          backgroundImageUrl = data.backgroundImage,
          backgroundImage = data.optimizedBackgroundImage?.let(specialProductsMapper.optimizedImageMapper::map),
          backgroundColor = Color.parseColor(data.backgroundColor),
          button = data.detailsButton?.let(specialProductsMapper.buttonMapper::toButton),
          products = tagItems.filter { data.productLine?.contains(it.code) ?: false }
      )

}
