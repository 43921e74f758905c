package stampmapping

import android.text.SpannedString
import app.loyalty3.StampProgramDetails
import app.product7.LoadingProducts
import app.stamp.ui.DescriptionUiModel
import app.stamp.ui.HeaderUiModel
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamp.ui.StampBalanceUiModel
import app.stamp.ui.StampProductsCarouselItemUiModel
import app.stamp.ui.TagUiModel
import app.stamp.ui.WarningUiModel
import app.stamps.StampProgramDetailsParams
import carousel.CarouselStampProducts
import java.text.DateFormat
import textformat.TextFormatter

/**
 * A stamp program's details as its screen shows them: the balance card (signed in or not, and the stamps held), then
 * the list: the header with its tag, the description (short until expanded) under the program's dates, a carousel per
 * product group (loading until its products arrive) and the warning. Texts may hold HTML ([textFormatter]).
 */
class StampProgramMapper(
    private val textFormatter: TextFormatter,
    private val dateFormat: DateFormat,
) {
    fun map(details: StampProgramDetails, params: StampProgramDetailsParams): StampProgramFragmentUiModel {
        val tag = details.tag
        val items = listOfNotNull(
            HeaderUiModel(
                details.header,
                tag?.text?.let { TagUiModel(it, tag.textColor ?: -1, tag.backgroundColor ?: -16777216, tag.isVisible) },
            ),
            DescriptionUiModel(
                programDates(details),
                (details.descriptionShort ?: details.description)?.let(::spanned),
                details.description?.let(::spanned),
                false,
            ),
            *details.carouselStampProducts.orEmpty().filterIsInstance<CarouselStampProducts>().map {
                StampProductsCarouselItemUiModel(LoadingProducts(it.title, it.productIds.filterIsInstance<String>()))
            }.toTypedArray(),
            details.warning?.let { WarningUiModel(spanned(it)) },
        )
        return StampProgramFragmentUiModel(
            details.backgroundImageUrl,
            StampBalanceUiModel(params.isAuthorized, params.stampAmount),
            items,
            details.optimizedImage,
        )
    }

    /** "from — to", only "from" without an end, empty without dates. */
    private fun programDates(details: StampProgramDetails): String {
        val from = details.validity?.from ?: return ""
        val to = details.validity.to
        return if (to != null) "${dateFormat.format(from)} — ${dateFormat.format(to)}" else dateFormat.format(from)
    }

    private fun spanned(text: String) = SpannedString(textFormatter.format(text))
}
