package loyalty.screens

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.bravovan.LoyaltyFeedScreen
import app.contract.AppComponent
import app.loyalty.usecase.ReloadLoyaltyLevelsUseCase
import app.model2.FriendshipScreenArguments
import com.google.gson.JsonObject
import levelcard.LevelCardViewHolder
import loyalty.screens.factories.FriendshipScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.feature.bravovan.screens.feed.view.LoyaltyFeedFragment
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.idleUntil
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.vkusomania.texts
import ru.av.vkusomania.waitFor
import ru.av.feature.main.screens.root.view.RootActivity

/** The loyalty levels with a level's privileges, opened from the loyalty tab's level bar or by their key: both from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FriendshipScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The screen, wherever the router put it (the loyalty tab opens it in its own container). */
    private fun screen(activity: RootActivity): FriendshipFragment = find(activity.supportFragmentManager)!!

    private fun find(manager: FragmentManager): FriendshipFragment? =
        manager.fragments.firstNotNullOfOrNull { it as? FriendshipFragment ?: find(it.childFragmentManager) }

    /** The texts of every privilege the list's adapter holds, each bound apart (a slow machine may lay out fewer). */
    @Suppress("UNCHECKED_CAST")
    private fun privileges(activity: RootActivity) = screen(activity).binding.recyclerPrivileges.let { list ->
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        (0 until adapter.itemCount).flatMap { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView.texts() }
    }.filter { it.isNotEmpty() }

    /** [phone] signed in with [bonuses] on its card. */
    private fun signIn(phone: String, bonuses: Int) {
        standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)
        val profiles = standIn.server.state.area("profile").let { it.getAsJsonObject("users") ?: JsonObject().also { users -> it.add("users", users) } }
        profiles.add(phone, JsonObject().apply { add("points", JsonObject().apply { addProperty("bonusAmount", bonuses) }) })
    }

    @Test
    fun aLevelTappedOnTheLoyaltyTabShowsItsPrivilegesAndAnotherLevelTappedItsOwn() {
        signIn("79990007711", 1500)
        val app = RuntimeEnvironment.getApplication() as App
        ReloadLoyaltyLevelsUseCase(AppComponent(app).featureSource()).loyaltyRepository.syncLoyaltyLevels().blockingAwait()
        val activity = openScreen(LoyaltyFeedScreen())
        idleMain()
        val tab = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerViewRoot) as LoyaltyFeedFragment
        // The level cards are laid out once the levels arrive.
        assertTrue(waitFor { tab.binding.levelProgressBar.binding.recyclerView.findViewHolderForAdapterPosition(2) != null })
        (tab.binding.levelProgressBar.binding.recyclerView.findViewHolderForAdapterPosition(2) as LevelCardViewHolder).itemView.performClick()
        idleUntil { find(activity.supportFragmentManager)?.let { privileges(activity).size == 2 } == true }

        val bar = screen(activity).binding.levelProgressBar
        assertEquals(listOf("Базовый", "Серебряный", "Золотой"), bar.levels.map { it.header })
        assertEquals(listOf("Подарок ко дню рождения", "Подарок"), privileges(activity))

        // As on the loyalty tab above, the card is tapped once the bar's list has laid it out.
        assertTrue(waitFor { bar.binding.recyclerView.findViewHolderForAdapterPosition(1) != null })
        (bar.binding.recyclerView.findViewHolderForAdapterPosition(1) as LevelCardViewHolder).itemView.performClick()
        idleUntil { privileges(activity).size == 4 }
        assertEquals(listOf("Бесплатная доставка от 1500 ₽", "Доставка", "3 бонуса за каждые 100 ₽", "Бонусы"), privileges(activity))
    }

    @Test
    fun aFailedLoadShowsTheStubWhoseButtonLoadsAgain() {
        // Nobody is signed in: the server refuses the levels.
        val activity = openScreen(FriendshipScreen(FriendshipScreenArguments("Базовый")))
        idleMain()
        val stub = screen(activity).binding.braveLinView
        assertEquals(View.VISIBLE, stub.visibility)
        assertEquals("Что-то пошло не так", stub.title.toString())

        signIn("79990007712", 0)
        stub.binding.buttonAction.performClick()
        idleMain()
        assertEquals(View.GONE, stub.visibility)
        assertEquals(listOf("1 бонус за каждые 100 ₽", "Всегда"), privileges(activity))
    }
}
