/*
 * Builds a StampsWidget from stamps network data, using the shared StampsWidgetMapper's background
 * and button mappers, and picks its product from a fixed list.
 */
package talnodex

import app.home.widget.StampsWidget
import app.loyalty.widget.WidgetNetworkData
import app.product.ProductShort

class ContentCardMapper(
    private val stampsMapper: StampsWidgetMapper,
    private val items: List<ProductShort>
) : (WidgetNetworkData.StampsWidgetNetworkData) -> StampsWidget {


  /**
   * product is the first item whose code equals the stamp's productId, or null if none matches;
   * later duplicates are ignored.
   */
  override fun invoke(data: WidgetNetworkData.StampsWidgetNetworkData) = StampsWidget(
      id = data.id,
      order = data.order,
      title = data.title,
      subtitle = data.subtitle,
      background = this.stampsMapper.backgroundMapper.toBackgroundStyle(data.background),
      product = items.firstOrNull { it.code == data.stampHome.productId},
      detailsLink = stampsMapper.buttonMapper.toButton(data.stampHome.link))
}
