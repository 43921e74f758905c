/*
 * Renders the loyalty cards screen and carries out its one-off effects. Depending on its mode, an
 * instance either binds family updates to the fragment or handles card effects. Errors fill and
 * show the empty-state panel from resources carried in the update. Effects show message or
 * confirmation sheets, save a card to Google Wallet, open a URL, or open the phone dialer.
 * Confirmation sheets send their result to the fragment's action processor and then dismiss
 * themselves. A successful wallet save calls back into the fragment with the card's parameters.
 */
package app.loyalty4

import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import bottomsheet.BottomSheetConfig
import helpers.NavigationHelper
import app.cards.action.AddCardToWallet
import app.cards.action.FamilyDialogEvent as CardsEffect
import app.cards.action.Message as ShowMessage
import app.cards.action.RemoveCardConfirm
import app.cards.action.Data
import app.cards.action.Error
import app.cards.action.FamilyUpdate
import app.cards.action.Loading
import app.cards.action.OpenBrowser
import app.cards.action.OpenCallDialer
import app.cards.action.ShowConfirmCardRemoveDialog
import app.cards.action.ShowConfirmExitFromFamilyDialog
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CreateWalletObjectsRequest
import com.google.android.gms.wallet.LoyaltyWalletObject
import com.google.android.gms.wallet.Wallet
import kotlin.NoWhenBranchMatchedException
import app.bonuses.RemoveCardItem
import app.screen.MessageScreenArguments
import app.module.Effect
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.vkusomania.BuildConfig
import ru.av.vkusomania.R
import updates.CheckedResult
import ru.av.widgets.alert.MessageFragment

/**
 * Prefix joined with a dot to build both wallet ids. For card number 555, the object id is this
 * value followed by ".555".
 */
private const val WALLET_ISSUER_ID = "YOUR_ISSUER_ID"

/**
 * Request code under which AutoResolveHelper returns the wallet resolution result to the
 * activity's onActivityResult.
 */
private const val ADD_TO_ANDROID_PAY_REQUEST_CODE = 10

// Mode 0 observes family state updates, any other mode observes effects.
class CardsObserver<T : Any>(
    private val fragment: CardsFragment,
    private val mode: Int,
) : Observer<T> {
    /**
     * T is never checked: mode alone decides the cast, so a mismatched stream throws
     * ClassCastException.
     */
    override fun onChanged(value: T) {
        when (mode) {
            0 -> onFamilyStateUpdate(value as FamilyUpdate)
            else -> onEffect((value as Effect) as CardsEffect)
        }
    }

    private fun onFamilyStateUpdate(value: FamilyUpdate) {
        when (value) {
            is Loading -> {
                val uiModel = value.uiModel
                // Loading and Data are handled identically: the empty-state panel is hidden and
                // the update's UI model is bound. A loading state therefore shows whatever model
                // it carries.
                fragment.stateVisibilityToggle(false)
                fragment.binding
                fragment.bindUiModel(uiModel)
            }
            is Data -> {
                val uiModel = value.uiModel
                fragment.stateVisibilityToggle(false)
                fragment.binding
                fragment.bindUiModel(uiModel)
            }
            is Error -> {
                // The error panel's title, description and button text are string resource ids
                // carried by the update, and its icon is a drawable id.
                fragment.binding.loyaltyProgramContentWebViewEmptyState.run {
                    title = fragment.getString(value.titleRes)
                    description = fragment.getString(value.messageRes)
                    button = fragment.getString(value.actionTextRes)
                    iconResource = value.iconRes
                }
                fragment.bindUiModel(value.uiModel)
                fragment.stateVisibilityToggle(true)
                fragment.binding
            }
        }
    }

    private fun onEffect(value: CardsEffect) {
        when (value) {
            is ShowMessage -> BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { swipeEnabled = false })
                .apply {
                    // A plain message with no button callbacks, shown on the parent fragment
                    // manager. The confirmation sheets below use the child fragment manager
                    // instead.
                    setContentFragment(
                        MessageFragment.createMessageFragment(
                            arguments = value.screenArguments,
                            onPositiveClick = null,
                            onNegativeClick = null,
                        ),
                    )
                }.showSheet(fragment.parentFragmentManager, "MessageFragment")
            is AddCardToWallet -> value.start()
            is ShowConfirmExitFromFamilyDialog -> exitFamilyDialog()
            is ShowConfirmCardRemoveDialog -> removeCardDialog(value.option)
            is OpenBrowser -> fragment.context?.let { NavigationHelper.openUrl(it, value.url) }
            is OpenCallDialer -> fragment.context?.startActivity(
                Intent("android.intent.action.DIAL", Uri.fromParts("tel", value.phone, null)),
            )
        }
    }

    /**
     * Full-screen with swipe turned off, shown on the child fragment manager under the
     * MessageFragment tag. removeCardDialog uses the same setup.
     */
    private fun exitFamilyDialog() =
        BaseBottomSheetDialog.newInstance(
            BottomSheetConfig().apply {
                fullScreen = true
                swipeEnabled = false
            },
        )
            .apply {
                val screenArguments =
                    MessageScreenArguments(
                        titleResId = R.string.settings_screen_confirm_exit_from_family_title,
                        descriptionResId = R.string.settings_screen_confirm_exit_from_family_description,
                        positiveResId = R.string.settings_screen_confirm_exit_from_family_button_text,
                        negativeResId = R.string.cancel,
                    )

                // The positive button goes to the fragment's action processor; either button closes the sheet.
                setContentFragment(
                    MessageFragment.createMessageFragment(
                        arguments = screenArguments,
                        onPositiveClick = { fragment.actionProcessor.handle(CheckedResult(false)); dismiss() },
                        onNegativeClick = { dismiss() },
                    ),
                )
            }.showSheet(fragment.childFragmentManager, "MessageFragment")

    /**
     * Differs from exitFamilyDialog in its texts, and in pairing the CheckedResult with the card
     * option inside RemoveCardConfirm.
     */
    private fun removeCardDialog(option: RemoveCardItem) =
        BaseBottomSheetDialog.newInstance(
            BottomSheetConfig().apply {
                fullScreen = true
                swipeEnabled = false
            },
        )
            .apply {
                val screenArguments =
                    MessageScreenArguments(
                        titleResId = R.string.settings_screen_option_remove_card_title_text,
                        descriptionResId = R.string.settings_screen_option_remove_card_description_text,
                        positiveResId = R.string.delete,
                        negativeResId = R.string.cancel,
                    )

                // The positive button is paired with the card, so the handler knows which card to
                // remove.
                setContentFragment(
                    MessageFragment.createMessageFragment(
                        arguments = screenArguments,
                        onPositiveClick = { fragment.actionProcessor.handle(RemoveCardConfirm(CheckedResult(false), option)); dismiss() },
                        onNegativeClick = { dismiss() },
                    ),
                )
            }.showSheet(fragment.childFragmentManager, "MessageFragment")

    /**
     * Builds a Wallet loyalty object from the effect's params and asks the Wallet objects client
     * to save it. The success listener reports the added card to the fragment. AutoResolveHelper
     * lets any required system UI resolve the task.
     */
    private fun AddCardToWallet.start() {
        val delegate = fragment
        val activity = fragment.requireActivity()
        val walletOptions =
            Wallet.WalletOptions.Builder()
                .setTheme(1)
                .setEnvironment(if (BuildConfig.DEBUG) 3 else 1)
                .build()
        // Loyalty class suffix per card program, in the card type's declaration order
        val programName =
            when (params.cardType.ordinal) {
                0 -> "Aeroflot"
                1 -> "Family"
                2, 3 -> "Club"
                else -> throw NoWhenBranchMatchedException()
            }
        // The card number is both the object id suffix and the account id. For card 555 with
        // ordinal 2, the ids are prefix.555 and prefix.Club. The issuer name and program name
        // share one string resource.
        val request =
            CreateWalletObjectsRequest.newBuilder()
                .setLoyaltyWalletObject(
                    LoyaltyWalletObject.newBuilder()
                        .setId("$WALLET_ISSUER_ID." + params.cardNumber)
                        .setClassId("$WALLET_ISSUER_ID." + programName)
                        .setAccountName(params.accountName)
                        .setBarcodeType("code128")
                        .setBarcodeValue(params.barcode)
                        .setAccountId(params.cardNumber)
                        .setIssuerName(activity.getString(R.string.android_pay_loyalty_issuer_name))
                        .setProgramName(activity.getString(R.string.android_pay_loyalty_issuer_name))
                        .setState(1)
                        .build(),
                ).build()
        val task = Wallet.getWalletObjectsClient(activity, walletOptions).createWalletObjects(request)
        // No failure listener is attached. A save that needs resolution reports back through the
        // activity result under the request code above.
        task.addOnSuccessListener { delegate.onCardAdded(params) }
        AutoResolveHelper.resolveTask(task, activity, ADD_TO_ANDROID_PAY_REQUEST_CODE)
    }
}
