package ru.av.widgets.checkout

import app.events2.Action2

/** What the checkout bar ([CheckoutView]) reports: its pay button tapped. */
sealed class UserAction : Action2 {
    object PayClicked : UserAction()
}
