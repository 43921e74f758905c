package lifecycleaction

import androidx.fragment.app.Fragment

/** Hands out the fragment it was made for, when it is asked for it. */
class FragmentLifecycleAction(private val fragment: () -> Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment()
}
