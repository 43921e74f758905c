/*
 * Parcelable state for picking a main card, holding the primary, family, selected and all cards,
 * plus a transfer-bonuses flag.
 */
package ui.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import loyalty.card.Card

@Parcelize
data class MainCardPickFragmentUiModel(
    val primaryCard: Card,
    val familyCard: Card,
    val allCards: List<Card>,
    val selectedCard: Card,
    val transferBonuses: Boolean,
) : Parcelable
