/*
 * Tests BaseBottomSheetDialog and its helpers without a router. A Content fragment counts back
 * presses and keeps the DismissHandler it is given. It is set as the content with
 * setContentFragment before showSheet is called. The tests then check where the sheet and its
 * content are found and that the content's handler closes the sheet. They also check how
 * BottomSheetKeyListener passes the back key on, and that a SheetState reaches the sheet's params
 * and survives a Parcel round trip.
 */
package ru.av.widgets.bottomsheet

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import android.os.Parcel
import android.view.KeyEvent
import bottomsheet.BottomSheetConfig
import bottomsheet.BottomSheetKeyListener
import bottomsheet.DismissHandler
import bottomsheet.FragmentHostContract
import bottomsheet.MessageListenerHost
import bottomsheet.SheetState
import bottomsheet.factory.ParamsBottomSheetFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import ru.av.widgets.themedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseBottomSheetDialogTest {

    /**
     * A sheet screen that keeps the DismissHandler it is attached to and counts back presses,
     * always claiming them by returning true.
     */
    class Content : Fragment(), MessageListenerHost, FragmentHostContract {
        var handler: DismissHandler? = null
        var backPresses = 0

        override fun onBackPressed(): Boolean {
            backPresses++
            return true
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: android.os.Bundle?): View =
            FrameLayout(inflater.context)

        override fun attach(listener: DismissHandler?) {
            handler = listener
        }
    }

    @Test
    fun sheetShowsItsScreenWhichClosesItThroughTheHandler() {
        val activity = themedActivity()
        val content = Content()
        // The config sets isCancelable to false, and the shown sheet is expected to report the
        // same.
        val sheet = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { isCancelable = false })
        sheet.setContentFragment(content)
        // The content is set before showing; after the idle it is expected in the sheet's child
        // manager under bottomSheetContent.
        sheet.showSheet(activity.supportFragmentManager, "MessageFragment")
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(sheet, activity.supportFragmentManager.findFragmentByTag("MessageFragment"))
        assertSame(content, sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent))
        assertFalse(sheet.isCancelable)
        // The sheet is expected to pass itself to the content's attach as the DismissHandler.
        assertSame(sheet, content.handler)

        // Dismissing through the handler the content holds is expected to take the sheet out of
        // the activity's manager.
        content.handler!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("MessageFragment"))
        // A sheet still being removed passes as well as one already detached.
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }

    @Test
    fun backKeyGoesToTheScreenInTheSheetOnRelease() {
        val activity = themedActivity()
        val content = Content()
        val sheet = BaseBottomSheetDialog.newInstance(BottomSheetConfig())
        sheet.setContentFragment(content)
        sheet.showSheet(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()

        val keys = BottomSheetKeyListener(sheet)
        val dialog = sheet.requireDialog()
        // Only the release is handled. Back with ACTION_DOWN returns false, and back with
        // ACTION_UP returns true and reaches the content. Enter returns false. The count of 1
        // below shows that the content received one back press, from the release only.
        assertFalse(keys.onKey(dialog, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(keys.onKey(dialog, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertFalse(keys.onKey(dialog, KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)))
        assertEquals(1, content.backPresses)
    }

    @Test
    fun sheetStateTravelsInTheSheetsArguments() {
        // Here the peekHeight is null, draggable is true and hideable is false, and the factory's
        // sheet is expected to hold those values in params.
        val sheet = ParamsBottomSheetFactory(SheetState(null, draggable = true, hideable = false, fitToContents = true)).create()
        val state = sheet.params.value
        assertNull(state.peekHeight)
        assertTrue(state.draggable)
        assertFalse(state.hideable)

        // A fully set state is written and read back through CREATOR; the position is reset to 0
        // in between, or the read would start past the written data.
        val parcel = Parcel.obtain()
        SheetState(120, draggable = false, hideable = true, fitToContents = false).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = SheetState.CREATOR.createFromParcel(parcel)
        assertEquals(120, read.peekHeight)
        assertFalse(read.draggable)
        assertTrue(read.hideable)
        assertFalse(read.fitToContents)
    }
}
