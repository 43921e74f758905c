/*
 * Handles paging stream emissions for an OrdersTabViewModel, with idx choosing the role: 0 maps
 * loading states into the state store, 1 maps a throwable to a PagingError state, 2 resubscribes
 * pages, and any other value emits Refresh. The idx 0 branch stores the latest params in
 * ordersPublisher, which the Refresh branch reads.
 */
package app.events6

import app.error3.Logger2
import app.paging.Complete
import app.paging.Data
import app.paging.LoadingState
import app.paging.PageError
import app.paging.PagingError
import app.paging.PagingParams
import app.paging.Refresh
import device.info.FragmentArgsUtil
import java.util.concurrent.TimeUnit

class PagingEventConsumer(val viewModel: OrdersTabViewModel, val idx: Int): eh.e_2<Any> {
override fun accept(value: Any) {
            when(idx){
            // Only PagingError and PageError states are logged; every state is mapped and stored.
            0-> {
            val pagingState = value as LoadingState
            val errorPagingState = when (pagingState) {
                is PagingError -> pagingState.error
                is PageError -> pagingState.error
                else -> null
            }
            if (errorPagingState != null) {
                Logger2.error(errorPagingState)
            }
            val state = viewModel.pagedStateMapper.map(pagingState)
            viewModel.stateStore.update(state)
            // Data takes its current key. Complete keeps ordersPublisher, or falls back to
            // pageRelay when that is null. Any other state leaves the value null, which clears
            // ordersPublisher.
            var  actionsPagingParams: PagingParams? = null
            if (pagingState is Data<*>) {
                actionsPagingParams = pagingState.currentKey as PagingParams
            }
            if (pagingState is Complete) {
                actionsPagingParams = viewModel.ordersPublisher
                if (actionsPagingParams == null) {
                    actionsPagingParams = viewModel.pageRelay
                }
            }
            viewModel.ordersPublisher = actionsPagingParams
            // The tabRouter null check allows only one timer; its consumer uses idx 3, which
            // reaches the Refresh branch.
            if (viewModel.tabRouter == null && actionsPagingParams != null) {
                // Emits a refresh tick once a minute while paging params are known
                val disposable = bh.e_2.D(1L, 1L, TimeUnit.MINUTES,
                    yh.e_2.b)
                    .O(PagingEventConsumer(viewModel, 3), gh.d_2.g, FragmentArgsUtil.onCompleteAction)
                viewModel.tabRouter = disposable
                viewModel.addAction(disposable)
            }
 }
            // The throwable is logged and shown as a PagingError state; ordersPublisher is left as
            // it was.
            1->  { val throwable = value as Throwable
            Logger2.error(throwable)
            val error = PagingError(throwable)
             val state = viewModel.pagedStateMapper.map(error)
            viewModel.stateStore.update(state)
                }
            2-> viewModel.subscribePages()
            else->{
            // Nothing is emitted while ordersPublisher is null, for example after a state that was
            // neither Data nor Complete.
            val subscription = viewModel.ordersPublisher
                if(subscription != null){val uiModel = Refresh(subscription)
               viewModel.actionRelay.emit(uiModel)
            }
                    }
  }
 }
 }
