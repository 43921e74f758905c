package ru.av.feature.auth.screens.enterphone.presentation

import app.module.Effect

/** The phone entry screen's one-off effects. */
sealed class EnterPhoneEffect : Effect {
    data class ShowError(val message: String?) : EnterPhoneEffect()
}
