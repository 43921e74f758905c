package app.search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import deliverytypes.LocationsListBinding
import utils.DateUtils2

class SearchLocationsTouchListener(
    private val context: Context,
    private val binding: LocationsListBinding
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        DateUtils2.hideKeyboard(context, binding.recyclerView as RecyclerView)
        return false
    }
}
