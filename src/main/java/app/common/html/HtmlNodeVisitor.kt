/*
 * Holds two dependencies in general-purpose form: each constructor stores its pair in the untyped
 * input and outputSettings fields, and each method casts them back to the types it needs. head and
 * tail take part in a tree walk. They write each node's opening and closing markup into the
 * StringBuilder, using the HtmlOutputSettings given to the last constructor. mapLoyaltyCard turns
 * a bonus account into a loyalty card UI model using the LoyaltyStatusViewUIModelMapper from the
 * bonus constructor. A method called on an instance built by a different constructor fails at its
 * cast with ClassCastException.
 */
package app.common.html

import android.content.Context

import java.io.IOException
import java.text.SimpleDateFormat

import org.jsoup.SerializationException

import app.auth.AuthRepository
import bonus.account.BonusAccount
import app.bonus.cards.GroupBonusCard
import app.bonus.cards.LevelBonusCard
import app.bonus.cards.PlainBonusCard
import app.bonus.mapper.BonusAccountToCardMapper
import app.delivery.DeliveryNetworkSource
import app.deliverytypes.SpecialDeliveryTypesMapper
import app.zenreto.InstantPayState
import app.loyalty.level.LoyaltyLevel
import app.loyalty.status.LoyaltyStatusViewUIModelMapper
import app.loyaltycard.GroupLoyaltyCardUiModel
import app.loyaltycard.LevelLoyaltyCardUiModel
import app.loyaltycard.LoyaltyCardState
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.PlainLoyaltyCardUiModel
import app.orderhistory.OrderHistoryRepository
import app.orders.OrderRepository
import app.payconfig.PaymentConfig
import app.profile.ProfileRepository
import app.profile.usecase.DeleteProfileAddressUseCase
import app.subscribed.SubscribedObjectMapper
import app.subscription.TagMapper
import app.tagui.TagUiMapper
import app.ui.PrivilegeMapper
import app.mapping.TreeVisitor
import ru.av.vkusomania.R

class HtmlNodeVisitor : TreeVisitor {

    /**
     * Typed Any so that every constructor can fill it; readers cast it back to the type their
     * constructor stored.
     */
    val input: Any
    val outputSettings: Any

    constructor(context: Context) {
        input = context
        // Keeps the resolved string resource, not the Context, as the second value.
        outputSettings = context.getString(R.string.order_details_payment_error_due_time_scheme)
    }

    constructor(tagMapper: TagMapper, subscribedObjectMapper: SubscribedObjectMapper) {
        input = tagMapper
        outputSettings = subscribedObjectMapper
    }

    constructor(profileRepository: ProfileRepository, authRepository: AuthRepository) {
        input = profileRepository
        outputSettings = authRepository
    }

    constructor(privilegeMapper: PrivilegeMapper, context: Context) {
        input = privilegeMapper
        outputSettings = context
    }

    constructor(networkSource: DeliveryNetworkSource, specialDeliveryTypesMapper: SpecialDeliveryTypesMapper) {
        input = networkSource
        outputSettings = specialDeliveryTypesMapper
    }

    constructor(context: Context, offersMapper: DeleteProfileAddressUseCase) {
        input = context
        outputSettings = offersMapper
    }

    constructor(
        bonusAccountToCardMapper: BonusAccountToCardMapper,
        loyaltyStatusViewUIModelMapper: LoyaltyStatusViewUIModelMapper
    ) {
        input = bonusAccountToCardMapper
        outputSettings = loyaltyStatusViewUIModelMapper
    }

    constructor(tagMapper: TagUiMapper, dateFormat: SimpleDateFormat) {
        input = tagMapper
        outputSettings = dateFormat
    }

    constructor(orderHistoryRepository: OrderHistoryRepository, orderRepository: OrderRepository) {
        input = orderHistoryRepository
        outputSettings = orderRepository
    }

    constructor(input: StringBuilder, outputSettings: HtmlOutputSettings) {
        this.input = input
        this.outputSettings = outputSettings
        // Runs prepare on the settings during construction, so it has already run when head or
        // tail first use them.
        outputSettings.prepare()
    }

    fun mapLoyaltyCard(
        loyaltyLevel: LoyaltyLevel,
        bonusAccount: BonusAccount,
        paymentConfig: PaymentConfig?,
        instantPayState: InstantPayState,
        loyaltyCardState: LoyaltyCardState
    ): LoyaltyCardUiModel? {
        // Plain bonus cards are skipped when picking the card to show
        val card = bonusAccount.cards.filter { it !is PlainBonusCard }.firstOrNull()
        // When the account has no non-plain card the result is null (the else branch), so callers
        // must handle a missing card.
        return if (card != null) {
            // Picks the UI model by card subclass. Every branch prefers the number from
            // instantPayState and falls back to the card's own number, and takes its status from
            // the bonus constructor's mapper. Level and group models also carry the loyalty
            // level's name and level. The group model adds the member count; for example, a group
            // card with 3 members yields 3.
            when (card) {
                is PlainBonusCard -> PlainLoyaltyCardUiModel(
                    instantPayState.number() ?: card.number(),
                    card.name(),
                    (outputSettings as LoyaltyStatusViewUIModelMapper).map(instantPayState, paymentConfig),
                    loyaltyCardState
                )

                is LevelBonusCard -> LevelLoyaltyCardUiModel(
                    instantPayState.number() ?: card.number(),
                    card.name(),
                    (outputSettings as LoyaltyStatusViewUIModelMapper).map(instantPayState, paymentConfig),
                    loyaltyCardState,
                    loyaltyLevel.name,
                    loyaltyLevel.level
                )

                is GroupBonusCard -> GroupLoyaltyCardUiModel(
                    instantPayState.number() ?: card.number(),
                    card.name(),
                    (outputSettings as LoyaltyStatusViewUIModelMapper).map(instantPayState, paymentConfig),
                    loyaltyCardState,
                    loyaltyLevel.name,
                    loyaltyLevel.level,
                    card.members.size
                )
            }
        } else {
            null
        }
    }

    override fun tail(node: HtmlNode, i: Int) {
        // Text nodes are written only by head; tail returns early for them, so they get no closing
        // output.
        if (node.nodeName() == "#text") return
        try {
            node.outerHtmlTail(
                input as Appendable,
                i,
                outputSettings as HtmlOutputSettings
            )
        } catch (e: IOException) {
            // Rethrown as jsoup's unchecked SerializationException wrapping the IOException, so a
            // failed write propagates out of the walk with the original cause attached.
            throw SerializationException(e)
        }
    }

    /**
     * Emits the node's opening markup; unlike tail, it runs for every node, text nodes included.
     */
    override fun head(node: HtmlNode, i: Int) {
        try {
            node.outerHtmlHead(
                input as Appendable,
                i,
                outputSettings as HtmlOutputSettings
            )
        } catch (e: IOException) {
            throw SerializationException(e)
        }
    }
}
