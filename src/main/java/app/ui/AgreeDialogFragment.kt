package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.fragment.app.viewModels

/** The bank's offer to pay in parts, which the payer reads before the screen of paying in parts: its header and terms. */
class AgreeDialogFragment : DialogFragment() {

    private val viewModel: AgreeDialogViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val offer = viewModel.offer
        return AlertDialog.Builder(requireContext())
            .setTitle(offer?.buttonBnpl?.header)
            .setMessage(offer?.buttonBnpl?.content)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "AgreeDialogFragment"
        const val ARG_PARAM1 = "offer"
    }
}

/**
 * Opens the dialog [F] under [tag] over this screen, with [args] as its arguments (its view model [VM] reads them); while
 * one is open under that tag, it stays the only one.
 */
inline fun <reified F : DialogFragment, reified VM : ViewModel> Fragment.launchWithViewModelFactory(tag: String, vararg args: Pair<String, Any?>) {
    if (childFragmentManager.findFragmentByTag(tag) != null) return
    F::class.java.getDeclaredConstructor().newInstance().apply { arguments = bundleOf(*args) }.show(childFragmentManager, tag)
}
