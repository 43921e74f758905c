package ru.av.widgets.bottomsheet

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import bottomsheet.BottomSheetConfig
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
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

    class Content : Fragment(), MessageListenerHost {
        var handler: DismissHandler? = null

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
        val sheet = BaseBottomSheetDialog.newInstance(BottomSheetConfig().apply { isCancelable = false })
        sheet.setContentFragment(content)
        sheet.showSheet(activity.supportFragmentManager, "MessageFragment")
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(sheet, activity.supportFragmentManager.findFragmentByTag("MessageFragment"))
        assertSame(content, sheet.childFragmentManager.findFragmentById(R.id.bottomSheetContent))
        assertFalse(sheet.isCancelable)
        assertSame(sheet, content.handler)

        content.handler!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("MessageFragment"))
        assertTrue(sheet.isRemoving || !sheet.isAdded)
    }
}
