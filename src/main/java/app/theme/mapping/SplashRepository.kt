package app.theme.mapping

import android.content.Context
import app.bootstrap.ServiceDependencies
import app.checkout.dispatch.CaseDispatcher
import app.mapper.PersistentSplashConfigToSplashConfigPreferenceModelMapper
import app.mapper.SplashConfigPreferenceModelToPersistentSplashConfigMapper
import app.mapper.ValidityMapperHolder
import app.rx.operators.ValueBox
import app.settings8.AppSettings
import app.settings8.AppSettingsPreferences
import app.splash2.SplashConfigPreferenceModel
import app.network.config.SplashConfigsNetworkData
import banner.PersistentSplashConfig
import banner.SplashConfig
import network2.RefreshChainFunction
import settings.SettingsRepository
import memory.MemorySource
import memory.SplashConfigsMemoryHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.processors.BehaviorProcessor
import utils.DateUtils2

/**
 * Every use casts preferencesSource to AppSettingsPreferences, so any other AppSettings fails with
 * ClassCastException.
 */
class SplashRepository(
    appContext: Context,
    val settingsNetworkSource: ServiceDependencies,
    val preferencesSource: AppSettings,
    val memorySource: SplashConfigsMemoryHolder,
    val splashConfigMapper: ValidityMapperHolder,
    val splashConfigPreferenceModelToPersistentSplashConfigMapper: SplashConfigPreferenceModelToPersistentSplashConfigMapper,
    private val persistentSplashConfigToSplashConfigPreferenceModelMapper: PersistentSplashConfigToSplashConfigPreferenceModelMapper
) : SettingsRepository {
    /**
     * Receives the confirm value each time updateConfirm18Plus completes.
     */
    val loadingRelay: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    /**
     * Fed by SplashActionRunnable kind 0.
     */
    val refreshRelay: BehaviorProcessor<Unit> = BehaviorProcessor.create()

    /**
     * Starts at false, so subscribers see false until a confirmation is pushed.
     */
    val confirmed18PlusSubject = BehaviorSubject.createDefault(false)

    /**
     * Очищает настройки и кэш
     * @return [CompletableChain]
     */
    override fun clearCache(): Completable {
        // Preferences are cleared first; memory is cleared only after that completes and not at
        // all if it fails. Only the age key is removed; every other setting stays.
        return Completable.fromAction {
            (preferencesSource as AppSettingsPreferences).getPreferences().edit()
                .remove("ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS").apply()
        }.andThen(Completable.fromAction { (memorySource as MemorySource).value = null })
    }

    /**
     * Получить флаг, сигнализирующий о том, что пользователь дал согласие на просмотр контента
     * для взрослых
     *
     * @return the stored flag, an error while none is stored
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeSplashConfig(): Single<Boolean> =
        Single.just(ValueBox((preferencesSource as AppSettingsPreferences).isUserAdult))
            .flatMap(CaseDispatcher(this, 6) as io.reactivex.rxjava3.functions.Function<ValueBox<Boolean?>, Single<Boolean>>)

    /**
     * Наблюдать изменение данных по настройке возраста
     *
     * @return [Observable]
     */
    override fun observeConfirm18Plus(): Observable<Boolean> =
        DateUtils2.observePreference(
            preferencesSource as AppSettingsPreferences,
            "ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS"
        ).map { it.getBoolean("ru.av.data.source.preferences.source.settings.KEY_CONFIRM_18_PLUS", false) }
            .distinctUntilChanged()

    /**
     * Сохранить настройку возраста
     *
     * @param confirm Подтверждение совершеннолетия
     * @return [Completable]
     */
    override fun updateConfirm18Plus(confirm: Boolean, platform: Boolean): Completable {
        // With platform set, the value goes to the stored adult flag; otherwise it goes through
        // the memory source.
        return if (platform) {
            Completable.fromAction(SplashValueRunnable(this, confirm, 3))
        } else {
            // In both cases the loading relay gets the value only after the write has completed.
            Completable.fromAction { (memorySource as MemorySource).isEnabled = confirm }
        }.doOnComplete(SplashValueRunnable(this, confirm, 0))
    }

    /**
     * Stores the splash images; a config without both bounds of its validity is left out.
     */
    fun storeSplashConfigs(configs: List<PersistentSplashConfig>?) {
        preferencesSource.splashConfigs = configs?.mapNotNull { splashConfig ->
            val validity = splashConfig.config.validity
            val from = validity.from
            val to = validity.to
            if (from != null && to != null)
                SplashConfigPreferenceModel(splashConfig.config.url, from.time, to.time, splashConfig.filename)
            else
                null
        }
    }

    /** The server's splash images as configs ([SplashItemMapper]). */
    fun mapSplashConfigs(data: SplashConfigsNetworkData): List<SplashConfig> = SplashItemMapper(this).apply(data)

    /** The stored splash images ([SplashSettingsCallable]'s kind 0). */
    @Suppress("UNCHECKED_CAST")
    fun getCachedSplashConfigs(): List<PersistentSplashConfig> = SplashSettingsCallable(this, 0).call() as List<PersistentSplashConfig>

    /** Keeps [configs] as the stored splash images ([RefreshChainFunction]'s mode 2, [storeSplashConfigs]). */
    fun saveSplashConfigs(configs: List<PersistentSplashConfig>): Completable = RefreshChainFunction(this, 2).apply(configs) as Completable

    /** Whether the start-up has completed, for this run. */
    @Volatile
    var isStartupComplete: Boolean = false

    /** The first stored splash image valid now. */
    fun currentSplashConfig(): PersistentSplashConfig? {
        val now = System.currentTimeMillis()
        val model = preferencesSource.splashConfigs?.firstOrNull { now >= it.validFrom && now < it.validTo } ?: return null
        val validity = app.content.Validity(java.util.Date(model.validFrom), java.util.Date(model.validTo))
        return PersistentSplashConfig(banner.SplashConfig(model.url, validity), model.filename)
    }
}
