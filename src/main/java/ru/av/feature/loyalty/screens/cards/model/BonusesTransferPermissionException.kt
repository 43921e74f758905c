/*
 * Exception that carries the BonusItem it concerns, with a fixed message.
 */
package ru.av.feature.loyalty.screens.cards.model

import app.bonuses.BonusItem

class BonusesTransferPermissionException(
    val bonusItem: BonusItem,
) : Exception("Требуется заполнение профиля")
