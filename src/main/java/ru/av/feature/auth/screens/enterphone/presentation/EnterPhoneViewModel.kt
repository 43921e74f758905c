package ru.av.feature.auth.screens.enterphone.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.TokenRequestApi
import app.entercode.EnterCodeScreen
import app.events2.Action2
import app.events2.ActionProcessor
import app.module.Effect
import app.module.EffectFlow
import app.module.EffectObserver
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.store3.LifecycleHolder
import helpers.NavigationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import sms.Phone
import sms.SmsData
import sms.SmsPurpose
import tokens.TokenRequestParams

/**
 * The phone entry screen: keeps the phone while it is typed, asks the server to send a code to a
 * valid one and then opens the code screen for it; a refusal is shown under the input.
 */
class EnterPhoneViewModel(
    private val api: TokenRequestApi,
    private val router: AppRouter,
) : ViewModel(), ActionProcessor, LifecycleHolder<EnterPhoneState>, Registrar<Effect> {

    private val state = MutableLiveData(EnterPhoneState())
    private val effects = EffectObserver(0)
    private val requests = CompositeDisposable()

    override fun getLifecycle(): LiveData<EnterPhoneState> = state

    override fun addListener(listener: Function1<in EnterPhoneState, out EnterPhoneState>) {
        state.value?.let { state.value = listener(it) }
    }

    override fun removeListener(listener: Function1<in EnterPhoneState, Unit>) {
        state.value?.let(listener)
    }

    override fun getComponent(): EffectFlow = effects

    override fun register(effect: Effect) = effects.sendEffect(effect)

    override fun handle(action: Action2) {
        when (val enterPhone = action as EnterPhoneAction) {
            is EnterPhoneAction.PhoneChanged -> state.value = EnterPhoneState(phoneDigits(enterPhone.phone))
            EnterPhoneAction.ConfirmPhoneClicked -> requestCode()
            EnterPhoneAction.BackClicked -> NavigationHelper.navigateBack(router)
            // The focus and the legal links change nothing here: the documents' links are not in the app's config.
            else -> Unit
        }
    }

    private fun requestCode() {
        val current = state.value ?: return
        val phone = current.phone ?: return
        if (current.isLoading) return
        state.value = current.copy(isLoading = true)
        requests.add(
            api.requestTokenExtended(TokenRequestParams(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    state.value = current
                    router.launch(EnterCodeScreen(SmsData(Phone(phone), SmsPurpose.AUTHORIZATION)), Navigation(), false)
                }, { error ->
                    state.value = current
                    register(EnterPhoneEffect.ShowError(error.message))
                })
        )
    }

    override fun onCleared() = requests.clear()

    companion object {
        /** The phone's eleven digits starting with 7 (a leading 8 is read as 7, ten digits get the 7), or null. */
        fun phoneDigits(text: String): String? {
            val digits = text.filter(Char::isDigit)
            return when {
                digits.length == 10 -> "7$digits"
                digits.length == 11 && (digits[0] == '7' || digits[0] == '8') -> "7" + digits.drop(1)
                else -> null
            }
        }
    }
}
