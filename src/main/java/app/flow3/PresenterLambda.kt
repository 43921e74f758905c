/*
 * Callbacks of the SMS verification view model, chosen by classId. classId 0 handles a code read
 * by the SMS retriever, and 1 starts the request that also loads the card list. Any other value
 * asks the owner to request a code for the state's phone number. Each subscription made here is
 * handed to owner.addSubscription.
 */
package app.flow3

import androidx.recyclerview.widget.j1_2
import app.actions.SimpleAction
import app.auth.AuthSingles
import app.entercode.EnterCodeState
import app.entercode.SmsCodeReceived
import app.features.DeliveryFeature
import app.optional.OptionalValue
import app.params.ParamLambda
import app.rx.completable.ActionCompletable
import app.rx.completable.CompletableOperator
import app.rx.internal.RxFunctions
import app.rx.single.SingleOperator
import app.rx.subscribe.SubscribeHelpers
import app.rx.zip.Zipper
import app.shops.ShopsUseCase
import app.sms.repository.SmsRetrieverRepository
import app.tasks.TaskAction
import app.util.Extensions

// Shared one-argument callback of the view model; classId selects the handler.
class PresenterLambda(@JvmField val owner: SmsVerificationViewModel, @JvmField val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (this.classId) {
            0 -> {
                val smsCode = p1 as OptionalValue<*>
                val code = smsCode.value as String?
                if (code != null) {
                    val received = SmsCodeReceived(code)
                    val owner = this.owner
                    owner.sendAction(received)
                    val retriever = (owner.smsRetrieverHolder.instance as SmsRetrieverRepository).retriever
                    val action = TaskAction(retriever, 8)
                    val completable = ActionCompletable(action, 2)
                    val scheduled = Extensions.applySchedulers(completable)
                    // Errors of the retriever task go to ErrorLogger through ErrorReporterRef, and
                    // completion is ignored.
                    owner.addSubscription(SubscribeHelpers.subscribeBy(scheduled, ErrorReporterRef(0), SubscribeHelpers.emptyAction))
                }
            }
            1 -> onState(p1 as EnterCodeState)
            else -> onState(p1 as EnterCodeState)
        }
    }

    fun onState(it: EnterCodeState) {
        val owner = this.owner
        when (this.classId) {
            1 -> {
                val smsNumber = it.phoneNumber()
                val deliveryKey = it.requestKey()
                val feature = DeliveryFeature.TIMESLOTS_OLD_API
                val featureCheck = owner.featureChecker.check(feature)
                val mapper = ParamLambda(owner, smsNumber, deliveryKey, 4)
                // On subscribe, SwitchConsumer 6 disables resend and sets the verify-started
                // state. Errors matching the default predicate end the request as completed, so
                // the card list below still loads.
                val request = CompletableOperator(5, featureCheck, mapper)
                    .doOnSubscribe(SwitchConsumer(owner, 6))
                    .doFinally(SimpleAction(1))
                    .onErrorComplete(RxFunctions.defaultPredicate)
                val authCheck = AuthSingles.create(owner.authSource, false, 1)
                val fallback = ErrorFallback(false, 0)
                // An unauthorized auth check falls back to false instead of failing the chain.
                val authorized = SingleOperator(authCheck, fallback, 2)
                val shops = (owner.shopsHolder.instance as ShopsUseCase).load()
                val shopsMapper = j1_2(owner, 2)
                val shopItems = SingleOperator(shops, shopsMapper, 0)
                // The zipped pair feeds DispatchLambda classId 0: the auth result decides whether
                // an add-card item is shown, and the mapped shop items become the cards to choose
                // from.
                val chained = request.andThen(Zipper.zip(authorized, shopItems, DispatchLambda(owner, 0)))
                // Results reach SwitchConsumer 7 on the main thread, which puts the list into the
                // adapter. Any error goes to SwitchConsumer 8, which writes its message into the
                // state.
                val subscription = Extensions.observeOnMain(chained)
                    .subscribe(SwitchConsumer(owner, 7), SwitchConsumer(owner, 8))
                owner.addSubscription(subscription)
            }
            else -> owner.requestCode(it.phoneNumber())
        }
    }
}
