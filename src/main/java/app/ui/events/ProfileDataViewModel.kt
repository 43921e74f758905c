package app.ui.events

import androidx.lifecycle.LiveData
import analytics.AnalyticsManager
import analytics.events.ProfileAnalyticsEvent
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.f0_2
import app.api.profile.ProfileRemoteSource
import app.checkout.network.GenderNetworkData
import app.checkout.network.UserProfileNetworkData
import app.combiners.ProfileEventConsumerHolder
import app.common2.TypedHolder
import app.effects2.ErrorHandler
import events.EventHandler
import app.callbacks3.EventPredicate
import app.gender.FeatureLogger
import app.lambdas2.DispatchLambda
import app.lambdas2.ErrorConsumer
import app.main.actions.StateReducerLambda
import app.module.EffectFlow
import app.module.Registrar
import app.nav.BaseViewModel
import app.pickup.FunctionWrapper
import app.pickup.MemorySourceUpdater
import app.pickup.ResponseMapper
import app.pickup.UserProfileRepository
import app.product.effects.ProductEffectRouter
import mapping2.ZenreToMapper
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileDataUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile2.ProfileUiMapper
import app.rx.applyCompletableSchedulers
import app.rx.applySchedulers
import app.rx.applySingleSchedulers
import app.screen.MessageScreenArguments
import app.settings.UserAdultRepository
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import loyalty.levels2.LoyaltyLevelMapper
import app.transform.Transformer
import app.user.model.Gender
import app.user.model.UserProfile
import profile4.AuthSettingsUseCase
import profile4.EmailCheckUseCase
import profile4.ProfileSecondaryConfigProvider
import profile4.SettingsGateway
import profile4.SettingsHolder
import updates.CheckedResult
import view.shape.DeliveryIconMapper
import java.util.Objects
import java.util.concurrent.TimeUnit
import ru.av.vkusomania.R

class ProfileDataViewModel(
    savedStateHandle: SavedStateHandle,
    context: Context,
    getUserThemeUseCase: LoyaltyLevelMapper,
    val observeProfileDataUseCase: ProfileSecondaryConfigProvider,
    val profileDataValidationStrategy: Transformer,
    val updateProfileUseCase: TypedHolder,
    val updateEmailUseCase: EmailCheckUseCase,
    val postUserAdultUseCase: SettingsGateway,
    val observeUserAdultUseCase: SettingsHolder,
    val saveUserAdultUseCase: AuthSettingsUseCase,
    val userProfileToProfileDataUiModelMapper: ZenreToMapper,
    val profileNameUIModelToUserProfileMapper: DeliveryIconMapper,
    val profileBirthDateUiModelToUserProfileMapper: DeliveryIconMapper,
    val profileGenderUiModelToUserProfileMapper: FeatureLogger,
    val errorHandler: ErrorHandler,
) : BaseViewModel(), EventHandler<ProfileAction>, LifecycleHolder<ProfileDataFragmentState>, Registrar<ProfileEffect> {

    val stateContainer =
        ReducerStore(ProfileDataFragmentState(-15577297, null, ProfileDataLoading))
    val effectHolder = ProductEffectRouter()
    val intentRelay: zh.d_2<Boolean> = zh.d_2.create()

    /**
     * Kotlin runs initialisers in declaration order, so this block runs before birthDateDialog and
     * removeUserDialog are assigned. Code reached synchronously from here must not read them.
     */
    init {
        // Поток флага загрузки выдерживается 50 мс и фильтруется перед обработкой
        val unit = TimeUnit.MILLISECONDS
        val scheduler = yh.e_2.b
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // If the flag changes several times within 50 ms, only the last value reaches the filter.
        val debounced = nh.c_2(intentRelay, 50L, unit, scheduler, 0)
        val filtered = nh.m_2(debounced, EventPredicate.LOADING_FLAG, 0)
        addAction(
            filtered.e(ProfileEventConsumer(this, 0), ErrorConsumer(26), b5.e1_2.k)
        )

        observeProfile()

        addAction(
            getUserThemeUseCase.observeLevels().applySchedulers()
                .O(ProfileEventConsumer(this, 1), ErrorConsumer(27), b5.e1_2.k)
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

    override fun addListener(reducer: (ProfileDataFragmentState) -> ProfileDataFragmentState) {
        stateContainer.addListener(reducer)
    }

    override fun register(effectHandler: ProfileEffect) {
        emitEffect(effectHandler)
    }

    override fun handle(action: ProfileAction) {
        when (action) {
            is LoadingFlagChanged -> intentRelay.c(!action.isLoading)
            is ProfileEvent -> {
                // Until the status holds ProfileData, every profile edit is dropped, including the
                // initial loading status.
                val currentProfile = getCurrentProfileData() ?: return
                // A null result from the validation strategy drops the event entirely, and the
                // state is left unchanged.
                val newProfile =
                    profileDataValidationStrategy.transform(action, currentProfile)
                        as ProfileDataUiModel? ?: return

                when (action) {
                    is NameChanged -> {
                        val phoneNumber = newProfile.phoneNumber
                        val name = newProfile.name

                        // An invalid name is still written to the state by the reducer below, but
                        // it is neither tracked nor sent to the server.
                        if (name.isValid) {
                            AnalyticsManager.track(ProfileAnalyticsEvent(20))

                            val userProfile = ProfileUiMapper(phoneNumber, 1).invoke(name) as UserProfile
                            updateProfile(userProfile)
                        }
                    }
                    is BirthDateChanged -> {
                        // Unlike name and email, the birth date is sent without a validity check.
                        val phoneNumber = newProfile.phoneNumber
                        val birthDate = newProfile.birthDate
                        val userProfile = ProfileUiMapper(phoneNumber, 0).invoke(birthDate) as UserProfile
                        updateProfile(userProfile)
                    }
                    is EmailChanged -> {
                        val email = newProfile.email
                        // An invalid email only updates the local state. No request is made.
                        if (email.isValid) {
                            AnalyticsManager.track(ProfileAnalyticsEvent(16))
                            updateEmail(email)
                        }
                    }
                    is GenderChanged -> {
                        val phoneNumber = newProfile.phoneNumber
                        val gender = newProfile.gender

                        // The analytics event carries the gender enum's name, so renaming an enum
                        // constant changes the tracked value.
                        AnalyticsManager.track(ProfileAnalyticsEvent(gender.gender.name, 17))
                        val userProfile = DispatchLambda(
                            24,
                            profileGenderUiModelToUserProfileMapper,
                            phoneNumber
                        ).invoke(gender) as UserProfile
                        updateProfile(userProfile)
                    }
                    is AdultChanged -> {
                        val adult = newProfile.adult
                        saveUserAdult(adult)
                    }
                    DeliveryOption.REMOVE_USER -> {
                        emitEffect(RemoveUserNotification(removeUserDialog))
                    }
                    DeliveryOption.TOGGLE -> {
                        removeListener(ToggleStateBlock(this, 0))
                    }
                }

                // This runs for every profile event after its branch. The edited model is shown at
                // once, before any network result arrives.
                addListener(ProfileDataReducer(newProfile, 0))
            }
            // SHOW clears the loading flag after queuing the birth-date warning, and HIDE sets it.
            ProfileLoadingAction.SHOW -> {
                emitEffect(BirthDateWarningDialog(birthDateDialog))
                setLoading(false)
            }
            ProfileLoadingAction.HIDE -> {
                setLoading(true)
            }
            is SendVerificationEmailAgain -> {
                updateEmail(action.email)
            }
            is MessageFragmentActionWrapper -> {
                val messageFragmentAction = action.messageFragmentAction
                // Only a CheckedResult from the message screen turns loading on. Other message
                // actions are ignored.
                if (messageFragmentAction is CheckedResult<*>) {
                    setLoading(true)
                }
            }
            // Every branch of the when must stay covered, because handle is the single entry point
            // for the screen's actions.
            ProfileLoadingAction.NONE -> Unit
        }
    }

    override fun removeListener(block: (ProfileDataFragmentState) -> ProfileDataFragmentState) {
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
        // With no loaded profile this does nothing, so the flag cannot be set while loading or
        // after an error.
        val newProfileData = getCurrentProfileData()
        if (newProfileData != null) {
            removeListener(
                StateReducerLambda(this, newProfileData, isLoading, 2)
            )
        }
    }

    /**
     * Получить текущие данные пользователя в обертке [ProfileDataUiModel]
     *
     * @return обертка данных [ProfileDataUiModel]
     */
    fun getCurrentProfileData(): ProfileDataUiModel? {
        // This is null before the first state is published, and also when the status is anything
        // other than ProfileData.
        val banner = lifecycle.d()?.status ?: return null
        return (banner as? ProfileData)?.profile
    }

    /**
     * Подписываемся на обновление информации о профиле от репозитория через юз кейс
     */
    fun observeProfile() {
        // The profile stream and the 18+ confirmation stream are merged into one state update by
        // the holder's combiner.
        val combinedObservable =
            bh.e_2.e(
                observeProfileDataUseCase.observe(),
                (observeUserAdultUseCase.repository as UserAdultRepository).observeConfirm18Plus(),
                ProfileEventConsumerHolder(this, 15)
            )
        addAction(
            combinedObservable.applySchedulers()
                .O(ProfileEventConsumer(this, 2), ProfileEventConsumer(this, 3), b5.e1_2.k)
        )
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
        addAction(
            uh.h_2.f(
                emailCheck,
                EmailChangeErrorHandler(this, email, 0),
                EmailChangeErrorHandler(this, email, 1)
            )
        )
    }

    /**
     * Сохранить признак совершеннолетия пользователя
     */
    fun saveUserAdult(adult: ProfileAdultUiModel) {
        // The server post and the local auth-settings sync use the same isAdult value, so both
        // always receive one flag.
        val completableObservable =
            (postUserAdultUseCase.repository as UserAdultRepository)
                .remote.api.postConfirm18Plus(adult.isAdult)
                .d(saveUserAdultUseCase.syncAuthSettings(adult.isAdult))
        addAction(
            uh.h_2.d(
                completableObservable.applyCompletableSchedulers(),
                DispatchLambda(25, this, adult),
                uh.h_2.c
            )
        )
    }

    /**
     * Обновить данные профиля пользователя
     *
     * @param profile обновленные данные профиля
     */
    fun updateProfile(profile: UserProfile) {
        val repository = updateProfileUseCase.repository as UserProfileRepository
        // Only MALE and FEMALE have a network value. Any other gender is sent as null.
        val networkGender = when (profile.gender) {
            Gender.MALE -> GenderNetworkData.MALE
            Gender.FEMALE -> GenderNetworkData.FEMALE
            else -> null
        }
        val networkProfile = UserProfileNetworkData(
            networkGender,
            profile.firstName,
            profile.lastName,
            profile.middleName ?: "",
            profile.cardNumber,
            profile.smsSubscribed,
            profile.emailSubscribed,
            profile.pushSubscribed,
            profile.email,
            profile.phone,
            profile.birthDate,
            profile.emailConfirmed,
            profile.adult,
        )
        val remoteSource = repository.remoteSource as ProfileRemoteSource
        val request = remoteSource.api.updateProfile(networkProfile)
        // The response is passed through repository-bound steps before the success callback sees
        // it.
        val mapped = oh.g_2(request, MemorySourceUpdater(repository, 13), 1)
        val composed = mapped.d(FunctionWrapper(0, ResponseMapper(repository, 1)))
        addAction(
            uh.h_2.h(composed.applySingleSchedulers(), DispatchLambda(26, this, profile))
        )
    }
}
