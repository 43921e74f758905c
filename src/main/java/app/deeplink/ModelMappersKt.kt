@file:JvmName("ModelMappersFunctions")

package app.deeplink

import app.card.CardState
import app.content.Icon
import feedui.IconUiModel
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.PrimaryCard
import extensions.orZero
import rewards.model.LoyaltyCardType

fun toDomain(source: Icon): IconUiModel {
    return IconUiModel(
        source.iconUrl,
        source.backgroundSelectedColor, source.isActive
    )
}

fun toScreenModel(model: LoyaltyCardUiModel, screenName : String): CardState? {
    return when (model) {

        is FamilyMemberCard -> {
            CardState(
                cardTitle = model.levelLabel,
                cardType = LoyaltyCardType.FAMILY,
                level = model.loyaltyStatus?.bonuses?.count.orZero(),
                bonus = model.loyaltyStatus?.stamps?.count,
                familyMembers = null,
                screenName = screenName
            )
        }

        is PrimaryCard -> {
            CardState(
                cardTitle = model.levelLabel,
                cardType = LoyaltyCardType.PRIMARY,
                level = model.loyaltyStatus?.bonuses?.count.orZero(),
                bonus = model.loyaltyStatus?.stamps?.count,
                familyMembers = model.familyMembersCount,
                screenName = screenName
            )
        }

        else -> null
    }
}

/** This file's mappers as the one object the view models and mappers hold: a card's open event ([map]) and an icon ([toDomain]). */
class ModelMappersKt {
    fun map(model: LoyaltyCardUiModel, screenName: String): CardState? = toScreenModel(model, screenName)

    fun toDomain(source: Icon): IconUiModel = app.deeplink.toDomain(source)
}
