/*
 * Shows a content fragment inside a Material bottom sheet dialog. newInstance sets config before
 * show. On a first start, onCreate copies the config's style, cancel, swipe and full-screen flags.
 * On a restore, the saved swipe and full-screen values are used instead. When the dialog shows, it
 * expands the sheet and attaches the key and behaviour callbacks. onViewCreated puts the content
 * into a FrameLayout and gives the sheet to any content that is a MessageListenerHost.
 * setContentFragment must be called before the view is created.
 */
package ru.av.widgets.bottomsheet.basebottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bottomsheet.BottomSheetCallback
import bottomsheet.BottomSheetConfig
import bottomsheet.BottomSheetKeyListener
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
import bottomsheet.SheetState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.av.vkusomania.R

/**
 * The shared bottom sheet: shows one screen (its content fragment) over the current one. A content
 * that is a [MessageListenerHost] gets the sheet as its [DismissHandler], so its buttons close it.
 */
open class BaseBottomSheetDialog : BottomSheetDialogFragment(), DismissHandler {

    /** The sheet's behaviour, from the arguments that ParamsBottomSheetFactory puts in. */
    val params: Lazy<SheetState> = lazy {
        // Lazy, so arguments are read on first access rather than at construction; with no PARAMS
        // entry, a default SheetState is built instead.
        arguments?.getParcelable<SheetState>(PARAMS) ?: SheetState(null, true, true, true)
    }

    /**
     * Not saved: a recreated fragment is built with the no-argument constructor and holds a
     * default config, so onCreate skips it when restoring.
     */
    var config: BottomSheetConfig = BottomSheetConfig()

    /** Without swiping, a drag snaps the sheet back to expanded. */
    var swipeEnabled: Boolean = true

    private var fullScreen: Boolean = false

    /**
     * Kept only in memory, so it is null after recreation; onViewCreated then finds the restored
     * child by id instead.
     */
    private var contentFragment: Fragment? = null

    /** Called when the user cancels the sheet (back or a tap outside), not when its content dismisses it. */
    var onCancelCallback: (() -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs only on cancel; a dismiss requested by the content never reaches this callback.
        onCancelCallback?.invoke()
    }

    fun setContentFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    fun showSheet(fragmentManager: FragmentManager, tag: String?) = show(fragmentManager, tag)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            swipeEnabled = savedInstanceState.getBoolean(SWIPE_ENABLED, swipeEnabled)
            fullScreen = savedInstanceState.getBoolean(FULL_SCREEN, fullScreen)
            // Returning early skips setStyle and isCancelable, which DialogFragment keeps in its
            // own saved state.
            return
        }
        config.styleRes?.let { setStyle(STYLE_NORMAL, it) }
        isCancelable = config.isCancelable
        swipeEnabled = config.swipeEnabled
        fullScreen = config.isFullScreen
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SWIPE_ENABLED, swipeEnabled)
        outState.putBoolean(FULL_SCREEN, fullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnKeyListener(BottomSheetKeyListener(this))
        dialog.setOnShowListener {
            // The sheet container exists only once the dialog is shown, so setup waits for this
            // listener; if the container is missing, nothing is set up.
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheet)
            if (fullScreen) {
                // MATCH_PARENT makes the sheet fill the screen's height instead of wrapping its
                // content.
                sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            }
            // With collapsing skipped, a drag down goes straight from expanded to hidden.
            behavior.skipCollapsed = true
            behavior.addBottomSheetCallback(BottomSheetCallback(dialog, this, behavior))
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.bottomSheetContent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager already holds the content, so no second copy is
        // added. commitNow makes sure the content is attached before the dismiss listener is set.
        val content = childFragmentManager.findFragmentById(R.id.bottomSheetContent) ?: contentFragment?.also {
            childFragmentManager.beginTransaction().replace(R.id.bottomSheetContent, it).commitNow()
        }
        (content as? MessageListenerHost)?.setDismissListener(this)
    }

    override fun dismiss() {
        // The isAdded check makes a dismiss after removal do nothing; the state-loss variant still
        // closes the sheet after onSaveInstanceState.
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        const val PARAMS = "ru.av.widgets.bottomsheet.basebottomsheet.PARAMS"
        private const val SWIPE_ENABLED = "ru.av.widgets.bottomsheet.basebottomsheet.SWIPE_ENABLED"
        private const val FULL_SCREEN = "ru.av.widgets.bottomsheet.basebottomsheet.FULL_SCREEN"

        /** A sheet set up by [config]: the form that AppRouter and the effect handlers open. */
        @JvmStatic
        fun newInstance(config: BottomSheetConfig): BaseBottomSheetDialog =
            BaseBottomSheetDialog().also { it.config = config }
    }
}
