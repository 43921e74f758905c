package common

import androidx.fragment.app.Fragment

/**
 * Reads a screen's arguments from its fragment's arguments under [key] (the lazy initialiser the
 * fragment holds them by); [kind] is the screen's. Throws when the fragment has no arguments.
 */
class ArgumentsInitializer(val kind: Int, private val fragment: Fragment, private val key: String) : () -> Any? {

    @Suppress("DEPRECATION")
    override fun invoke(): Any? = fragment.requireArguments().get(key)
}
