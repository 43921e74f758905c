package loyalty

import android.graphics.Color
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.loyalty.level.LoyaltyStatus
import app.loyalty.usecase.ObserveLoyaltyLevelsUseCase
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import loyalty.levels2.LoyaltyLevelMapper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import points.LoyaltyLevelToLevelCardUiModelMapper
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signIn

/** The loyalty tab's levels: synced from the server into memory, the theme and cards made from them, and the current one kept for when memory is empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyLevelsTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun levelsAreSyncedAndTheCurrentOneOutlivesTheMemory() {
        val app = RuntimeEnvironment.getApplication() as App
        val graph = app.mainComponent.component() as MainComponentImpl
        standIn.signIn(graph, "79990001133")

        val source = AppComponent(app).featureSource()
        ReloadLoyaltyLevelsUseCase(source).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        val levels = ObserveLoyaltyLevelsUseCase(source)().blockingFirst().value
        assertEquals(listOf(LoyaltyStatus.CURRENT, LoyaltyStatus.UNARCHIVED, LoyaltyStatus.UNARCHIVED), levels.map { it.status })
        assertEquals("Базовый уровень", levels[0].description.toString())
        assertEquals(1000, levels[0].counter!!.amountOfAll)
        // The screens' theme is the current level's colour.
        assertEquals(Color.parseColor("#9E9E9E"), LoyaltyLevelMapper(source).observeLevels().blockingFirst().themeColor)
        // The levels' cards: only the current one says so.
        val cards = levels.map { LoyaltyLevelToLevelCardUiModelMapper(app, app).toUiModel(it) }
        assertEquals(listOf(app.getString(R.string.levelprogressbar_status), null, null), cards.map { it.statusTitle })

        // A memory without levels (the app started again): the level kept in preferences stands in.
        val storage = graph.loyaltyLevelRepositoryProvider.get().loyaltyLevelsStorage
        storage.loyaltyLevels.onNext(emptyList())
        val kept = ObserveLoyaltyLevelsUseCase(source)().blockingFirst().value.single()
        assertEquals("Базовый" to LoyaltyStatus.CURRENT, kept.header to kept.status)
        // The log out empties both: no level stands in.
        storage.putLoyaltyLevels(emptyList()).blockingAwait()
        assertEquals(emptyList<Any>(), ObserveLoyaltyLevelsUseCase(source)().blockingFirst().value)
    }
}
