package ru.av.widgets.loyaltycard.card

import app.events2.Action2

/** The tab screens that a tap on the loyalty card's barcode opens. */
enum class MainNavigation { QR_LOYALTY_SCREEN, QR_FAMILY_LOYALTY_SCREEN }

/** The card's gestures that are only reported to analytics. */
enum class CardScreenAction { LONG_PRESS_GUEST_CARD, LONG_PRESS_CLIENT_CARD }

/** A tap on the barcode: open [to] in the current tab. */
data class NavigateInTab(val to: MainNavigation) : Action2

/** A long press on the barcode, for analytics. */
data class Analytics(val action: CardScreenAction) : Action2

/** A tap on the barcode of a card shown with back navigation: leave the screen. */
object Back : Action2

/** A tap on a card that opens nothing. */
object NoAction : Action2
