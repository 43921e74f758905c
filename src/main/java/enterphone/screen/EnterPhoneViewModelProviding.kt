package enterphone.screen

import app.phone.PhoneViewModel

/** Gives the phone entry screen its view model. */
interface EnterPhoneViewModelProviding {
    fun provide(): PhoneViewModel
}
