/*
 * Builds a vertical full-width panel showing the bonus points spent and the exchange rate. The
 * binding is inflated before init calls setData.
 */
package app.bonus.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import ru.av.vkusomania.databinding.ViewObbeVoBinding
import app.receipt.model.BonusSpend
import ru.av.vkusomania.R
import kotlin.math.roundToInt

class BonusSpendView(context: Context, data: BonusSpend) : LinearLayout(context) {

    private val binding = ViewObbeVoBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setData(data)
    }

    private fun setData(data: BonusSpend) {
        binding.run {
            priceViewBonusesSpendValue.uiModel = data.total
            // The rate is rounded to the nearest whole number before formatting, so 2.5 becomes 3
            // and 2.4 becomes 2; a NaN rate throws.
            textViewBonusesExchangeCourse.text = resources.getString(R.string.receipt_bonus_points_exchange_course, data.bonusRate.roundToInt())
        }
    }
}
