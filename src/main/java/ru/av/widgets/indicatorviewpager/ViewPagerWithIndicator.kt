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

import ru.av.vkusomania.R

import roulette3.ChangeNotifier

import views.innerView

class ViewPagerWithIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        const val defaultPosition = 0
    }

    var indicatorVisibility: Boolean = true
        set(value) {
            field = value
            (binding.firstChild as TabLayout).visibility = if (value) View.VISIBLE else View.GONE
        }

    private val binding: ZeroStateBinding

    val currentPosition: Int
        get() = (binding.secondChild as ViewPager2).currentItem

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            // Each assignment, including null, rebinds the pager and attaches a new ChangeNotifier
            // to the same tab layout.
            val pager = binding.secondChild as ViewPager2
            pager.adapter = value
            (pager.innerView() as RecyclerView).isNestedScrollingEnabled = false
            ChangeNotifier(binding.firstChild as TabLayout, pager) { _, _ -> }.attach()
        }

    /**
     * 0 when no adapter is set.
     */
    val itemsCount: Int
        get() = adapter?.itemCount ?: 0

    val viewPager: ViewPager2
        get() = binding.secondChild as ViewPager2

    init {
        // Inflated with attachToRoot false, so the layout params come from this parent while the
        // view is added explicitly on the next line.
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager_with_indicator, this, false)
        addView(view)
        // The layout must contain both children. A missing one fails construction, and the message
        // names the missing resource id.
        val tabLayout: TabLayout = ViewBindings.findChildViewById<android.view.View>(view, R.id.pageIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pageIndicator))
        val pager: ViewPager2 = ViewBindings.findChildViewById<android.view.View>(view, R.id.viewPager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager))
        // firstChild holds the TabLayout and secondChild the ViewPager2. The casts in the getters
        // and setters rely on this order.
        this.binding = ZeroStateBinding(view as FrameLayout, tabLayout, pager, 17)
    }

}
