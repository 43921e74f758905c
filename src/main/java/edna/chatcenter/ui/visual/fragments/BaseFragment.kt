/*
 * Base for fragments that detects the soft keyboard showing and hiding from global layout changes
 * and reports it through onScreenSizeChanged after a debounce. The layout listener is added to the
 * root view's tree observer in onStart and removed in onStop. The main-thread scope used for the
 * debounce is cancelled in onDestroyView and replaced in onViewCreated, and injected file and UI
 * mode helpers are exposed to subclasses.
 */
package edna.chatcenter.ui.visual.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.utils.UiFileUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The scope is cancelled in onDestroyView and made anew in onViewCreated.
 */
abstract class BaseFragment(
    var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : Fragment() {

    private var keyboardListenersAttached = false
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isKeyboardVisible = false

    /**
     * The current view is read on each access and kept only weakly.
     */
    private val currentView: WeakReference<View?> get() = WeakReference(view)

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineScope.cancel()
    }

    /**
     * Called when the size of the window changes,
     * for example, when the keyboard appearing
     */
    open fun onScreenSizeChanged() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!coroutineScope.isActive) {
            coroutineScope = CoroutineScope(Dispatchers.Main)
        }
    }

    override fun onStart() {
        super.onStart()
        attachKeyboardListeners()
    }

    override fun onStop() {
        super.onStop()
        detachKeyboardListeners()
    }

    private fun attachKeyboardListeners() {
        // The flag stops a repeated onStart without an onStop from adding a duplicate listener.
        if (keyboardListenersAttached) {
            return
        }
        initKeyboardListenerField {
            onKeyboardChange()
        }

        currentView.get()?.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardListenersAttached = true
    }


    private fun detachKeyboardListeners() {
        // If the view is already gone, removal from the observer is skipped and the listener is
        // only dropped from the field.
        currentView.get()?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        keyboardLayoutListener = null
        keyboardListenersAttached = false
    }

    private fun initKeyboardListenerField(callback: () -> Unit) {
        keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener(callback)

    }

    private fun onKeyboardChange() {
        val r = Rect()
        currentView.get()?.rootView?.getWindowVisibleDisplayFrame(r)
        // For example, a root height of 2000 and a visible bottom of 1400 give a difference of
        // 600, which is above 300 (15%), so the keyboard counts as shown.
        val heightDiff = (currentView.get()?.rootView?.height ?: 0) - r.bottom
        if (heightDiff > (currentView.get()?.rootView?.height ?: 0) * 0.15) {
            isKeyboardVisible = true
            onScreenSizeChangedDebounced()
        } else {
            // Hiding is reported only on the change from visible to hidden, but every layout pass
            // above the threshold reports showing, and the debounce collapses those reports.
            if (isKeyboardVisible) {
                isKeyboardVisible = false
                onScreenSizeChangedDebounced()
            }
        }
    }

    private var onScreenSizeChangedJob: Job? = null
    private fun onScreenSizeChangedDebounced() {
        // Each call cancels the pending job and restarts the 500 ms wait, so only the last change
        // in a burst reaches onScreenSizeChanged.
        onScreenSizeChangedJob?.cancel()
        onScreenSizeChangedJob = coroutineScope.launch {
            delay(500)
            if (isActive) {
                onScreenSizeChanged()
            }
        }
    }

    internal val fileUtils: FileUtils by inject()
    internal val uiFileUtils: UiFileUtils by inject()
    internal val uiModeProvider: UiModeProvider by inject()
}
