package bonus.account

import java.io.Serializable

/** The head of the user's bonus account: its points (-1 when unknown) and whether the card programme is taken up. */
data class CardsHeader(
    val cardResourceId: Int,
    val cardProgramCompleted: Boolean,
) : Serializable
