/*
 * Function reference whose behavior depends on id. With id 0 it wraps a feed Flowable with the
 * delivery widget state from the view model's interactor. With any other id it logs the given
 * Throwable through the receiver Logger.
 */
package app.main.actions

import combiners.StateCombiner
import io.reactivex.rxjava3.core.Flowable
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import logging.Logger

// Bound reference to Logger.e for kinds 1 to 3, to MainFeedViewModel.observeDeliveryWidgetState otherwise
internal class WidgetFunctionRef(receiver : Any?, val id : Int)
  : FunctionReferenceImpl(1, receiver, if (id in 1..3) Logger::class.java else MainFeedViewModel::class.java, if (id in 1..3) "e" else "observeDeliveryWidgetState", if (id in 1..3) "e(Ljava/lang/Throwable;)V" else "observeDeliveryWidgetState(Lio/reactivex/rxjava3/core/Flowable;)Lio/reactivex/rxjava3/core/Flowable;", 0), Function1<Any?, Any?>{
    override fun invoke(p0 : Any?) : Any?{
      if ((id == 0)){
        val viewModel = this.receiver as MainFeedViewModel
        val interactor = viewModel.deliveryWidgetInteractor
        // The widget state merges the interactor's source and update streams. Like any
        // combineLatest, it emits only after both have emitted at least once.
        val widgetState = Flowable.combineLatest(interactor.source.observe(), interactor.updates, StateCombiner(interactor, 8))
        // Each emission of the input feed stream is paired with the latest widget state through
        // the view model's combiner.
        return Flowable.combineLatest(p0 as Flowable<*>, widgetState, StateCombiner(viewModel, 9))
      }
      else {
        (this.receiver as Logger).e(p0 as Throwable)
        return Unit
      }
    }
  }
