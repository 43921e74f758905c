package app.cardtype

import anniversary.details.StateReducer
import bonus.account.ContentItemWrapper
import app.checkout3.DispatchLambda
import delivery.timeslots.view.FactoryLambda
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Consumer

internal class ViewModelHandler(private val viewModel: CardTypesViewModel, private val kind: Int) :
    Consumer<Any?> {

    override fun accept(obj: Any?) {
        // kind selects the role: 0 handles theme level updates, 1 handles bonus account values,
        // and any other value treats obj as a Throwable. A mismatched type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val wrapper = obj as ContentItemWrapper
                viewModel.addListener(
                    StateReducer(
                        wrapper,
                        10
                    )
                )
            }

            1 -> {
                val valueBox = obj as ValueBox
                viewModel.addListener(DispatchLambda(16, valueBox, viewModel))
            }

            else -> viewModel.errorHandler.showError(obj as Throwable, FactoryLambda(viewModel, 9))
        }
    }
}
