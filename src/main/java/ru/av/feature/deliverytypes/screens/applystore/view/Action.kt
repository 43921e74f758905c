package ru.av.feature.deliverytypes.screens.applystore.view

import app.events2.Action2

/** The apply-store panel's own actions. */
sealed class Action : Action2 {
    sealed class Submit : Action() {
        /** The apply button. */
        object ClickSubmit : Submit()
    }
}
