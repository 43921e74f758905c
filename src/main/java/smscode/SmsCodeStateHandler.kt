/*
 * Store callback that verifies the entered code when kind is 0 and asks the view model for a new
 * code for any other kind. Verification sends a transfer with the code attached, then clears the
 * session and reloads the user profile. Errors in those two follow-up steps are swallowed. The
 * ERROR updater is set at subscription through consumer kind 4. Success navigates back through
 * runnable kind 2. A transfer failure reaches consumer kind 5, which maps it to
 * ErrorStateReducer(2).
 */
package smscode

import app.domain.BonusAccountRepository
import app.pickup.UserProfileRepository
import helpers.NavigationHelper
import loyalty.card.TransferRequest
import app.phone2.PhoneNumber
import v4.VerifySmsCodeData

class SmsCodeStateHandler(val owner: SmsCodeViewModel, val kind: Int) : (SmsRequestState) -> Unit {

    override fun invoke(state: SmsRequestState) {
        when (kind) {
            0 -> handleState(state)
            else -> handleState(state)
        }
    }

    // kind 0 verifies the entered code, any other kind requests a new one
    private fun handleState(state: SmsRequestState) {
        when (kind) {
            0 -> {
                val code: String = state.code
                val request: PhoneNumber? = owner.request
                // request is set only by ApplyArguments; until then, verification does nothing.
                if (request != null) {
                    val verifySmsCodeData = VerifySmsCodeData(request, code)
                    val useCase = owner.verifySmsCodeUseCase
                    // These casts throw if the stored request or the use case's repositories are
                    // not these concrete types.
                    val transferRequest = verifySmsCodeData.request as TransferRequest
                    val smsCode: String = verifySmsCodeData.code
                    val completable = (useCase.bonusRepository as BonusAccountRepository).transfer(transferRequest.copy(smsCode = smsCode))
                        .ignoreElement()
                        .andThen((useCase.userProfileRepository as UserProfileRepository).clearSession().onErrorComplete())
                        // The points are fetched again, so the loyalty tab's balance shows what the transfer left.
                        .andThen((useCase.userProfileRepository as UserProfileRepository).observeUserProfile().ignoreElement().onErrorComplete())
                    // Runs on subscription, before the transfer has a result.
                    val subscribed = completable.doOnSubscribe(SmsCodeConsumer(owner, 4))
                    val disposable = NavigationHelper.applySchedulers(subscribed)
                        .subscribe(SmsCodeRunnable(owner, 2), SmsCodeConsumer(owner, 5))
                    owner.addDisposable(disposable)
                }
            }
            else -> owner.requestSmsCode()
        }
    }
}
