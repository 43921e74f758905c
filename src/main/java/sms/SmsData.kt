package sms

import app.phone2.PhoneNumber
import java.io.Serializable

/** A phone number as its digits ([value], "79161234567"). */
data class Phone(val value: String) : Serializable

/** What an SMS code is asked for; [title] heads the code screen. */
enum class SmsPurpose(val title: String) {
    AUTHORIZATION("Вход"),
}

/** The phone that a code was sent to and what for: the code screen's argument. */
class SmsData(val phoneNumber: Phone, val purpose: SmsPurpose) : PhoneNumber(phoneNumber.value)
