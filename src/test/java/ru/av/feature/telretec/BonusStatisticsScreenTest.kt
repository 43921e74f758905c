package ru.av.feature.telretec

import android.widget.TextView
import ru.av.vkusomania.startRoot
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bonus3.BonusStatisticsHostScreenArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import ru.av.feature.telretec.screens.bonus.view.BonusStatisticsFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.vkusomania.all
import ru.av.widgets.alert.MessageFragment
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pelrifen.model.BonusTransactionHeader
import pelrifen.model.BonusTransactionValue
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.feature.telretec.screens.BonusTransactionsAdapter
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.open
import ru.av.vkusomania.signIn
import screens.telretec.BonusStatisticsScreen

/** The bonus statistics screen, opened by its key: the week's bonus history from the server, another period chosen in the period sheet, a failed load's alert, the bar's back; the stamp page for a user in no stamps promotion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BonusStatisticsScreenTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    private fun open(bonusSelected: Boolean, phone: String = "79990001277"): RootActivity {
        val activity = startRoot()
        standIn.signIn((activity.application as App).graph, phone)
        activity.open(BonusStatisticsScreen(BonusStatisticsHostScreenArguments(bonusSelected)))
        idleMain()
        return activity
    }

    @Test
    fun theBonusPageListsTheWeeksTransactionsByDay() {
        val activity = open(bonusSelected = true)
        val list = activity.findViewById<RecyclerView>(R.id.statisticsContent)!!
        val rows = (list.adapter as BonusTransactionsAdapter).currentList
        // Yesterday's header and its two transactions; the one 20 days ago is outside the week.
        assertEquals(3, rows.size)
        assertEquals(BonusTransactionHeader::class, rows[0]::class)
        assertEquals(listOf(true, false), rows.drop(1).map { (it as BonusTransactionValue).isClickable })
        assertEquals(listOf(R.string.title_item_transaction_accrual_type, R.string.title_item_transaction_redemption_type),
            rows.drop(1).map { (it as BonusTransactionValue).titleRes })
    }

    @Test
    fun aTransactionOfAnOrderTheServerDoesNotKnowOpensTheOrdersErrorState() {
        val activity = open(bonusSelected = true)
        val list = activity.findViewById<RecyclerView>(R.id.statisticsContent)!!
        val adapter = list.adapter as BonusTransactionsAdapter
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(row, 1)
        row.itemView.performClick()
        idleMain(5)
        // The order details screen asks for the order, the server answers 404, and the screen shows its retry stub.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.braveLinViewOrderDetails)!!.visibility)
    }

    /** A row of a transaction with no order (the bonuses spent), bound in the holder of a clickable row before it, takes no taps. */
    @Test
    fun aTransactionWithNoOrderIsNotClickable() {
        val activity = open(bonusSelected = true)
        val list = activity.findViewById<RecyclerView>(R.id.statisticsContent)!!
        val adapter = list.adapter as BonusTransactionsAdapter
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(row, 1)
        assertTrue(row.itemView.isClickable)
        adapter.bindViewHolder(row, 2)
        assertFalse(row.itemView.isClickable)
    }

    /** Gives [phone] no bonuses left and, of the data file's transactions, only the miles' transfer of 20 days ago. */
    private fun spentEverything(phone: String) {
        val stamp = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", java.util.Locale.US)
        val transfer = standIn.server.state.area("loyalty").getAsJsonArray("transactions").map { it.asJsonObject }
            .single { it.get("daysAgo").asInt == 20 }.deepCopy().apply {
                addProperty("dateOperation", stamp.format(java.util.Date(System.currentTimeMillis() - remove("daysAgo").asLong * 86_400_000L)))
            }
        val profiles = standIn.server.state.area("profile")
        val users = profiles.getAsJsonObject("users") ?: com.google.gson.JsonObject().also { profiles.add("users", it) }
        users.add(phone, com.google.gson.JsonObject().apply {
            add("points", com.google.gson.JsonObject().apply { addProperty("bonusAmount", 0) })
            add("transactions", com.google.gson.JsonArray().apply { add(transfer) })
        })
    }

    private fun RootActivity.page() = supportFragmentManager.all().filterIsInstance<BonusStatisticsFragment>().single { it.isAdded }

    /** No bonuses left and nothing in the week: the zero-balance note shows, not the no-transactions one. */
    @Test
    fun aZeroBalanceWithNoTransactionsShowsTheZeroBalanceNote() {
        spentEverything("79990001278")
        val page = open(bonusSelected = true, phone = "79990001278").page()
        assertEquals(0, page.adapter.itemCount)
        assertEquals(android.view.View.VISIBLE, page.binding.zeroBalanceLayout.container.visibility)
        assertEquals(android.view.View.GONE, page.binding.transactionsLayout.container.visibility)
    }

    /** After the zero balance's empty week, the month with a transaction shows what the month received and spent again. */
    @Test
    fun aPeriodWithTransactionsAfterAZeroBalancesEmptyOneShowsItsReceivedAndSpent() {
        spentEverything("79990001279")
        val activity = open(bonusSelected = true, phone = "79990001279")
        assertEquals(android.view.View.GONE, activity.page().binding.balanceStatistics.balanceReceivedWasted.visibility)
        openPeriods(activity).getChildAt(1).performClick()
        idleMain()
        assertEquals(2, activity.page().adapter.itemCount)
        assertEquals(android.view.View.VISIBLE, activity.page().binding.balanceStatistics.balanceReceivedWasted.visibility)
    }

    @Test
    fun thePeriodDialogReloadsTheChosenPeriod() {
        val activity = open(bonusSelected = true)
        val periods = openPeriods(activity)
        val dialog = ShadowDialog.getLatestDialog()
        // The sheet's periods are the week, the month and a custom one: the month takes in the transaction of 20 days ago.
        assertEquals(3, periods.adapter!!.itemCount)
        periods.getChildAt(1).performClick()
        idleMain()
        val rows = (activity.findViewById<RecyclerView>(R.id.statisticsContent)!!.adapter as BonusTransactionsAdapter).currentList
        assertEquals(5, rows.size)
        assertEquals(false, dialog.isShowing)
        assertEquals(activity.getString(R.string.item_month_period_text), activity.findViewById<TextView>(R.id.buttonSortPeriod)!!.text.toString())
    }

    /** Opens the periods dialog of the page's period button and lays its list out. */
    private fun openPeriods(activity: RootActivity): RecyclerView {
        activity.findViewById<TextView>(R.id.buttonSortPeriod)!!.performClick()
        idleMain(5)
        val periods = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)!!
        periods.measure(0, 0); periods.layout(0, 0, 1080, 1920)
        return periods
    }

    private fun RootActivity.picker() = supportFragmentManager.all().filterIsInstance<ru.av.widgets.datepicker.DatePickerDialog>().last { it.isAdded }

    private fun RootActivity.pick(day: java.util.Calendar) {
        picker().onDateSet(null, day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        idleMain(5)
    }

    /** "Choose dates" asks the first and the last day in the date dialogs, then loads that period. */
    @Test
    fun theChosenDatesReloadTheirPeriod() {
        val activity = open(bonusSelected = true)
        val periods = openPeriods(activity)
        periods.getChildAt(2).performClick()
        idleMain(5)
        val from = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -25) }
        val to = java.util.Calendar.getInstance()
        for (day in listOf(from, to)) activity.pick(day)
        idleMain()
        // The period takes in the transaction of 20 days ago.
        assertEquals(5, (activity.findViewById<RecyclerView>(R.id.statisticsContent)!!.adapter as BonusTransactionsAdapter).currentList.size)
        val format = java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US)
        assertEquals(activity.getString(R.string.text_button_custom_period, format.format(from.time), format.format(to.time)),
            activity.findViewById<TextView>(R.id.buttonSortPeriod)!!.text.toString())
    }

    /** A first day picked and the last day's dialog cancelled: the next "choose dates" asks both days again. */
    @Test
    fun aCancelledChoiceOfDatesStartsAfreshTheNextTime() {
        val activity = open(bonusSelected = true)
        val periods = openPeriods(activity)
        periods.getChildAt(2).performClick()
        idleMain(5)
        activity.pick(java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -40) })
        activity.picker().dismiss()
        idleMain(5)

        periods.getChildAt(2).performClick()
        idleMain(5)
        val from = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, -25) }
        val to = java.util.Calendar.getInstance()
        activity.pick(from)
        activity.pick(to)
        idleMain()
        val format = java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.US)
        assertEquals(activity.getString(R.string.text_button_custom_period, format.format(from.time), format.format(to.time)),
            activity.findViewById<TextView>(R.id.buttonSortPeriod)!!.text.toString())
    }

    @Test
    fun aFailedLoadShowsTheErrorAlertAndNoRows() {
        // The history request (the only one asking for a start and an end date) fails.
        val down: (server.Request) -> server.Response? = { if ("startDate" in it.query && "endDate" in it.query) server.Response(500, null) else null }
        standIn.server.gates += down
        try {
            val activity = open(bonusSelected = true)
            val page = activity.supportFragmentManager.all().filterIsInstance<BonusStatisticsFragment>().single { it.isAdded }
            val sheet = page.childFragmentManager.findFragmentByTag("MessageFragment")!!
            val message = sheet.childFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
            assertEquals(activity.getString(R.string.default_error_title), message.binding.textTitle.text.toString())
            assertEquals(0, page.adapter.itemCount)
            assertEquals(android.view.View.GONE, page.binding.skeletonTelreTec.visibility)
        } finally {
            standIn.server.gates -= down
        }
    }

    @Test
    fun theBarsBackLeavesTheStatistics() {
        val activity = open(bonusSelected = true)
        activity.findViewById<android.view.View>(R.id.contentContainer)!!.findViewById<android.view.View>(R.id.imageViewStartElement)!!.performClick()
        idleMain()
        assertTrue(activity.supportFragmentManager.all().none { it is BonusStatisticsHostFragment && it.isAdded })
    }

    @Test
    fun theStampPageSaysTheUserIsInNoStampsPromotion() {
        val activity = open(bonusSelected = false)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPagerTelreTecHost)!!.currentItem)
        val note = activity.findViewById<android.view.View>(R.id.stampsContainer)!!
        assertEquals(android.view.View.VISIBLE, note.visibility)
        assertEquals(activity.getString(R.string.stamps_not_available_title), note.findViewById<TextView>(R.id.title)!!.text.toString())
    }
}
