/*
 * Maps roulette details from the network into one RouletteInfo, taking one of two paths chosen by
 * the subscribed flag. Subscribed data must sit under content.successes; its texts fall back to
 * empty strings, its prizes get no header or description, and it maps an offer. Unsubscribed data
 * is read from content itself; the short description, description, partners and prize block are
 * required there, and the offer is always null. A missing required field aborts mapping with
 * AvMappingException through throwFieldNull.
 */
package app.factory3

import app.anniversary.background.AssetType
import app.content.network.RouletteDetailsNetworkData
import app.game.RouletteInfo
import app.game.RouletteOffer
import app.game.RoulettePrizes
import app.mapper4.ColorPairMapper
import app.mapper4.TextWithButtonMapper
import ru.av.data.exception.AvMappingException

class RouletteInfoMapper(
    private val tagMapper: ColorPairMapper,
    private val partnerMapper: TextWithButtonMapper,
    private val footerMapper: FooterMapper,
    private val prizeMapper: PrizeMapper,
    private val offerMapper: RouletteOfferMapper,
) {

    fun mapRouletteInfo(source: RouletteDetailsNetworkData): RouletteInfo {
        return if (source.subscribed) {
            mapSubscribed(source)
        } else {
            mapNotSubscribed(source)
        }
    }

    private fun mapSubscribed(source: RouletteDetailsNetworkData): RouletteInfo {
        // throwFieldNull returns Nothing, so after this elvis the compiler treats content as
        // non-null.
        val content = source.content.successes
            ?: throwFieldNull(fieldName = "content.successes", subscribed = true)
        val header = content.header
        val tag = content.tag?.let(tagMapper::toColorPair)
        val warning = content.warning?.text
        val shortDescription = content.shortDescriptionText.text.orEmpty()
        val description = content.descriptionText.text.orEmpty()
        val partners = content.partners.map(partnerMapper::toTextWithButton)
        // This can be null when the footer has no button.
        val footer = footerMapper.mapFooter(content.footer)

        val prizes = RoulettePrizes(
            header = null,
            description = null,
            prizes = content.prizes.map(prizeMapper::mapPrize),
        )

        val offer = content.rouletteOffer.let(offerMapper::mapOffer)

        return RouletteInfo(
            header = header,
            tag = tag,
            warning = warning,
            shortDescription = shortDescription,
            description = description,
            partners = partners,
            footer = footer,
            prizes = prizes,
            offer = offer,
        )
    }

    private fun mapNotSubscribed(source: RouletteDetailsNetworkData): RouletteInfo {
        val content = source.content
        val header = content.header
        val tag = content.tag?.let(tagMapper::toColorPair)
        val warning = content.warning?.text
        // This check and the ones below run in order, so only the first missing required field is
        // named in the exception.
        val shortDescription = content.shortDescription?.text
            ?: throwFieldNull(fieldName = "content.shortDescriptionText", subscribed = false)
        val description = content.descriptionData?.text
            ?: throwFieldNull(fieldName = "content.descriptionText", subscribed = false)
        val partners = content.partners?.map(partnerMapper::toTextWithButton)
            ?: throwFieldNull(fieldName = "content.partners", subscribed = false)
        // Unlike the required fields, a missing footer just yields null.
        val footer = content.footer?.let { footerMapper.mapFooter(it) }

        // On this path the prize block's own header and description are carried into
        // RoulettePrizes.
        val prizes = content.prize
            ?.let {
                RoulettePrizes(
                    header = it.header,
                    description = it.description.text,
                    prizes = it.prizes.map(prizeMapper::mapPrize)
                )
            }
            ?: throwFieldNull(fieldName = "content.prize", subscribed = false)

        return RouletteInfo(
            header = header,
            tag = tag,
            warning = warning,
            shortDescription = shortDescription,
            description = description,
            partners = partners,
            footer = footer,
            prizes = prizes,
            offer = null,
        )
    }

    private companion object {

        /**
         * It is declared as Nothing so it can stand on the right of an elvis. For example,
         * fieldName "content.prize" with subscribed false gives "Field `content.prize` cannot be
         * null for not subscribed content".
         */
        fun throwFieldNull(fieldName: String, subscribed: Boolean): Nothing {
            val messageTemplate = if (subscribed) {
                "Field `%s` cannot be null for subscribed content"
            } else {
                "Field `%s` cannot be null for not subscribed content"
            }
            throw AvMappingException(message = messageTemplate.format(fieldName))
        }
    }
}
