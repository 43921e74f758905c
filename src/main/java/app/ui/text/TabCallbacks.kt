/*
 * Forwards tab callbacks to optional lambdas: b runs onUnselect when one is given, while a and c
 * go to onSelect and onReselect, which are null and so do nothing.
 */
package app.ui.text

import roulette3.c_2
import roulette3.f_2

class TabCallbacks(
    private val onUnselect: ((f_2) -> Unit)?,
) : c_2 {
    private val onReselect: ((f_2) -> Unit)? = null
    private val onSelect: ((f_2) -> Unit)? = null

    override fun a(tab: f_2) {
        onSelect?.invoke(tab)
    }

    override fun b(tab: f_2) {
        onUnselect?.invoke(tab)
    }

    override fun c(tab: f_2) {
        onReselect?.invoke(tab)
    }
}
