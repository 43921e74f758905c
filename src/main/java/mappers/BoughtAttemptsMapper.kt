package mappers

import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.game.SubscribedState
import app.telbelix.BuyButtonState
import app.telbelix.BoughtAttemptsUiModel

/**
 * The attempts' purchase offer of a joined roulette: its price in points (the details' buy amount, else the sale's
 * points), picture and text; the purchase is open while the server allows buying attempts.
 */
class BoughtAttemptsMapper {

    fun map(details: SubscribedState): BoughtAttemptsUiModel {
        val sale = details.saleAttempt
        return BoughtAttemptsUiModel(
            details.buyBonusAmount ?: sale?.points,
            sale?.imageUrl,
            SpannedString(HtmlCompat.fromHtml(sale?.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)),
            details.isCanBuyAttempts(),
            BuyButtonState.DEFAULT,
        )
    }
}
