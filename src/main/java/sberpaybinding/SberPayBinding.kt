package sberpaybinding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** The SberPay button's views (layout button_sberpay, merged into the button itself): its label. */
class SberPayBinding(private val rootView: LinearLayout, val label: AppCompatTextView) : ViewBinding {
    override fun getRoot(): View = rootView
}
