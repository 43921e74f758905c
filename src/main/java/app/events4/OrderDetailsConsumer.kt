/*
 * Serves as one callback type for the order details view model, with kind picking what accept does
 * with the incoming value. Kind 0 wraps content into a reducer, kind 1 applies an updated order
 * model, kind 2 reports an error, and any other kind reacts to a store worker result. Each branch
 * casts t to the type it expects, so a value of another type throws ClassCastException.
 */
package app.events4

import anniversary.details.StateReducer
import app.disposables.DisposableUtils
import app.none.CallStoreWorkerFailure
import app.none.CallStoreWorkerSuccess
import app.none.NoneValue
import app.none.StoreWorkerResult
import app.order.ui.OrderDetailsUiModel
import app.updates.StateUpdater
import bonus.account.ContentItemWrapper
import eh.e_2
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel

// kind selects which of the view model's callbacks this instance performs
class OrderDetailsConsumer(
        val viewModel: OrderDetailsFragmentViewModel,
        val kind: Int,
) : e_2<Any> {

    override fun accept(t: Any) {
        when (kind) {
            0 -> with(viewModel) {
                val result = t as ContentItemWrapper
                addListener(StateReducer(result, 14))
            }
            1 -> with(viewModel) {
                val orderDetailsUiModel = t as OrderDetailsUiModel
                removeListener(StateUpdater(12, this, orderDetailsUiModel))
                // Once the order is finished, the polling subscription is disposed; a null
                // pollingDisposable is skipped.
                if (orderDetailsUiModel.isFinished) {
                    pollingDisposable?.let(DisposableUtils::dispose)
                }
            }
            2 -> with(viewModel) {
                val throwable = t as Throwable
                errorHandler.report(throwable, this::showErrorDialog)
            }
            else -> with(viewModel) {
                val it = t as StoreWorkerResult
                // Failure and NoneValue pass ViewModelAction kinds 1 and 2, whose onState marks
                // CustomerInStoreItem rows with the error or the success notification text.
                when (it) {
                    is CallStoreWorkerSuccess -> {
                        removeListener(StateUpdater(13, this, it))
                        if (it.isOrderDetailedActionClicked) {
                            emitEffect(PaymentEffect)
                        }
                    }
                    is CallStoreWorkerFailure -> removeListener(ViewModelAction(this, 1))
                    is NoneValue -> removeListener(ViewModelAction(this, 2))
                }
            }
        }
    }
}
