/*
 * Hosts a ViewPager2 and a TabLayout page indicator inside one inflated layout, and exposes the
 * pager, its position, its adapter and the indicator's visibility. The init block finds both views
 * and keeps them in binding, and the accessors reach them by casting its fields. Assigning adapter
 * is what links the two: it swaps the pager's adapter and re-attaches a TabLayoutMediator so the
 * tabs follow the pages.
 */
package ru.av.widgets.indicatorviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.bindings.ZeroStateBinding

import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.av.vkusomania.R

class ViewPagerWithIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        const val defaultPosition = 0
    }

    /**
     * Only the setter touches the view; the initial true is never applied, so the indicator keeps
     * the layout's visibility until the first assignment.
     */
    var indicatorVisibility: Boolean = true
        set(value) {
            field = value
            (binding.subtitleView as TabLayout).visibility = if (value) View.VISIBLE else View.GONE
        }

    private val binding: ZeroStateBinding

    val currentPosition: Int
        get() = (binding.titleView as ViewPager2).currentItem

    private var mediator: TabLayoutMediator? = null

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            // Each assignment, including null, rebinds the pager and replaces the mediator
            // of the tab layout; a null adapter leaves no mediator attached.
            val pager = binding.titleView as ViewPager2
            // The old mediator is detached before the adapter changes so it stops driving the tabs
            // from the previous adapter.
            mediator?.detach()
            mediator = null
            pager.adapter = value
            (pager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
            if (value != null) {
                // The empty tab callback leaves each tab with default content, one tab per adapter
                // item.
                mediator = TabLayoutMediator(binding.subtitleView as TabLayout, pager) { _, _ -> }.also { it.attach() }
            }
        }

    /**
     * Falls back to 0 when no adapter is set.
     */
    val itemsCount: Int
        get() = adapter?.itemCount ?: 0

    val viewPager: ViewPager2
        get() = binding.titleView as ViewPager2

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager_with_indicator, this, false)
        addView(view)
        val tabLayout: TabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.pageIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pageIndicator))
        val pager: ViewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager))
        // subtitleView holds the TabLayout and titleView the ViewPager2. The casts in the getters
        // and setters rely on this order.
        this.binding = ZeroStateBinding(view as FrameLayout, tabLayout, pager, 17)
    }

}
