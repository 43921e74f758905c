/*
 * RecyclerView that releases its adapter while detached and carries the first visible position
 * through saved state. Detaching records the position and parks the adapter; reattaching puts the
 * adapter back. onSaveInstanceState bundles that position with the parent state.
 * onRestoreInstanceState scrolls a LinearLayoutManager back to it, then passes the parent state
 * on. Only vertical scroll deltas are forwarded to onScrolledListener.
 */
package ru.av.core.presentation.recyclerview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.core.os.bundleOf

import adapter.OnScrolledListener

class AvRecyclerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

  var onScrolledListener: OnScrolledListener? = null

  //region RecyclerView
  private var savedAdapter: Adapter<*>? = null
  private var savedFirstVisiblePosition: Int? = null
  //endregion

  //region View
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    savedAdapter?.also(::setAdapter)
  }

  override fun onDetachedFromWindow() {
    (layoutManager as? LinearLayoutManager).also {
      // Read before the adapter is cleared below; null when the layout manager is not a
      // LinearLayoutManager.
      savedFirstVisiblePosition = it?.findFirstVisibleItemPosition()
    }
    super.onDetachedFromWindow()
    savedAdapter = adapter
    adapter = null
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    val bundleState = state as? Bundle
    var superState: Parcelable? = state
    if (bundleState != null) {
      // A missing or null position reads back as NO_POSITION and is skipped.
      bundleState.getInt(KEY_FIRST_VISIBLE_ITEM_POSITION, NO_POSITION).takeIf { it != NO_POSITION }
        ?.let { (layoutManager as? LinearLayoutManager)?.scrollToPosition(it) }
      bundleState.getParcelable<Parcelable>(KEY_SUPER)?.let { superState = it }
    }
    super.onRestoreInstanceState(superState)
  }

  override fun onSaveInstanceState(): Parcelable? = bundleOf(
    KEY_FIRST_VISIBLE_ITEM_POSITION to savedFirstVisiblePosition,
    KEY_SUPER to super.onSaveInstanceState()
  ).also {
    // Cleared so the position is saved only once after a detach; later saves store null.
    savedFirstVisiblePosition = null
  }
  //endregion

  //region RecyclerView
  override fun onScrolled(dx: Int, dy: Int) {
    super.onScrolled(dx, dy)
    onScrolledListener?.onScrolled(dy)
  }
  //endregion

  private companion object {
    const val KEY_FIRST_VISIBLE_ITEM_POSITION = "KEY_FIRST_VISIBLE_ITEM_POSITION"
    const val KEY_SUPER = "KEY_SUPER"
  }
}
