/*
 * Maps loyalty card and icon UI models into other models. The ModelMappersKt class forwards to the
 * top-level functions, and both of its map overloads reach the same code as the named functions.
 */
@file:JvmName("ModelMappersFunctions")

package app.deeplink

import app.card.CardState
import app.content.Icon
import feedui.IconUiModel
import app.loyaltycard.FamilyMemberCard
import app.loyaltycard.LoyaltyCardUiModel
import app.loyaltycard.VkusomaniaCard as PrimaryCard
import rewards.model.LoyaltyCardType

fun toDomain(source: Icon): IconUiModel {
    return IconUiModel(
        source.iconUrl,
        source.backgroundSelectedColor, source.isActive
    )
}

/**
 * Only the two card kinds produce a state; any other LoyaltyCardUiModel gives null. Bonuses
 * default to 0 when the status or bonuses are missing, while stamps stay null. A family member
 * card passes null for the family members count.
 */
fun toScreenModel(model: LoyaltyCardUiModel, screenName : String): CardState? {
    return when (model) {

        is FamilyMemberCard -> {
            CardState(
                model.levelLabel,
                LoyaltyCardType.FAMILY,
                model.loyaltyStatusUiModel?.bonuses?.count ?: 0,
                model.loyaltyStatusUiModel?.stamps?.count,
                null,
                screenName
            )
        }

        is PrimaryCard -> {
            CardState(
                model.levelLabel,
                LoyaltyCardType.PRIMARY,
                model.loyaltyStatusUiModel?.bonuses?.count ?: 0,
                model.loyaltyStatusUiModel?.stamps?.count,
                model.familyMembersCount,
                screenName
            )
        }

        else -> null
    }
}

/** This file's mappers as the one object the view models and mappers hold: a card's open event ([map]) and an icon ([toDomain]). */
class ModelMappersKt {
    fun map(model: LoyaltyCardUiModel, screenName: String): CardState? = toScreenModel(model, screenName)

    fun toDomain(source: Icon): IconUiModel = app.deeplink.toDomain(source)

    fun map(source: Icon): IconUiModel = toDomain(source)
}
