package connections2

import app.dispatch3.DispatchLambda
import app.error3.Logger2
import app.search.BindingFactory
import io.reactivex.rxjava3.functions.Consumer
import ui.connections.ConnectionsFragmentWidgetUiModel

class ResultConsumer(val owner: ConnectionsViewModel, val index: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (index) {
            0 -> {
                owner.addListener(BindingFactory.defaultStateReducer)
            }
            1 -> {
                value as ConnectionsFragmentWidgetUiModel
                owner.addListener(DispatchLambda(value, 22))
            }
            else -> {
                value as Throwable
                owner.addListener(BindingFactory.connectionErrorStateReducer)
                Logger2.error(value)
            }
        }
    }
}
