/*
 * Base fragment that ties status-bar appearance, inset padding and nav-host attachment to the
 * lifecycle. On resume, or when shown, it reapplies the light-status-bar flag. If the subclass
 * implements ChainAction, it attaches itself to the AppRouter held in nextStep, and detaches on
 * pause or hide. After the view is created it pads the top and bottom views for the system bars
 * and keyboard. It then tells a bottom-sheet child, or itself, that the view is ready.
 */
package ru.av.core.presentation.base

import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import insets.applyInsetter

import app.navigation2.AppRouter
import app.navigation2.ChainAction

import app.navigation.BottomSheetFragment

abstract class BaseFragment constructor(
  @LayoutRes layoutId: Int = 0,
  @IdRes
  private val topViewId: Int? = null,
  @IdRes
  private val bottomViewId: Int? = null,
  protected var fullscreen: Boolean = false
): Fragment(layoutId) {

  //region BaseFragment
  private var hidden: Boolean = false
  //endregion

  //region Fragment
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Stored before applySystemUiFlags runs, because that method returns early while hidden, so
    // hiding never changes the status-bar flags.
    this.hidden = hidden

    applySystemUiFlags()
    (this as? ChainAction)?.also {
      if (this.hidden) (it.nextStep as AppRouter).detachNavHost()
      else (it.nextStep as AppRouter).attachNavHost(this)
    }
  }

  override fun onPause() {
    super.onPause()
    (this as? ChainAction)?.also { (it.nextStep as AppRouter).detachNavHost() }
  }

  override fun onResume() {
    super.onResume()
    applySystemUiFlags()
    (this as? ChainAction)?.also { (it.nextStep as AppRouter).attachNavHost(this) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    run {
        val topView: View? = topViewId?.let { view.findViewById<View>(it) }
        val bottomView: View?
        if (topViewId == bottomViewId) {
          // Reached when both ids are equal, including both null, in which case topView is null
          // and nothing is padded; otherwise one view takes status-bar, navigation-bar and
          // keyboard insets together.
          topView?.applyInsetter { type(ime = true, statusBars = true, navigationBars = true) { padding() } }
        } else {
          topView?.applyInsetter { type(ime = true, statusBars = true) { padding() } }
          bottomView = bottomViewId?.let { view.findViewById<View>(it) }
          bottomView?.applyInsetter { type(ime = true, navigationBars = true) { padding() } }
        }
      }

    // The last child is only handled when it is not a BaseFragment itself
    childFragmentManager.fragments.lastOrNull()
      ?.takeUnless { it is BaseFragment }
      .let {
        // A child that is a BaseFragment was turned into null above; such a BottomSheetFragment
        // calls onViewReady from its own onViewCreated below, so it is not notified twice.
        when (it) {
          is BottomSheetFragment -> it.onViewReady()
          else -> Unit
        }
      }

    (this as? BottomSheetFragment)
      ?.onViewReady()
      ?: Unit
  }
  //endregion

  //region BaseFragment
  protected fun applySystemUiFlags() {
    if (hidden) return
    val window = activity?.window
    if (null != window) {
      if (fullscreen) {
        // Fullscreen ORs the light-status-bar bit in; the branch below ANDs with its inverse,
        // clearing only that bit and keeping every other visibility flag.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
      } else {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
      }
    }
  }
  //endregion

  /** A short toast with [message] (the screens' effects that tell the user something). */
  protected fun showToast(message: CharSequence) {
    android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
  }

  /** Puts [text] on the clipboard under [label]. */
  protected fun copyText(label: String, text: String) {
    device.info.ClipboardVibratorUtils.clipboardManager(requireContext()).setPrimaryClip(android.content.ClipData.newPlainText(label, text))
  }

  /** A short vibration, as a confirmation. */
  @Suppress("DEPRECATION")
  protected fun vibrate() {
    device.info.ClipboardVibratorUtils.vibrator(requireContext()).vibrate(VIBRATION_MILLIS)
  }

  private companion object {
    const val VIBRATION_MILLIS = 50L
  }
}
