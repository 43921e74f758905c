package ru.av.widgets.alert

import androidx.fragment.app.Fragment
import app.wrap.HandlerProvider
import app.wrap.HandlerSource
import app.wrap.HandlerWrapper
import wrap.WrapperSource

/**
 * The handler of a sheet's screen: that of the first parent fragment, then the activity, then the
 * application, that is a [HandlerProvider]; the screen hands its answer to it.
 */
class FragmentViewModelFactory(private val fragment: Fragment) : WrapperSource {
    override val value: HandlerSource
        get() {
            var current: Fragment? = fragment.parentFragment
            while (current != null) {
                if (current is HandlerProvider) return HandlerWrapper(current.handler)
                current = current.parentFragment
            }
            val host = fragment.activity as? HandlerProvider
                ?: fragment.activity?.application as? HandlerProvider
                ?: throw IllegalStateException("No HandlerProvider above ${fragment.javaClass.simpleName}")
            return HandlerWrapper(host.handler)
        }
}
