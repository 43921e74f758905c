/*
 * Base for dialog fragments. It keeps the attached context for balloon messages, supplies injected
 * view and file helpers, and provides a main-thread coroutine scope that is cancelled when the
 * view is destroyed.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import androidx.fragment.app.DialogFragment
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.utils.Balloon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

abstract class BaseDialogFragment : DialogFragment() {
    lateinit var dialogContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialogContext = context
    }

    /**
     * This scope is created once per instance and never recreated, so coroutines launched on it
     * after onDestroyView will not run.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    val viewFabric: ViewFabric by inject()
    val fileUtils: FileUtils by inject()

    override fun onDestroyView() {
        super.onDestroyView()
        coroutineScope.cancel()
    }

    open fun showToast(message: String?) {
        message?.let { Balloon.show(dialogContext, it) }
    }

}
