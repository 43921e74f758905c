package ru.av.roulette.screens.info.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.di.MainComponentImpl
import app.events2.Action2
import app.events2.ActionProcessor
import app.uimodel.RouletteInfoItemType
import auth2.UserState
import mapper.style.StyledTextMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import roulette.ItemPrizeClicked
import roulette.RouletteInfoDescriptionClicked
import roulette.info.RouletteInfoStateMapper
import ru.av.roulette.screens.info.view.prizes.RoulettePrizesLayoutView
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.widgets.themedActivity

/** The roulette info list: a roulette's details from the stand-in server as rows, each row's holder, and the taps they pass on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RouletteInfoRowsTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun detailsBecomeRowsWhosePrizeAndDescriptionTapsReachTheProcessor() {
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        val details = graph.rouletteRepositoryProvider.get().loadRoulette("r1").blockingFirst()
        val state = RouletteInfoStateMapper(StyledTextMapper()).map(details to UserState(false))

        // viewTypeOf gives an Int that is used as an index into RouletteInfoItemType.values(), so
        // the view types must equal the enum's ordinals. createViewHolder below is given
        // type.ordinal, the same number back.
        val types = state.rouletteInfoItems.map { RouletteInfoItemType.values()[RouletteInfoAdapter.viewTypeOf(it)] }
        assertEquals(listOf(RouletteInfoItemType.HEADER, RouletteInfoItemType.DESCRIPTION, RouletteInfoItemType.PRIZES,
            RouletteInfoItemType.PARTNERS), types)
        // Not joined yet: the host shows the join footer, so the info screen has none.
        assertNull(state.footerUiModel)

        val actions = mutableListOf<Action2>()
        val parent = FrameLayout(themedActivity())
        val holders = state.rouletteInfoItems.zip(types).map { (row, type) ->
            RouletteInfoAdapter.HolderFactory.createViewHolder(type.ordinal, parent, ActionProcessor { actions += it })
                .also { it.bind(null, row) }
        }
        // Indexes 1 and 2 rely on the type order asserted above: the description, then the prizes.
        val description = holders[1].itemView
        assertEquals("Одна попытка в день", description.findViewById<TextView>(R.id.descriptionText)!!.text.toString())
        description.findViewById<View>(R.id.moreInfoButton)!!.performClick()

        val prizes = holders[2].itemView.findViewById<RoulettePrizesLayoutView>(R.id.prizesLayout)!!
        assertEquals("Призы", holders[2].itemView.findViewById<TextView>(R.id.tvRouletteInfoPrizesHeader)!!.text.toString())
        prizes.getChildAt(0).performClick()
        // The whole list is compared, so an extra action, a missing one or the two swapped fails
        // the test. The prize action carries pz1's id and its text from the server's data.
        assertEquals(listOf(RouletteInfoDescriptionClicked, ItemPrizeClicked("pz1", "100 баллов")), actions)
    }
}
