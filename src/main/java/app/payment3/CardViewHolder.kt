/*
 * Binds a BankCard into a card row. bind runs seven steps in order: background colour, status
 * image, title, number line, logo load, bonus points and click handling. The number line picks one
 * of four format-argument layouts, depending on whether a plurals resource is set and whether the
 * card has a bonus. A click reports the holder's adapter position to the listener given at
 * construction.
 */
package app.payment3

import androidx.core.content.res.ResourcesCompat
import imageloading.ShimmerImageRequestListener
import imagerequest.ImageRequestBuilder
import utils.intOrZero
import utils.resolveText

internal class CardViewHolder(
    private val viewBinding: CardBinding,
    private val cardPositionListener: (position: Int) -> Unit,
) : BaseViewHolder<BankCard>(viewBinding) {

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun bind(item: BankCard) {
        initialiseCardBackground(bankCard = item)
        initialiseCardImage(bankCard = item)
        initialiseCardName(bankCard = item)
        initialiseCardNumber(bankCard = item)
        initialiseCardLogo(bankCard = item)
        initialiseCardBonuses(bankCard = item)
        makeClickable(bankCard = item)
    }

    private fun initialiseCardBackground(bankCard: BankCard) {
        // backgroundColor is used as a colour resource id, resolved against the root view's
        // resources with no theme.
        viewBinding.card.setCardBackgroundColor(
            ResourcesCompat.getColor(
                itemViewBinding.root.resources,
                bankCard.backgroundColor,
                null
            )
        )
    }

    private fun initialiseCardImage(bankCard: BankCard) {
        viewBinding.image.setImageResource(bankCard.statusImage)
    }

    private fun initialiseCardName(bankCard: BankCard) {
        val titleState = resolveText(bankCard.title, context)
        viewBinding.title.text = titleState
    }

    private fun initialiseCardNumber(bankCard: BankCard) {
        val numberState = bankCard.cardNumber
        val pluralsState = bankCard.pluralsResId
        val cardNameState = bankCard.cardName
        val hasBonus = bankCard.hasBonus
        val cardNumberState = bankCard.cardNumber
        val numberResIdState = bankCard.numberResId
        // cardsCount goes through intOrZero and is used both to pick the plural form and as its
        // format argument.
        val bonusesCountState = pluralsState?.let {
            itemViewBinding.root.resources.getQuantityString(
                it,
                intOrZero(bankCard.cardsCount),
                intOrZero(bankCard.cardsCount)
            )
        }
        // With a bonus, only the number (plus the plural text, if any) is formatted. Without a
        // bonus, the card name comes first and then the number. For example, with plurals and no
        // bonus the call is getString(numberResId, cardName, cardNumber, bonusesCount).
        // numberState and cardNumberState hold the same value.
        val cardEndsWithBonusesState =
            if (pluralsState != null)
                if (hasBonus)
                    context.getString(
                        numberResIdState,
                        numberState,
                        bonusesCountState
                    ) else
                    context.getString(
                        numberResIdState,
                        cardNameState,
                        cardNumberState,
                        bonusesCountState
                    )
            else
                if (hasBonus)
                    context.getString(
                        numberResIdState,
                        numberState
                    ) else
                    context.getString(
                        numberResIdState,
                        cardNameState,
                        cardNumberState,
                    )
        viewBinding.number.text = cardEndsWithBonusesState
    }

    private fun initialiseCardLogo(bankCard: BankCard) {
        val logoView = viewBinding.logo
        val logoImage = logoView.b
        val requestListener = ShimmerImageRequestListener(
            shimmer = logoView.c,
            imageView = logoImage,
            errorView = logoView.d
        )
        val coilImpl = logoView.coilImpl
        // Without a coilImpl on the logo view, no request is made and the logo view is left
        // unchanged.
        if (coilImpl != null) {
            // Attaches the shimmer listener to the request before it is built
            val configureRequest: (ImageRequestBuilder) -> Unit = { it.listener(requestListener) }
            val requestBuilder = ImageRequestBuilder(coilImpl.context)
            requestBuilder.data = bankCard.cardLogo
            requestBuilder.target(logoImage)
            // The listener is attached before build so the built request carries it, and enqueue
            // does not wait for the load.
            configureRequest(requestBuilder)
            val request = requestBuilder.build()
            coilImpl.imageLoader.enqueue(request)
        }
    }

    private fun initialiseCardBonuses(bankCard: BankCard) {
        viewBinding.points.setBonusCount(
            points = intOrZero(bankCard.precalculatedBonuses)
        )
    }

    private fun makeClickable(bankCard: BankCard) {
        with(viewBinding.layoutCard) {
            isClickable = true
            isFocusable = true

            // absoluteAdapterPosition is read at click time, so the position stays current after
            // items shift. It is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            setOnClickListener {
                cardPositionListener(absoluteAdapterPosition)
            }
        }
    }
}
