/*
 * A horizontal layout manager for offer cards that gives a lone card a fixed width and centres it.
 * With any other item count it uses the standard linear layout.
 */
package ru.av.widgets.carousel.offers

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.av.vkusomania.R

class OfferCardsLayoutManager(val context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

	override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
		if (itemCount == 1) {
			// Every attached view is scrapped so the single card is laid out from scratch on each
			// pass.
			detachAndScrapAttachedViews(recycler)//clear all views

			val child = recycler.getViewForPosition(0)
			addView(child)
			calculateItemDecorationsForChild(child, Rect())

			child.layoutParams =
				(child.layoutParams as RecyclerView.LayoutParams).apply {
					// The width is replaced before measuring, so the measure uses the fixed
					// single-card dimension instead of the item's own width.
					width = context.resources.getDimensionPixelSize(R.dimen.offer_card_single_width)
				}

			measureChildWithMargins(child, 0, 0)

			// Centres the card: a 1080 px wide list and a 600 px decorated card give a left edge
			// of 240.
			val viewLeft = (width - getDecoratedMeasuredWidth(child)) / 2

			// The card sits at the top edge, and its height is its decorated measured height.
			layoutDecoratedWithMargins(
				child,
				viewLeft, 0,
				viewLeft + getDecoratedMeasuredWidth(child), getDecoratedMeasuredHeight(child)
			)

		} else super.onLayoutChildren(recycler, state)
	}
}
