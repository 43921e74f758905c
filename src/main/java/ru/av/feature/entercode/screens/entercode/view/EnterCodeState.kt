package ru.av.feature.entercode.screens.entercode.view

import ru.av.widgets.countdown.CountdownState
import sms.SmsData

/** The code screen: the phone the code went to, the code typed, the requests running and the resend countdown. */
data class EnterCodeState(
    val sessionData: SmsData,
    val code: String = "",
    val applyRequestLoading: Boolean = false,
    val error: String? = null,
    val sendSmsLoading: Boolean = false,
    val countdownState: CountdownState = CountdownState(0),
)

/** The code screen's one-off effects. */
sealed class EnterCodeEffect {
    data class ShowSnackbar(val message: String) : EnterCodeEffect()
    object Zen : EnterCodeEffect()
}
