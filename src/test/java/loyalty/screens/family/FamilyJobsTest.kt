package loyalty.screens.family

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bonuses.LogoutItem
import app.model2.CardsFragmentArguments
import app.model2.CardsFragmentRoot
import app.model2.CardsListType
import com.google.gson.JsonParser
import loyalty.card.FamilyMemberCard
import loyalty.screens.factories.CardsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import additionaloptions.MultiTypeAdapter
import app.bonuses.LoyaltyCard
import partnercards.PartnerCardsAdapter
import ru.av.feature.loyalty.screens.cards.view.CardsFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.signIn
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

/** The family's jobs as the cards screen opens them, over the stand-in server's families. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FamilyJobsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun family(owner: String, vararg members: Pair<String, String>) = standIn.server.state.area("family")
        .add("families", JsonParser.parseString("{\"$owner\":{${members.joinToString(",") { "\"${it.first}\":\"${it.second}\"" }}}}"))

    private fun signIn(phone: String) = standIn.signIn((RuntimeEnvironment.getApplication() as App).graph, phone)

    private fun RootActivity.cardsFragment() = supportFragmentManager.fragments.filterIsInstance<CardsFragment>().single()

    private fun RootActivity.cards() =
        (findViewById<RecyclerView>(R.id.partnerCardsRecyclerView)!!.adapter as PartnerCardsAdapter).currentList
            .map { (it as LoyaltyCard).domainModel }

    @Test
    fun aMemberLeavesTheFamilyFromItsCardsSettings() {
        family("79990004421", "79990004422" to "CONFIRMED")
        signIn("79990004422")
        val activity = openScreen(CardsScreen(CardsFragmentArguments(CardsFragmentRoot.LOYALTY, CardsListType.FAMILY_MEMBER)))
        idleMain()
        val settings = activity.findViewById<RecyclerView>(R.id.cardsRecyclerViewContent)!!
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        settings.layout(0, 0, 1080, 4000)
        settings.findViewHolderForAdapterPosition((settings.adapter as MultiTypeAdapter).currentList.indexOf(LogoutItem))!!
            .itemView.performClick()
        idleMain(5)
        val sheet = activity.cardsFragment().childFragmentManager.findFragmentByTag("MessageFragment") as BaseBottomSheetDialog
        (sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent) as MessageFragment).binding.buttonPositive.performClick()
        idleMain()
        assertEquals("{}", standIn.server.state.area("family").getAsJsonObject("families").get("79990004421").toString())
        assertFalse(activity.cards().any { it is FamilyMemberCard })
    }
}
