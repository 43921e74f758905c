package entercode

import app.events2.Action2
import sms.SmsData
import sms.SmsPurpose

/** What the code screen sends its view model: [Shared] from its views and arguments, [Internal] its own clicks. */
sealed class EnterCodeAction : Action2 {
    sealed class Shared : EnterCodeAction() {
        data class CodeChanged(val code: String) : Shared()
        data class ApplyArguments(val smsData: SmsData) : Shared()
    }

    sealed class Internal : EnterCodeAction() {
        object ApplyClick : Internal()
        data class ResendSmsCode(val purpose: SmsPurpose) : Internal()
    }
}
