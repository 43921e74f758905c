package app.theme.mapping

import android.content.Context
import app.actions.ActionRunnable
import app.checkout.dispatch.CaseDispatcher
import app.data.mapping.ResponseMapper
import app.mapper.PersistentSplashConfigToSplashConfigPreferenceModelMapper
import app.mapper.SplashConfigPreferenceModelToPersistentSplashConfigMapper
import app.mapper.ValidityMapperHolder
import app.rx.operators.ValueBox
import app.settings8.AppSettings
import app.settings8.AppSettingsPreferences
import auth.processing.FlagDispatchTask
import concurrent.zip.MappedSingle
import domain.SettingsRepository
import memory.MemorySource
import memory.SplashConfigsMemoryHolder
import network.SettingsNetworkSource
import io.reactivex.rxjava3.core.Completable
import reactive.operators.SingleResult
import rx.operators.MappedObservable
import rx.operators.Observable
import streams.Single
import subjects.BehaviorSubject
import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor
import utils.DateUtils2

/**
 * Every use casts preferencesSource to AppSettingsPreferences, so any other AppSettings fails with
 * ClassCastException.
 */
class SplashRepository(
    appContext: Context,
    private val settingsNetworkSource: SettingsNetworkSource,
    val preferencesSource: AppSettings,
    val memorySource: SplashConfigsMemoryHolder,
    val splashConfigMapper: ValidityMapperHolder,
    val splashConfigPreferenceModelToPersistentSplashConfigMapper: SplashConfigPreferenceModelToPersistentSplashConfigMapper,
    private val persistentSplashConfigToSplashConfigPreferenceModelMapper: PersistentSplashConfigToSplashConfigPreferenceModelMapper
) : SettingsRepository {
    /**
     * Receives the confirm value each time updateConfirm18Plus completes.
     */
    val loadingRelay: Processor<Boolean> = Processor.create()
    /**
     * Fed by SplashActionRunnable kind 0.
     */
    val refreshRelay: Processor<Unit> = Processor.create()

    /**
     * Starts at false, so subscribers see false until a confirmation is pushed.
     */
    val confirmed18PlusSubject = BehaviorSubject.createDefault(false)

    /**
     * Очищает настройки и кэш
     * @return [Completable]
     */
    override fun clearCache(): Completable {
        // Preferences are cleared first; memory is cleared only after that completes and not at
        // all if it fails.
        return Completable.fromAction(ActionRunnable(
            preferencesSource as AppSettingsPreferences,
            19
        )).andThen(Completable.fromAction(ActionRunnable(
            memorySource as MemorySource,
            17
        )))
    }

    /**
     * Получить флаг, сигнализирующий о том, что пользователь дал согласие на просмотр контента
     * для взрослых
     *
     * @return [MappedSingle]
     */
    override fun observeSplashConfig(): MappedSingle =
        MappedSingle(
            Single.just(ValueBox((preferencesSource as AppSettingsPreferences).isUserAdult)),
            CaseDispatcher(
                this,
                6
            ),
            0
        )

    /**
     * Наблюдать изменение данных по настройке возраста
     *
     * @return [Observable]
     */
    override fun observeConfirm18Plus(): Observable =
        MappedObservable(
            DateUtils2.observePreference(
                preferencesSource as AppSettingsPreferences,
                "ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS"
            ),
            ResponseMapper.confirm18PlusFlagMapper,
            1
        ).distinctUntilChanged()

    /**
     * Сохранить настройку возраста
     *
     * @param confirm Подтверждение совершеннолетия
     * @return [SingleResult]
     */
    override fun updateConfirm18Plus(confirm: Boolean, platform: Boolean): SingleResult {
        // With platform set, the value goes to the stored adult flag; otherwise it goes through
        // the memory source.
        return if (platform) {
            Completable.fromAction(SplashValueRunnable(this, confirm, 3))
        } else {
            // In both cases the loading relay gets the value only after the write has completed.
            Completable.fromAction(FlagDispatchTask(memorySource as MemorySource, confirm, 3))
        }.doOnComplete(SplashValueRunnable(this, confirm, 0))
    }
}
