package roulette.info

import android.graphics.Color
import android.os.Parcelable
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.game.RouletteDetails
import app.game.SubscribedState
import app.partners.model.PartnerModel
import app.uimodel.DescriptionUiModel
import app.uimodel.HeaderUiModel
import app.uimodel.OfferUiModel
import app.uimodel.PartnersUiModel
import app.uimodel.PrizesUiModel
import app.uimodel.RoulettePrizeUiModel
import app.uimodel.SubscribedFooterUiModel
import app.uimodel.WarningUiModel
import auth2.UserState
import feedui.ButtonUiModel
import mapper.style.StyledTextMapper
import roulette.RouletteInfoData

/**
 * The roulette info screen's state from a roulette's details and the signed-in state (the mapping that
 * RouletteDetailsViewModel calls as `rouletteDetailsMapper.map`, absent from the merged `ResultMapper`): the rows in
 * the list's order (header, description, warning, prizes, partners, offer; a row without content is left out) and,
 * for a joined roulette with a footer, its button, enabled while a signed-in user may buy attempts.
 */
class RouletteInfoStateMapper(private val tagMapper: StyledTextMapper) {

    fun map(source: Pair<RouletteDetails, UserState>): RouletteInfoData {
        val (details, authState) = source
        val info = details.info
        val textColor = Color.parseColor(details.textColor)
        val rows = mutableListOf<Parcelable>()
        rows += HeaderUiModel(info.header, info.tag?.let(tagMapper::toStyledText), textColor)
        if (info.description.isNotBlank()) {
            rows += DescriptionUiModel(
                html(info.shortDescription.ifBlank { info.description }), html(info.description),
                textColor, null, textColor, false,
            )
        }
        info.warning?.takeIf { it.isNotBlank() }?.let { rows += WarningUiModel(html(it)) }
        val prizes = info.prizes.prizes.filter { it.showOnGrid }
        if (prizes.isNotEmpty()) {
            rows += PrizesUiModel(
                info.prizes.header,
                info.prizes.description?.let(::html),
                prizes.map { prize ->
                    RoulettePrizeUiModel(
                        prize.id, prize.countPrizeDone,
                        prize.imageBackgroundColor?.let(Color::parseColor) ?: Color.WHITE,
                        prize.header.orEmpty(), prize.smallImageUrl ?: prize.imageUrl,
                    )
                },
                textColor,
            )
        }
        if (info.partners.isNotEmpty()) {
            rows += PartnersUiModel(
                info.partners.map { PartnerModel(it.image, it.header, it.link?.link?.value) },
                textColor,
            )
        }
        info.offer?.let { rows += OfferUiModel(textColor, html(it.description), it.imageUrl) }
        val footer = info.footer?.takeIf { details is SubscribedState }?.let { footer ->
            SubscribedFooterUiModel(
                footer.backgroundColor?.let(Color::parseColor),
                ButtonUiModel(footer.button.backgroundColor, footer.button.textColor, footer.button.text.orEmpty(), null),
                authState.isAuthorized && details.isCanBuyAttempts(),
            )
        }
        return RouletteInfoData(rows, footer)
    }

    private fun html(text: String) = SpannedString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
}
