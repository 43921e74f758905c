package carousel.scroll

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import ru.av.vkusomania.R
import ru.av.widgets.carousel.connection.ConnectionCardView

// Index 0 resolves the card height, any other index its top margin
internal class ConnectionCardDimensionLambda(
  private val card: ConnectionCardView,
  private val ind: Int,
) : Lambda<Int>(0), Function0<Int> {
	/**
	 * Reads from the card's resources on every call, with no caching.
	 */
	override fun invoke(): Int =
		when (ind) {
			0 -> card.resources.getDimensionPixelSize(R.dimen.connection_card_height)
			else -> card.resources.getDimensionPixelSize(R.dimen.connection_card_top_margin)
		}
}
