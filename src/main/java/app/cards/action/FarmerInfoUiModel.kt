package app.cards.action

/** The cards screen's taps that carry nothing, as LoyaltyCardViewModel reads them. */
object FarmerInfoUiModel {
    /** The partner card placeholder's add button (its AdditionalOptionUiModel, as the carousel hands it on). */
    data object AddCardClicked : ActionResult()

    /** The family settings row, as its holder sends it. */
    @JvmField
    val FamilyClicked: FamilyEvent = FamilyEvents.OPEN_FAMILY_SETTINGS
}

/** The navigation bar's back arrow, as the view model reads it. */
typealias NavigationButtonToDuplicateProductUiModel = PlainFamilyEvent

/** The error stub's button, load again, as the view model reads it. */
typealias BaseQuestViewHolder = OtherFamilyEvent
