package app.profile.observers

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import keyboard.hideKeyboard
import app.profile.model.ProfileEmptyUiModel
import app.ui.events.BannerEmpty
import app.ui.events.BirthDateWarningDialog
import app.ui.events.EmailSentNotification
import app.ui.events.OpenEmailForUserRemove
import app.ui.events.ProfileData
import app.ui.events.ProfileDataFragmentState
import app.ui.events.ProfileEffect
import app.ui.events.RemoveUserNotification
import app.ui.events.OperationCompleted
import ru.av.feature.profile.screens.profile.view.ProfileDataFragment
import ru.av.vkusomania.R
import ru.av.widgets.alert.MessageFragment
import snackbar.createSnackbar
import app.ui.events.DeliveryOption
import app.ui.events.MessageFragmentActionWrapper
import updates.CheckedResult

/**
 * One observer serves two streams, chosen by type. With type 0 every value must be a
 * ProfileDataFragmentState; with any other type it must be a ProfileEffect. A value of the wrong
 * kind fails the cast with ClassCastException.
 */
class ProfileDataObserver(
    private val fragment: ProfileDataFragment,
    private val type: Int
) : Observer<Any> {

    /**
     * Read through the fragment on each access instead of being cached, so it always uses the
     * fragment's current binding.
     */
    private val binding
        get() = fragment.binding

    override fun onChanged(value: Any) {
        when (type) {
            // Screen state updates
            0 -> {
                val state = value as ProfileDataFragmentState
                binding.root.setBackgroundColor(state.themeColor)
                when (val status = state.status) {
                    // The list is revealed without changing its contents. If there is no skeleton
                    // holder, the hide step is skipped.
                    BannerEmpty -> {
                        fragment.shimmerHolder?.hideShimmer()
                        binding.recyclerViewProfileData.visibility = View.VISIBLE
                    }
                    is ProfileData -> {
                        val adapter = fragment.contentAdapter
                        val items = with(status.profile) {
                            // Rows appear in this fixed order, with ProfileEmptyUiModel
                            // always placed last.
                            listOf(
                                name,
                                birthDate,
                                gender,
                                adult,
                                email,
                                phoneNumber,
                                ProfileEmptyUiModel
                            )
                        }

                        // The runnable is passed as the commit callback, so it runs only after the
                        // new list has been applied.
                        adapter.submitList(items) { binding.recyclerViewProfileData.visibility = View.VISIBLE }
                    }
                }
            }

            // One-off effects
            else -> {
                val effect = value as ProfileEffect
                when (effect) {
                    // OperationCompleted is handled here only by hiding the keyboard for the list.
                    OperationCompleted -> hideKeyboard(fragment, binding.recyclerViewProfileData)
                    is BirthDateWarningDialog -> {
                        val messageArgs = effect.messageArgs
                        val config = BottomSheetConfig()
                        val dialog = BaseBottomSheetDialog.newInstance(config)
                        dialog.setContentFragment(
                            // Its button closes the sheet and lets the birth date be picked.
                            MessageFragment.createMessageFragment(messageArgs, {
                                dialog.dismiss()
                                fragment.actionProcessor.handle(MessageFragmentActionWrapper(CheckedResult(true)))
                            }, null)
                        )
                        // This sheet is shown on the parent fragment manager, while the
                        // remove-user sheet uses the child manager. Both are tagged with the
                        // MessageFragment simple name.
                        dialog.showSheet(
                            fragment.parentFragmentManager,
                            MessageFragment::class.java.simpleName
                        )
                    }
                    is EmailSentNotification -> {
                        val snackbar = createSnackbar(binding.recyclerViewProfileData, effect.data)
                        snackbar.duration = 0
                        snackbar.show()
                    }
                    is RemoveUserNotification -> {
                        val messageArgs = effect.messageArgs
                        val config = BottomSheetConfig()
                        val dialog = BaseBottomSheetDialog.newInstance(config)
                        dialog.setContentFragment(
                            // Its button closes the sheet and opens the email to support.
                            MessageFragment.createMessageFragment(messageArgs, {
                                dialog.dismiss()
                                fragment.actionProcessor.handle(DeliveryOption)
                            }, null)
                        )
                        dialog.showSheet(
                            fragment.childFragmentManager,
                            MessageFragment::class.java.simpleName
                        )
                    }
                    is OpenEmailForUserRemove -> {
                        val phoneNumber = effect.userPhoneNumber
                        // requireContext and requireActivity throw IllegalStateException if the
                        // fragment is not attached when the effect arrives.
                        val supportEmail = fragment.requireContext().resources.getString(
                            R.string.profile_data_remove_user_email_support
                        )
                        val title = fragment.requireContext().resources.getString(
                            R.string.profile_data_remove_user_email_title
                        )
                        // The phone number is substituted into the description's format arguments.
                        val description = fragment.requireContext().resources.getString(
                            R.string.profile_data_remove_user_email_description,
                            phoneNumber
                        )
                        val buttonTitle = fragment.requireContext().resources.getString(
                            R.string.profile_data_remove_user_email_button
                        )
                        val activity = fragment.requireActivity()

                        // Used as the selector, so only apps that handle mailto: are offered. The
                        // ACTION_SEND intent still carries the recipient, subject and body.
                        val selectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                        }

                        val emailIntent = Intent(Intent.ACTION_SEND).apply {
                            // EXTRA_EMAIL expects a String array, even for a single address.
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
                            putExtra(Intent.EXTRA_SUBJECT, title)
                            putExtra(Intent.EXTRA_TEXT, description)
                            selector = selectorIntent
                        }
                        activity.startActivity(
                            Intent.createChooser(emailIntent, buttonTitle)
                        )
                    }
                }
            }
        }
    }
}
