/*
 * Runs the profile editing screen. It keeps a reducer-based screen state, turns user actions into
 * server requests and state changes, and sends one-off effects such as dialogs and a support
 * email. In init it subscribes to a debounced loading flag, to the combined stream of profile data
 * and the 18+ answer, and to the theme levels. handle is the entry point for actions. A profile
 * edit is dropped until a ProfileData status exists; otherwise it goes through the validation
 * transformer, starts the matching update call and then replaces the profile in state. State
 * changes are passed as reducers to the store, state is read back from the LiveData in
 * getLifecycle, and effects go through emitEffect to the effect router.
 */
package app.ui.events

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import analytics.events.ProfileAnalyticsEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import api.ProfileApi
import app.adult.PostUserAdultUseCase
import app.checkout.network.ConfirmationSource
import app.checkout.network.UserProfileNetworkData
import app.effects2.ErrorHandler
import app.events2.Action2
import app.events2.ActionProcessor
import app.lambdas2.ErrorConsumer
import app.mapping6.ProfileMapper
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.product.effects.ProductEffectRouter
import app.profile.event.ProfileEmptyEvent
import app.profile.model.ItemState
import app.profile.model.ItemType
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileDataUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileGenderUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.profile2.ProfileUiMapper
import app.rx.applyCompletableSchedulers
import app.rx.applySchedulers
import app.rx.applySingleSchedulers
import app.screen.MessageScreenArguments
import settings.SettingsRepository
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import app.transform.Transformer
import app.user.model.ConfirmationState
import app.user.model.Gender
import app.user.model.UserProfile
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import profiledomain.GetProfileDataUseCase
import profiledomain.UpdateEmailUseCase
import theme.GetUserThemeUseCase
import updates.CheckedResult
import view.shape.DeliveryIconMapper
import java.text.DateFormat
import java.util.concurrent.TimeUnit
import ru.av.vkusomania.R

/**
 * Each dependency is used only through the calls shown here. observeUserAdultUseCase and
 * saveUserAdultUseCase are both SettingsRepository: one is read for the 18+ stream and the other
 * is written after the server accepts the answer.
 */
class ProfileDataViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    getUserThemeUseCase: GetUserThemeUseCase,
    val observeProfileDataUseCase: GetProfileDataUseCase,
    val profileDataValidationStrategy: Transformer,
    val updateProfileUseCase: ProfileApi,
    val updateEmailUseCase: UpdateEmailUseCase,
    val postUserAdultUseCase: PostUserAdultUseCase,
    // The 18+ flag is observed and kept by the app's settings repository.
    val observeUserAdultUseCase: SettingsRepository,
    val saveUserAdultUseCase: SettingsRepository,
    val userProfileToProfileDataUiModelMapper: DateFormat,
    val profileNameUIModelToUserProfileMapper: DeliveryIconMapper,
    val profileBirthDateUiModelToUserProfileMapper: DeliveryIconMapper,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), ActionProcessor, LifecycleHolder<ProfileDataFragmentState>, Registrar<ProfileEffect> {

    /**
     * Starts with a ProfileDataLoading status, so getCurrentProfileData returns null and every
     * ProfileEvent is dropped until a ProfileData status is set.
     */
    val stateContainer =
        ReducerStore(ProfileDataFragmentState(-15577297, null, ProfileDataLoading))
    /**
     * Receives every effect from emitEffect; getComponent hands its component to the screen.
     */
    val effectHolder = ProductEffectRouter()
    /**
     * Fed by LoadingFlagChanged with the inverted flag, so true here means loading has finished.
     */
    val intentRelay: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // Поток флага загрузки выдерживается 50 мс и фильтруется перед обработкой
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        // If isLoading goes false, true, false within 50 ms, the relay gets true, false, true and
        // only the last true is emitted, 50 ms after it arrives.
        val debounced = intentRelay.debounce(50L, unit, scheduler)
        // A settled false, meaning still loading, never reaches consumer 0.
        val filtered = debounced.filter { it }
        addAction(
            filtered.subscribe(ProfileEventConsumer(this, 0), ErrorConsumer(26))
        )

        // Runs before the theme subscription is added.
        observeProfile()

        addAction(
            getUserThemeUseCase.observeLevels().applySchedulers()
                .subscribe(ProfileEventConsumer(this, 1), ErrorConsumer(27))
        )
    }

    /**
     * Диалог-окно, предупреждающее пользователя при изменении даты рождения
     */
    val birthDateDialog = MessageScreenArguments(
        R.string.profile_data_birth_date_dialog_title,
        R.string.profile_data_birth_date_dialog_message,
        R.string.profile_data_birth_date_dialog_action
    )
    val removeUserDialog = MessageScreenArguments(
        R.string.profile_data_remove_user_dialog_title,
        R.string.profile_data_remove_user_dialog_description,
        R.string.profile_data_remove_user_dialog_button
    )

    /**
     * The store is used only here, in removeListener and in getLifecycle.
     */
    override fun addListener(reducer: (ProfileDataFragmentState) -> ProfileDataFragmentState) {
        stateContainer.addListener(reducer)
    }

    /**
     * Outside registrations take the same path as the effects this class emits itself.
     */
    override fun register(effectHandler: ProfileEffect) {
        emitEffect(effectHandler)
    }

    /**
     * Actions not matched below, including ProfileLoadingAction.NONE, are ignored.
     */
    override fun handle(action: Action2) {
        when (action) {
            is LoadingFlagChanged -> intentRelay.onNext(!action.isLoading)
            is ProfileEvent -> {
                // With no ProfileData status yet, the edit is dropped.
                val currentProfile = getCurrentProfileData() ?: return
                // The transformer returns the edited profile built from the current one; a null
                // result drops the action.
                val newProfile =
                    profileDataValidationStrategy.transform(action, currentProfile)
                        as ProfileDataUiModel? ?: return

                when (action) {
                    is NameChanged -> {
                        val phoneNumber = newProfile.phoneNumber
                        val name = newProfile.name

                        // An invalid name sends no request, but the edited profile is still passed
                        // to the reducer at the end of this branch.
                        if (name.isValid) {
                            AnalyticsManager.track(ProfileAnalyticsEvent(20))

                            val userProfile = ProfileUiMapper(phoneNumber, 1).invoke(name) as UserProfile
                            updateProfile(userProfile)
                        }
                    }
                    is BirthDateChanged -> {
                        val phoneNumber = newProfile.phoneNumber
                        val birthDate = newProfile.birthDate
                        // The birth date is sent without a validity check, unlike name and email.
                        val userProfile = ProfileUiMapper(phoneNumber, 0).invoke(birthDate) as UserProfile
                        updateProfile(userProfile)
                    }
                    is EmailChanged -> {
                        val email = newProfile.email
                        if (email.isValid) {
                            AnalyticsManager.track(ProfileAnalyticsEvent(16))
                            updateEmail(email)
                        }
                    }
                    is GenderChanged -> {
                        val phoneNumber = newProfile.phoneNumber
                        val gender = newProfile.gender

                        // The chosen gender's name travels with the event.
                        AnalyticsManager.track(ProfileAnalyticsEvent(gender.gender.name, 17))
                        val userProfile = ProfileUiMapper(phoneNumber, 2).invoke(gender)
                        updateProfile(userProfile)
                    }
                    is AdultChanged -> {
                        val adult = newProfile.adult
                        // The 18+ answer goes through the server and settings, not through
                        // updateProfile.
                        saveUserAdult(adult)
                    }
                    // Shows the remove-account notice built from removeUserDialog.
                    ProfileEmptyEvent.OpenRemoveAccountDialog -> {
                        emitEffect(RemoveUserNotification(removeUserDialog))
                    }
                    DeliveryOption -> {
                        // The notice's button: an email to support, with the user's phone.
                        removeListener { openEmailForUserRemove() }
                    }
                }

                // Runs for every ProfileEvent that passed both null checks, valid or not, after
                // any request has been started.
                addListener(SetProfileStateLambda(newProfile, 0))
            }
            // SHOW opens the birth-date warning and sets birthDate.actionHandled to false through
            // setLoading(false); HIDE sets it back to true.
            ProfileLoadingAction.SHOW -> {
                emitEffect(BirthDateWarningDialog(birthDateDialog))
                setLoading(false)
            }
            ProfileLoadingAction.HIDE -> {
                setLoading(true)
            }
            is SendVerificationEmailAgain -> {
                // Runs the same email check as an edit, using the address carried by the action.
                updateEmail(action.email)
            }
            is MessageFragmentActionWrapper -> {
                val messageFragmentAction = action.messageFragmentAction
                // Only a CheckedResult from the message screen sets birthDate.actionHandled to
                // true; other message actions do nothing.
                if (messageFragmentAction is CheckedResult) {
                    setLoading(true)
                }
            }
            ProfileLoadingAction.NONE -> Unit
            else -> Unit
        }
    }

    override fun removeListener(block: (ProfileDataFragmentState) -> Unit) {
        stateContainer.removeListener(block)
    }

    override fun getComponent(): EffectFlow =
        effectHolder.component

    override fun getLifecycle(): LiveData<ProfileDataFragmentState> = stateContainer.stateHolder.state

    /**
     * Установить текущему состоянию флаг загрузки
     *
     * @param isLoading флаг загрузки
     */
    fun setLoading(isLoading: Boolean) {
        // The profile is read now and captured for the reducer that setLoadingOn queues.
        val newProfileData = getCurrentProfileData()
        if (newProfileData != null) {
            // The block calls setLoadingOn, which queues withBirthDateHandled, so the flag lands
            // on birthDate.actionHandled of the captured profile. For example, setLoading(true)
            // keeps every captured field and sets actionHandled to true.
            removeListener { setLoadingOn(it, newProfileData, isLoading) }
        }
    }

    /** Sets [profile]'s loading flag on [state]'s profile, when the state holds one. */
    fun setLoadingOn(state: ProfileDataFragmentState, profile: ProfileDataUiModel, isLoading: Boolean) {
        val status = state.status
        // Any other status leaves the state unchanged.
        if (status is ProfileData) {
            addListener { withBirthDateHandled(it, status, profile, isLoading) }
        }
    }

    /**
     * Получить текущие данные пользователя в обертке [ProfileDataUiModel]
     *
     * @return обертка данных [ProfileDataUiModel]
     */
    fun getCurrentProfileData(): ProfileDataUiModel? {
        // Null when the LiveData has no value yet or its status is not ProfileData.
        val banner = lifecycle.value?.status ?: return null
        return (banner as? ProfileData)?.profile
    }

    /**
     * Подписываемся на обновление информации о профиле от репозитория через юз кейс
     */
    fun observeProfile() {
        // combineLatest emits only after both sources have produced a value, then again on every
        // change of either, so a new 18+ answer rebuilds the whole UI model.
        val combinedObservable =
            Observable.combineLatest(
                observeProfileDataUseCase().toObservable(),
                observeUserAdultUseCase.observeConfirm18Plus(),
            ) { profile, adult -> toUiModel(profile, adult, userProfileToProfileDataUiModelMapper) }
        // Consumer 2 gets each model and consumer 3 gets a stream error, which ends this
        // subscription.
        addAction(
            combinedObservable.applySchedulers()
                .subscribe(ProfileEventConsumer(this, 2), ProfileEventConsumer(this, 3))
        )
    }

    /** The remove-account notice's email to support, with the user's phone. */
    fun openEmailForUserRemove() {
        // Nothing is emitted when there is no profile or its phone is null.
        getCurrentProfileData()?.phoneNumber?.phoneNumber?.let {
            emitEffect(OpenEmailForUserRemove(it))
        }
    }

    /**
     * Эмитить side effect
     */
    fun emitEffect(effect: ProfileEffect) {
        effectHolder.register(effect)
    }

    /**
     * Обновить email пользователя
     */
    fun updateEmail(email: ProfileEmailUiModel) {
        val emailCheck =
            updateEmailUseCase.checkEmail(email.email).applySingleSchedulers()
        // In RxKotlin's Single.subscribeBy the first argument is onError and the second is
        // onSuccess, so handler 0 takes failures and handler 1 takes the result, both with the
        // edited email.
        addAction(
            emailCheck.subscribeBy(
                EmailChangeErrorHandler(this, email, 0),
                EmailChangeErrorHandler(this, email, 1)
            )
        )
    }

    /**
     * Сохранить признак совершеннолетия пользователя
     */
    fun saveUserAdult(adult: ProfileAdultUiModel) {
        // andThen stores the answer locally only after the server call completes; a server failure
        // skips the local save and goes straight to onError.
        val completableObservable =
            postUserAdultUseCase(adult.isAdult)
                .andThen(saveUserAdultUseCase.updateConfirm18Plus(adult.isAdult, true))
        addAction(
            completableObservable.applyCompletableSchedulers().subscribeBy(
                // A failure offers a retry that sends the same answer again.
                onError = { errorHandler.showError(it) { saveUserAdult(adult) } },
            )
        )
    }

    /**
     * Обновить данные профиля пользователя
     *
     * @param profile обновленные данные профиля
     */
    fun updateProfile(profile: UserProfile) {
        // Any value other than MALE or FEMALE, including null, is sent as no gender.
        val networkGender = when (profile.gender) {
            Gender.MALE -> usernetwork.Gender.MALE
            Gender.FEMALE -> usernetwork.Gender.FEMALE
            else -> null
        }
        // Only the edited field is set (the mappers fill the phone and that field); the unset ones
        // are null and not sent.
        val networkProfile = UserProfileNetworkData(
            gender = networkGender,
            email = profile.email?.let { ConfirmationSource(it.email) },
            phoneNumber = profile.phoneNumber,
            avatar = profile.avatar,
            memberId = profile.memberId,
            clientId = profile.clientId,
            smsSubscription = profile.smsSubscription,
            emailSubscription = profile.emailSubscription,
            receiptSubscription = profile.receiptSubscription,
            firstName = profile.firstName,
            middleName = profile.middleName,
            birthDate = profile.birthDate,
            oldClientAuthorization = profile.oldClientAuthorization,
            callCenterVipCardActivation = profile.callCenterVipCardActivation,
        )
        // The email keeps only its address, wrapped in ConfirmationSource; its confirmation status
        // is not sent.
        val request = updateProfileUseCase.updateUserProfile(networkProfile)
        // The response is mapped to the user's profile before the success callback sees it.
        val composed = request.map(ProfileMapper::map)
        // Only onError is given, so a successful response is mapped and then dropped here.
        addAction(
            composed.applySchedulers().subscribeBy(
                // A failure offers a retry that sends the same change again.
                onError = { errorHandler.showError(it) { updateProfile(profile) } },
            )
        )
    }

    /**
     * Helpers that take everything as arguments and read no view-model state; they are used by the
     * reducers and by observeProfile.
     */
    companion object {
        /** The user's profile and 18+ answer as the screen's rows, the birth date written with [dateFormat]. */
        /** A new state where only the profile's birthDate.actionHandled changes, set to [flag]. */
        fun withBirthDateHandled(
            state: ProfileDataFragmentState, status: ProfileData, profile: ProfileDataUiModel, flag: Boolean,
        ): ProfileDataFragmentState =
            state.copy(status = status.copy(profile = profile.copy(birthDate = profile.birthDate.copy(actionHandled = flag))))

        /**
         * For a profile with no first name, birth date, gender or email, the result has name "", a
         * null birth date text and date, gender UNKNOWN, email "" with UNKNOWN status and false in
         * its last field, and adult equal to flag.
         */
        fun toUiModel(profile: UserProfile, flag: Boolean, dateFormat: DateFormat): ProfileDataUiModel {
                val name = ProfileNameUiModel(profile.firstName ?: "", null, true)
                val birthDate = profile.birthDate
                // With a null birth date the text stays null and dateFormat is not called.
                val birthDateText = if (birthDate != null) dateFormat.format(birthDate) else null
                val birthDateUiModel = ProfileBirthDateUiModel(birthDateText, birthDate, false)
                val gender = when (profile.gender) {
                    Gender.MALE -> ItemState.MALE
                    Gender.FEMALE -> ItemState.FEMALE
                    // A missing gender maps to UNKNOWN, like a missing confirmation state below.
                    else -> ItemState.UNKNOWN
                }
                val genderUiModel = ProfileGenderUiModel(gender)
                val adult = ProfileAdultUiModel(flag)
                val email = profile.email
                val address = email?.email ?: ""
                val confirmation = when (email?.status) {
                    ConfirmationState.CONFIRMED -> ItemType.CONFIRMED
                    ConfirmationState.NOT_CONFIRMED -> ItemType.NOT_CONFIRMED
                    ConfirmationState.CONFIRMATION_SENT -> ItemType.CONFIRMATION_SENT
                    ConfirmationState.FAILED_CONFIRMED_BY_ANOTHER -> ItemType.FAILED_CONFIRMED_BY_ANOTHER
                    ConfirmationState.UNKNOWN -> ItemType.UNKNOWN
                    null -> ItemType.UNKNOWN
                }
                // The last field is true only when the address is non-empty.
                val emailUiModel = ProfileEmailUiModel(address, null, confirmation, address.isNotEmpty())
                val phone = ProfilePhoneNumberUiModel(profile.phoneNumber)
                return ProfileDataUiModel(name, birthDateUiModel, genderUiModel, adult, emailUiModel, phone)
        }
    }
}
