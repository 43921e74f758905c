package ru.av.widgets.alert

import app.events2.Action2

/** What a message screen hands to its caller's handler. */
sealed class FromAlertEvents : Action2 {
    /** The positive button was tapped. */
    object PositiveClick : FromAlertEvents()

    /** A link of the description was tapped. */
    object ContactWithUs : FromAlertEvents()
}
