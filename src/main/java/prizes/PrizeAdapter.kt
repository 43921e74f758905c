/*
 * Feeds a fixed list of PrizeUiModel items to a BaseAdapter view, showing each prize's image from
 * its URL and its text.
 */
package prizes

import images.loadImage
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.levels3.PrizeUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemPrizeBinding

internal class PrizeAdapter(
    context: Context,
    private val prizes: List<PrizeUiModel>
) : BaseAdapter() {

    private val inflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    override fun getCount(): Int = prizes.size

    override fun getItem(position: Int): Any = prizes[position]

    /**
     * The row position serves as the item id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A new row is inflated on every call and convertView is never reused, so each returned
        // view is a fresh one.
        val binding = inflateBinding()
        bind(prizes[position], binding)
        return binding.root
    }

    private fun inflateBinding(): ItemPrizeBinding {
        // Inflating with a null parent and attachToRoot false returns the inflated root
        // unattached, for the adapter's caller to place.
        val inflatedView = inflater.inflate(R.layout.item_prize, null, false)
        return ItemPrizeBinding.bind(inflatedView)
    }

    private fun bind(
        item: PrizeUiModel,
        binding: ItemPrizeBinding
    ) {
        binding.imageViewPrize.loadImage(url = item.imageUrl)
        binding.textViewPrizeTitle.text = item.text
    }
}
