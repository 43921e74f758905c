/*
 * Compound view that inflates the view_authorization layout into itself and attaches it, with no
 * binding, state or behaviour beyond that layout.
 */
package ru.av.widgets.authorization

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.av.vkusomania.R

class AuthorizationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs, 0) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_authorization, this, true)
    }
}
