package ru.av.feature.splash.screens.splash.view

import app.bravelin.ErrorType
import app.events2.Action2
import app.module.Effect
import app.update.UpdateVersionUiModel
import banner.PersistentSplashConfig

/**
 * What the splash shows: the logo, or the stored splash image valid now ([splashConfig]) once it is
 * read; the loyalty card, an update notice or the error of the start-up chain once they come.
 */
data class SplashState(
    val animateBackground: Boolean,
    val splashConfig: PersistentSplashConfig?,
    val loyaltyCard: Any? = null,
    val updateVersion: UpdateVersionUiModel? = null,
    val error: Throwable? = null,
)

/** The splash's actions: the error stub's button retries the start-up (or, for a hard update, opens the market). */
sealed class SplashAction : Action2 {
    open val errorType: ErrorType? = null

    object Retry : SplashAction()
}

/** The splash's one-off effects. */
sealed class SplashEffect : Effect {
    object FeatureSort : SplashEffect()
}
