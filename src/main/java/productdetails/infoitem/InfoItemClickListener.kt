package productdetails.infoitem

import android.view.View

import app.enums.ProductInfoItemUiModel

internal class InfoItemClickListener(
    private val listener: (Any) -> Unit,
    private val model: ProductInfoItemUiModel,
    val eventType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 hands over the model's item, any other type the whole model
        when (eventType) {
            0 -> listener(model.promoItem)
            else -> listener(model)
        }
    }
}
