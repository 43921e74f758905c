/*
 * Checks BaseViewModel's subscription bookkeeping through a real ViewModelStore. Subscriptions
 * given to addAction are disposed when the store clears the view model, and removeAction disposes
 * one at once.
 */
package app.nav

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A view model keeps its subscriptions until its store clears it; a removed one is disposed at once. */
class BaseViewModelTest {

    class ScreenViewModel : BaseViewModel()

    @Test
    fun subscriptionsEndWithTheViewModel() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[ScreenViewModel::class.java]
        val events = PublishProcessor.create<Int>()
        val seen = mutableListOf<Int>()
        val kept = events.subscribe { seen.add(it) }
        val removed: Disposable = events.subscribe { seen.add(-it) }
        viewModel.addAction(kept)
        viewModel.addAction(removed)
        /**
         * Removal happens before any event, so only the kept subscriber sees 1 and seen ends as
         * [1], not [1, -1].
         */
        viewModel.removeAction(removed)
        events.onNext(1)

        /**
         * Clearing the store disposes the kept subscription, so event 2 reaches no subscriber and
         * the processor reports none left.
         */
        store.clear()
        events.onNext(2)

        assertEquals(listOf(1), seen)
        assertTrue(kept.isDisposed)
        assertTrue(removed.isDisposed)
        assertFalse(events.hasSubscribers())
    }
}
