package ru.av.feature.aboutapp.screens.aboutapp.presentation

import app.events2.Action2

/** The About screen's actions: leave the screen, copy the app and device description. */
sealed class AboutAppAction : Action2 {
    data object Back : AboutAppAction()
    data object Copy : AboutAppAction()
}
