package app.screens.cards

import app.cards.args.AddCardArguments
import app.navigation2.ScreenKey
import loyalty.screens.factories.CardTypesScreen

/** The add-card screen: the partner card kinds to choose from (CardTypesScreen), each opening its card's form. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun AddCardScreen(arguments: AddCardArguments): ScreenKey = CardTypesScreen()
