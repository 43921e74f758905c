/*
 * Turns a punch card tap into OnPunchCardWidgetClick; the two public constructors take the same
 * arguments in opposite order, and that order alone picks the mode. The holder-first form always
 * sends a null punch, while the item-first form sends the subscribed punch and does nothing when
 * it is null.
 */
package app.bravovan.items

import android.view.View
import app.blocks.PunchCardWidgetUiModel
import app.loyalty9.OnPunchCardWidgetClick

internal class WidgetClickListener private constructor(
  private val factoryType: Int,
  private val item: PunchCardWidgetUiModel,
  private val holder: PunchCardViewHolder
) : View.OnClickListener {

  constructor(
    holder: PunchCardViewHolder,
    item: PunchCardWidgetUiModel
  ) : this(FACTORY_1, item, holder)

  constructor(
    item: PunchCardWidgetUiModel,
    holder: PunchCardViewHolder
  ) : this(FACTORY_2, item, holder)

  override fun onClick(view: View) {
    when(factoryType) {
      FACTORY_1 -> holder.actionProcessor.handle(OnPunchCardWidgetClick(item.punchCards, item.popUps, null))
      else -> item.subscribedPunch?.let { holder.actionProcessor.handle(OnPunchCardWidgetClick(item.punchCards, item.popUps, it)) }
    }
  }

  private companion object {

    private const val FACTORY_1 = 0
    private const val FACTORY_2 = 1
  }
}
