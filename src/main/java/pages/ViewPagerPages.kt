package pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment of the page shown, from the manager its FragmentStateAdapter adds pages to: the adapter tags each page
 * "f" and its item id. Null without an adapter or before the page is added.
 */
fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    val itemId = adapter?.takeIf { currentItem < it.itemCount }?.getItemId(currentItem) ?: return null
    return fragmentManager.findFragmentByTag("f$itemId")
}
