/*
 * On any touch, hides the keyboard through the locations RecyclerView. It returns false, so the
 * touch is not consumed and the touched view still receives and handles the event.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import keyboard.hideKeyboard
import ru.av.vkusomania.databinding.ViewSearchLocationsBinding as LocationsListBinding

class SearchLocationsTouchListener(
    private val context: Context,
    private val binding: LocationsListBinding
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        context.hideKeyboard(binding.recyclerViewLocations)
        return false
    }
}
