package stateprovider

import androidx.lifecycle.LiveData
import ru.av.feature.auth.screens.enterphone.presentation.EnterPhoneState

/** The phone entry screen's state as its fragment observes it. */
interface StateProvider {
    fun state(): LiveData<EnterPhoneState>
}
