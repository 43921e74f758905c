/*
 * Lets the user invite someone to the family by picking a phone contact, and shows a list through
 * InviteAdapter. onViewCreated takes the view model, lifecycle owner and error parts from a lazily
 * built screen component and fills the lateinit fields. It then wires the list adapter and
 * spacing, and ties state, effects and errors to the view's lifecycle. A tap on the
 * add-from-contacts row starts the system contact picker. onActivityResult reads the chosen
 * number, normalizes it and hands an InviteInfo to actionProcessor, so it relies on onViewCreated
 * having already set that field.
 */
package ru.av.feature.loyalty.screens.family.invite.view

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration as SpacingItemDecoration
import ru.av.core.viewbindingpropertydelegate.getValue
import effects.EffectsPublisher
import effects.effects
import errorhandling.ErrorHandlerDelegateFactory as ErrorHandlerModule
import errors.ErrorHandlerDelegate
import app.events2.EventHandler
import checks.NullChecks
import invite.family.viewmodel.InviteToFamilyComponent
import invitemodel.InviteInfo
import inviteview.InviteAdapter
import inviteview.InviteObserver
import phoneutils.normalizePhone
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentInviteToFamilyBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.bonuses.SettingsMainOptionUiModel
import app.store3.LifecycleHolder
import kotlin.LazyThreadSafetyMode

internal class InviteToFamilyFragment : BaseFragment(
    R.layout.fragment_invite_to_family,
), SearchScreen {

    /**
     * Built in onViewCreated; internal rather than private, so other code in the module can read
     * it.
     */
    internal lateinit var inviteAdapter: InviteAdapter
    private lateinit var stateProvider: LifecycleHolder<*>
    override lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Built once, on the first read of value, with no locking; LazyThreadSafetyMode.NONE assumes
     * every read happens on the main thread, as lifecycle callbacks do.
     */
    private val sourceLazy = lazy(LazyThreadSafetyMode.NONE) { InviteToFamilyComponent(this) }
    private val binding by viewBinding(FragmentInviteToFamilyBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the contact-picker request with RESULT_OK and non-null data is handled; a cancelled
        // pick or another request code does nothing beyond the superclass call.
        if (requestCode == REQUEST_GET_PHONE_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // A result without a contact URI ends the method with nothing sent.
            val contactUri: Uri = data.data ?: return
            // A null projection asks for every column of the picked phone row, so the NUMBER
            // column can then be found by name.
            val cursor = requireContext().contentResolver.query(contactUri, null, null, null, null)
            if (cursor != null) {
                // An empty cursor sends nothing, but the cursor is still closed below.
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val number: String = cursor.getString(columnIndex)
                    val phone = number.normalizePhone()
                    // The picked phone goes to the screen's view model, which sends the invitation.
                    actionProcessor.handle(InviteInfo(phone, "", false))
                }
                cursor.close()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val component = sourceLazy.value as InviteToFamilyComponent
        // The adapter gets the view model and the component's lifecycle owner rather than
        // viewLifecycleOwner.
        inviteAdapter = InviteAdapter(component.viewModel(), component.lifecycleOwner)
        // component.viewModel() is read again for each field, each time under that field's type:
        // state holder, event handler and effects publisher.
        stateProvider = component.viewModel()
        actionProcessor = component.viewModel()
        effectsPublisher = component.viewModel()
        val fragment: Fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        NullChecks.checkFromProvides(childFragmentManager)
        // Errors are shown through the component's presenter, using the child fragment manager of
        // the component's fragment and a handler taken from its provider.
        errorHandlerDelegate = ErrorHandlerModule.provideErrorHandlerDelegate(
            component.errorPresenter,
            childFragmentManager,
            component.errorHandlerProvider.get(),
        )
        with(binding) {
            with(friendsRecyclerView) {
                adapter = inviteAdapter
                // All spacings of the config are set to the pixel size of
                // settings_screen_list_item_spacing; the RecyclerView is new with each view, so
                // the decoration is added once per view.
                val decorationConfig = DividerConfig(context.resources)
                decorationConfig.setAllSpacings(
                    decorationConfig.pixels(R.dimen.settings_screen_list_item_spacing)
                )
                addItemDecoration(SpacingItemDecoration(decorationConfig))
            }

            // State and effects each get their own InviteObserver holding this fragment, built
            // with 0 and 1 respectively; both stop when the view's lifecycle ends.
            stateProvider.lifecycle.observe(viewLifecycleOwner, InviteObserver(this@InviteToFamilyFragment, 0))
            effectsPublisher.effects.observe(viewLifecycleOwner, InviteObserver(this@InviteToFamilyFragment, 1))
            errorHandlerDelegate.bindErrors(viewLifecycleOwner)

            addFromContacts.uiModel =
                SettingsMainOptionUiModel(R.string.settings_screen_main_option_add_to_family_title_text)

            // Passed as a method reference, so each tap builds and starts a fresh picker intent.
            addFromContacts.setOnClickListener(::processClick)
        }
    }

    // Opens the phone contact picker; the result comes back in onActivityResult
    private fun processClick(v: View) {
        val intent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        )
        // The request code must match the check in onActivityResult, or the picked contact is
        // ignored.
        startActivityForResult(intent, REQUEST_GET_PHONE_CODE)
    }

    companion object {
        /**
         * Its only job is to tie the picker launch to its result in onActivityResult.
         */
        private const val REQUEST_GET_PHONE_CODE = 1234
    }
}
