/*
 * Packs many small deferred actions into one Runnable. An integer type fixed at construction picks
 * the branch that run() takes, and target and obj are cast to whatever that branch needs. The
 * branches forward values or errors to observers and single consumers, schedule a task, resume
 * coroutine tasks, drain a task queue in bounded batches, complete a select clause, and drive
 * several fragment and web view actions. A type that does not match its arguments fails with a
 * ClassCastException only when run() executes, not when the object is built.
 */
package rx.operators

import android.net.Uri
import android.webkit.WebView
import app.coroutines.fold.LimitedTaskRunner
import app.map.Padding
import app.payment3.CardsListBinding
import app.payment3.CardsListData
import app.tutorial.TutorialBuilder
import app.ui.CardsListFragment
import app.ui.events.LambdaDispatcher
import concurrent.zip.SingleDelivery
import coroutines.CancellableTask
import coroutines.CoroutineExceptionReporter
import coroutines.PaymentStep
import delays.DelayObserver
import delays.DelayedObservable
import emitters.EmitterUtils
import flows.DebouncedObservable
import flows.DeferredSource
import flows.SourceObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import main.handler.HandlerDispatcher
import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.feature.storelocator.screens.map.view.StoreLocatorMapFragment
import selects.Clause
import selects.Selector
import tasks.ScheduledTask
import tasks.TaskHolder
import tasks.TaskOwner
import tasks.TaskScheduler

internal class DispatchRunnable : Runnable {

    /**
     * Selects the branch of run(). Any value without a numbered case falls through to the web view
     * branch.
     */
    private val type: Int

    private val target: Any
    /**
     * Mutable because the queue-draining branch overwrites it with each next task before running
     * it or re-dispatching this same object.
     */
    internal var obj: Any

    /**
     * Both constructors store the same three fields and differ only in argument order, so each
     * caller must pass its arguments in the order it picked.
     */
    constructor(obj: Any, target: Any, type: Int) {
        this.type = type
        this.target = target
        this.obj = obj
    }

    constructor(type: Int, target: Any, obj: Any) {
        this.type = type
        this.target = target
        this.obj = obj
    }

    override fun run() {
        when (type) {
            0 -> (target as QuestionnairePresenter).observer.onNext(obj)
            1 -> (target as DeferredSource).subscribe(obj as SourceObserver)
            2 -> ((target as DelayedObservable).source as DebouncedObservable).subscribe(obj as DelayObserver)
            3 -> (target as SingleDelivery).downstream.onError(obj as Throwable)
            4 -> (target as SingleDelivery).downstream.onSuccess(obj)
            5 -> {
                val task = obj as ScheduledTask
                val resource = task.resource
                val disposable = (target as TaskScheduler).schedule(task)
                EmitterUtils.replace(resource, disposable)
            }
            6 -> {
                obj as TaskHolder
                target as TaskOwner
                throw NullPointerException()
            }
            7 -> (target as CancellableTask).resumeWithoutDispatch(Unit, obj as PaymentStep)
            8 -> (obj as CancellableTask).resumeWithoutDispatch(Unit, target as HandlerDispatcher)
            9 -> {
                // Run queued tasks; after 16 in a row, hand back to the dispatcher if it needs dispatching.
                var i = 0
                var queue: LimitedTaskRunner
                do {
                    try {
                        (obj as Runnable).run()
                    } catch (exception: Throwable) {
                        // A failing task is reported against an empty context, and the loop
                        // carries on with the next task instead of stopping.
                        CoroutineExceptionReporter.report(EmptyCoroutineContext, exception)
                    }

                    queue = target as LimitedTaskRunner
                    // Returns as soon as the queue yields no task, so this runnable ends without
                    // re-dispatching. Otherwise obj now holds the next task.
                    obj = queue.obtainNextTask() ?: return
                } while (++i < 16 || !queue.dispatcher.isDispatchNeeded())
                // Re-posts this same runnable, so the remaining tasks continue in a later dispatch
                // and other work on the dispatcher gets a turn.
                queue.dispatcher.dispatch(queue, this)
                return
            }
            10 -> {
                (obj as Selector).complete(target as Clause, Unit)
            }
            11 -> {
                ((obj as CardsListFragment).binding as CardsListBinding).recyclerView
                    .smoothScrollToPosition((target as CardsListData).selectedCardPosition)
            }
            // The failure is resumed through the intercepted continuation, so it goes through the
            // continuation's interceptor rather than being resumed directly.
            12 -> (obj as Continuation<Any?>).intercepted().resumeWith(Result.failure(target as Exception))
            13 -> (obj as FeedFragment).run {
                val f = TutorialBuilder(requireActivity(), this.tutorialActionProcessor)
                f.setItems(target as List<*>)
                val tutorial = f.build()
                tutorial.show()
                viewStateFactory = tutorial
            }
            14 -> (target as StoreLocatorMapFragment).requireMapController.run {
                val padding = Padding(
                    350f,
                    350f,
                    700f,
                    350f
                )
                this.padding = padding
                updateFocusRect()
            }
            else -> {
                ((obj as LambdaDispatcher).target as WebView).loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode((target as Uri).toString()))
            }
        }
    }
}
