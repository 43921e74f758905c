package app.notification.state

import app.events2.Action2

/** What the in-store notification's buttons hand to [CustomerInStoreViewModel], in the order its click listener numbers them. */
sealed class CustomerInStoreAction : Action2 {
    object Refresh : CustomerInStoreAction()
    object Dismiss : CustomerInStoreAction()
    object BackClicked : CustomerInStoreAction()
}

/** `CustomerInStoreClickListener`'s names for the three actions (its kinds 0, 1 and the rest). */
typealias PrimaryAction = CustomerInStoreAction.Refresh
typealias SecondaryAction = CustomerInStoreAction.Dismiss
typealias TertiaryAction = CustomerInStoreAction.BackClicked
