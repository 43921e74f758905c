/*
 * Checks the viewBinding property delegate with a binding class that only wraps a view. In a
 * fragment, the delegate builds the binding from the fragment's view on first read and keeps it
 * while that view lives. When a detach destroys the view, the binding goes to the teardown
 * callback, and re-attaching builds a new binding for the new view. In a view holder, the delegate
 * binds itemView and returns the same binding on every read.
 */
package ru.av.core.viewbindingpropertydelegate

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A screen's binding belongs to the view it was made from; a row's binds its item view once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingPropertyTest {

    /**
     * Minimal ViewBinding whose root is the view its factory got, so the tests can compare roots
     * by identity.
     */
    class RootBinding(private val view: View) : ViewBinding {
        override fun getRoot(): View = view
    }

    class ScreenFragment : Fragment() {
        /**
         * Collects, in order, each binding the delegate passes to the teardown callback.
         */
        val destroyed = ArrayList<RootBinding>()
        /**
         * ::RootBinding is the factory taking the view; the lambda is the callback run for each
         * binding whose view is destroyed.
         */
        val binding by viewBinding(::RootBinding) { destroyed += it }

        /**
         * A bare FrameLayout gives the fragment a real view without a layout resource.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * No teardown callback here; the binding lives as long as the holder.
         */
        val binding by viewBinding(::RootBinding)
    }

    @Test
    fun fragmentBindingIsMadeAgainForANewView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        val manager = activity.supportFragmentManager
        // commitNow runs the transaction synchronously, so the view exists on the next line.
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)
        // A second read returns the cached binding, not a new one.
        assertSame(first, fragment.binding)

        // Detach destroys the fragment's view but keeps the fragment, so the callback should have
        // received the first binding exactly once.
        manager.beginTransaction().detach(fragment).commitNow()
        assertEquals(listOf(first), fragment.destroyed)
        // Attach creates a fresh view through onCreateView.
        manager.beginTransaction().attach(fragment).commitNow()
        val second = fragment.binding
        // The binding is not carried over from the destroyed view.
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }

    @Test
    fun rowBindingIsItsItemView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity serves only as a Context for the FrameLayout.
        val holder = RowHolder(FrameLayout(activity))
        assertSame(holder.itemView, holder.binding.root)
        assertSame(holder.binding, holder.binding)
    }
}
