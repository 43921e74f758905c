/*
 * Action carrying the phone number that starts the SMS code flow.
 */
package smscode

import app.phone2.PhoneNumber

data class ApplyArguments(val requestSmsCodeData: PhoneNumber) : SmsCodeAction()
