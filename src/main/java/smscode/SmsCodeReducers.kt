package smscode

import app.timing.ListParams

/** The code step's phone, the one its code was sent to (the merged reducers' phone kind). */
class PhoneStateReducer(private val phone: String) : (SmsRequestState) -> SmsRequestState {
    override fun invoke(state: SmsRequestState) = state.copyWith(phone = phone)
}

/** The code typed: an error shown stays only while the code is empty. */
class CodeStateReducer(private val action: CodeChanged) : (SmsRequestState) -> SmsRequestState {
    override fun invoke(state: SmsRequestState) =
        state.copyWith(code = action.code, error = if (action.code.isEmpty()) state.error else null)
}

/**
 * A refused request or code: its message shows and the loading ends; kind 2 (the code's request or check) also
 * empties the code, to be typed again; kind 3 (the countdown) keeps it.
 */
class ErrorStateReducer(private val kind: Int, private val error: Throwable) : (SmsRequestState) -> SmsRequestState {
    override fun invoke(state: SmsRequestState) =
        state.copyWith(error = error.message, isLoading = false, code = if (kind == 2) "" else state.code)
}

/**
 * A countdown's value: a new code may not be asked for while seconds are left. A countdown that starts ends the loading of
 * the ask that started it; its later ticks leave the loading (of a code being checked) as it is.
 */
class TimerStateReducer(private val time: ListParams) : (SmsRequestState) -> SmsRequestState {
    override fun invoke(state: SmsRequestState): SmsRequestState {
        val loaded = if (state is RequestSmsPermitted && time.secondsLeft > 0) state.copyWith(isLoading = false) else state
        return if (time.secondsLeft > 0) loaded.toRequestSmsRestricted(time.secondsLeft.toInt(), time.text) else loaded.toRequestSmsPermitted()
    }
}

/** The code step's state changes that take no value. */
object SmsCodeStateUpdaters {
    /** A new code is asked for. */
    val LOADING: (SmsRequestState) -> SmsRequestState = { it.copyWith(isLoading = true, error = null) }

    /** The ask failed: the loading ends. */
    val EMPTY: (SmsRequestState) -> SmsRequestState = { it.copyWith(isLoading = false) }

    /** The code is being checked: the last error goes. */
    val ERROR: (SmsRequestState) -> SmsRequestState = { it.copyWith(isLoading = true, error = null) }
}
