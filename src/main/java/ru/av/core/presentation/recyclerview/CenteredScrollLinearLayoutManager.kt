/*
 * Linear layout manager whose smooth scrolls go through CenteredSmoothScroller instead of the
 * default scroller. The one-argument constructor makes it horizontal and not reversed; the
 * four-argument one takes its settings from XML attributes.
 */
package ru.av.core.presentation.recyclerview

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.CenteredSmoothScroller

class CenteredScrollLinearLayoutManager : LinearLayoutManager {

  //region Constructors
  constructor(context: Context): super(context, HORIZONTAL, false)
  constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(context, attributeSet, defStyleAttr, defStyleRes)
  //endregion

  //region RecyclerView
  override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
    // A new scroller is built on each call and given the target position before it starts.
    val smoothScroller: RecyclerView.SmoothScroller = CenteredSmoothScroller(recyclerView)
    smoothScroller.targetPosition = position
    startSmoothScroll(smoothScroller)
  }
  //endregion
}
