package app.nav

import androidx.lifecycle.ViewModel
import app.action.Action
import app.action.ActionDispatcher
import app.registry.FactoryLambda

abstract class BaseViewModel : ViewModel() {

    @JvmField
    val delegate = lazy(FactoryLambda.actionDispatcherFactory)

    /**
     * This is final so subclasses can't skip clearing registered actions. It creates the
     * dispatcher if nothing else did.
     */
    public final override fun onCleared() {
        actionDispatcher().clear()
    }

    fun Action.addAction() {
        actionDispatcher().add(this)
    }

    fun Action.removeAction() {
        actionDispatcher().remove(this)
    }

    fun actionDispatcher(): ActionDispatcher = delegate.value as ActionDispatcher
}
