package app.notification.state

import app.events2.Action2

/** What the in-store notification's buttons hand to [SelvoDorViewModel], in the order its click listener numbers them. */
sealed class SelvoDorAction : Action2 {
    object Refresh : SelvoDorAction()
    object Dismiss : SelvoDorAction()
    object BackClicked : SelvoDorAction()
}

/** `SelvoDorClickListener`'s names for the three actions (its kinds 0, 1 and the rest). */
typealias PrimaryAction = SelvoDorAction.Refresh
typealias SecondaryAction = SelvoDorAction.Dismiss
typealias TertiaryAction = SelvoDorAction.BackClicked
