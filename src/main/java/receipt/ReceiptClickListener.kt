package receipt

import android.view.View

/**
 * One listener class serves several click kinds, chosen by type when it is built.
 */
internal class ReceiptClickListener(
    private val type: Int,
    private val callback: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 tolerates a missing callback, every other type requires one
        when (type) {
            0 -> callback?.invoke()
            else -> callback!!.invoke()
        }
    }
}
