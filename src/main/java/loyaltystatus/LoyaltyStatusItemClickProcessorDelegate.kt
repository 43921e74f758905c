package loyaltystatus

import app.events2.Action2
import app.events2.CombinedHandler
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.InstantPayNoSuitableBarcode
import app.loyalty.model.InstantPayNotConfigured
import app.loyalty.model.InstantPayStatusData
import app.loyalty.model.InstantPayStatusDialogConfig
import app.loyalty6.LoyaltyStatusItemClicked
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.navigation2.RootNavigation
import app.screen.MessageScreenArguments
import app.screen.provider.ScreenProvider
import auth2.SessionProvider
import helpers.NavigationHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * A tap on a row of the loyalty card's status (the merged LoyaltyCardProcessorDelegate's mode 1, moved
 * here): after the session is read, a guest goes to sign-in; a signed-in user sees the instant-pay
 * status's explanation (its dialog config) in a message sheet whose button opens the config's link.
 */
class LoyaltyStatusItemClickProcessorDelegate(
    private val checkAuthStateUseCase: SessionProvider,
    private val screenProvider: ScreenProvider,
    private val navController: AppRouter,
    private val disposables: CompositeDisposable = CompositeDisposable(),
) : CombinedHandler {

    override fun handle(action: Action2) {
        val item = (action as LoyaltyStatusItemClicked).itemUiModel
        // The session lookup is scheduled, and its subscription is added to disposables, so dispose
        // cancels a pending lookup.
        NavigationHelper.applySchedulers(checkAuthStateUseCase()).subscribe({ signedIn ->
            if (!signedIn) {
                navController.launch(screenProvider.createAuthScreen(), RootNavigation(), false)
            } else if (item is InstantPayItemUiModel) {
                showProductDetails(
                    when (val status = item.instantPayStatusUiModel) {
                        is InstantPayStatusData -> status.dialogConfig
                        is InstantPayNotConfigured -> status.dialogConfig
                        is InstantPayNoSuitableBarcode -> status.dialogConfig
                        else -> null
                    },
                )
            }
        }, { }).addTo(disposables)
    }

    fun showProductDetails(config: InstantPayStatusDialogConfig?) {
        // A null config shows nothing. The sheet is launched non-cancelable.
        if (config != null) {
            val arguments = MessageScreenArguments(
                titleText = config.header,
                descriptionText = config.description,
                positiveText = config.buttonText,
            )
            val screen = screenProvider.createFeedScreen(arguments) { config.link?.let { NavigationHelper.openLink(navController, it) } }
            navController.launch(screen, BottomSheet(isCancelable = false), false)
        }
    }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
