package bottomsheet

/** A screen inside a sheet that handles the back key itself: true when it did. */
interface FragmentHostContract {
    fun onBackPressed(): Boolean
}
