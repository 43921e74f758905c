/*
 * Framework view model that forwards the store, effect registration and event handling to the
 * wrapped SmsCodeBaseViewModel, which it also hands to addAction when it is created.
 */
package smscode

import app.events2.EventHandler
import app.module.Effect
import app.module.Registrar
import app.nav.BaseViewModel
import app.store3.LifecycleHolder

class SmsCodeViewModelDelegate(
    val viewModelDelegate: SmsCodeBaseViewModel
) : BaseViewModel(), LifecycleHolder<SmsRequestState> by viewModelDelegate, Registrar<Effect> by viewModelDelegate,
    EventHandler by viewModelDelegate {

    init {
        addAction(viewModelDelegate)
    }
}
