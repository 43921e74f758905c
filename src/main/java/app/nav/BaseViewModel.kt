package app.nav

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    /** The subscriptions the view model keeps until it is cleared, made on first use. */
    @JvmField
    val delegate = lazy { CompositeDisposable() }

    /**
     * This is final so subclasses can't skip clearing registered actions. It creates the
     * dispatcher if nothing else did.
     */
    public final override fun onCleared() {
        actionDispatcher().clear()
    }

    /** Keeps [action] until the view model is cleared. */
    fun addAction(action: Disposable) {
        actionDispatcher().add(action)
    }

    /** Keeps this subscription until the view model is cleared (the view models' name for [addAction]). */
    fun Disposable.trackDisposable() = addAction(this)

    fun removeAction(action: Disposable) {
        actionDispatcher().remove(action)
    }

    fun actionDispatcher(): CompositeDisposable = delegate.value

    /** The view models' other names for the same subscriptions: [addAction], [removeAction], [actionDispatcher]. */
    fun addDisposable(disposable: Disposable) = addAction(disposable)

    fun removeDisposable(disposable: Disposable) = removeAction(disposable)

    val compositeDisposable: CompositeDisposable get() = actionDispatcher()
}
