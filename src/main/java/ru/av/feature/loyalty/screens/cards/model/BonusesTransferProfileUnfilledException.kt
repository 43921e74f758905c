/*
 * Exception holding the BonusItem it concerns and a fixed message.
 */
package ru.av.feature.loyalty.screens.cards.model

import app.bonuses.BonusItem

class BonusesTransferProfileUnfilledException(
    val bonusItem: BonusItem,
) : Exception("Заполните профиль для возможности переводить бонусы")
