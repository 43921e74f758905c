/*
 * Routes the back key of the bottom sheet dialog to the deepest visible fragment that implements
 * FragmentHostContract, starting the search at the owner dialog fragment. Only the key release is
 * handled; the press and every other key return false, so the dialog keeps its default handling.
 */
package bottomsheet

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

internal class BottomSheetKeyListener(private val owner: BaseBottomSheetDialog) :
	DialogInterface.OnKeyListener {

	override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
			var currentFragment: Fragment? = owner
			var resultFragment: FragmentHostContract? = null

			// Walks down the last visible child fragments; the deepest back handler wins
			while (currentFragment != null) {
				if (currentFragment is FragmentHostContract) resultFragment = currentFragment
				currentFragment = currentFragment.childFragmentManager.fragments
					.lastOrNull { it.isVisible }
			}

			// With no host in the chain this returns false; otherwise the host's own onBackPressed
			// result decides whether the event is consumed.
			return resultFragment?.onBackPressed() ?: false
		}

		return false
	}
}
