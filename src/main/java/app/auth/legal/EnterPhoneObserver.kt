/*
 * Applies enter-phone screen output to the fragment: with index 0 each observed value is an
 * EnterPhoneState rendered onto the binding, otherwise it is an OpenBrowser effect whose URL is
 * opened from the activity.
 */
package app.auth.legal

import android.view.View
import androidx.lifecycle.Observer
import app.phone.EnterPhoneState
import app.phone.OpenBrowser
import helpers.NavigationHelper
import keyboard.hideKeyboard
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment

class EnterPhoneObserver(private val fragment: EnterPhoneFragment, private val index: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) = when (index) {
        0 -> invoke(value as EnterPhoneState)
        else -> invoke(value as OpenBrowser)
    }

    /**
     * Rewrites every bound view from the state on each emission; a null error id clears the
     * input's error, and a loading state hides the keyboard.
     */
    operator fun invoke(state: EnterPhoneState) {
        val binding = fragment.binding
        if (state.isLoading) hideKeyboard(fragment, null)

        val isLoading = state.isLoading
        binding.frameLayoutLoadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.inputPhone.setError(state.error?.let {
            fragment.getString(it)
        })
        binding.inputPhone.setText(state.phone.formattedValue)
        binding.buttonConfirmPhone.setEnabled(state.isApprovePhoneEnabled)
    }

    operator fun invoke(effect: OpenBrowser) {
        val activity = fragment.requireActivity()
        NavigationHelper.openUrl(activity, effect.url)
    }
}
