/*
 * Stateless converters that turn a category into a chip model and a banner into a banner view
 * model. Optional text fields fall back to an empty string rather than staying null.
 */
package app.addressmap.ui

import android.text.SpannedString
import app.content.LinkType
import app.promo.banner.BannerType
import app.promo.banner.BannerViewUiModel
import app.promo.banner.Extra
import app.promo.banner.TagUiModel
import app.search.model.CategoryChip
import banner.Banner
import banners.BigBanner
import banners.ExtraBannerType
import category.promo.Category
import utils.NavigationHelper

object MapItemMapper {

    /**
     * hasChildren is true only when categoryLevel equals 3, so level 2 or 4 gives false;
     * symbolCode is always null and a null path becomes an empty string.
     */
    fun toCategoryItem(category: Category, isSelected: Boolean) = CategoryChip(
        id = category.categoryId,
        name = category.name,
        symbolCode = null,
        path = category.path ?: "",
        isSelected = isSelected,
        hasChildren = (category.categoryLevel == 3),
        condition = category.condition,
    )

    /**
     * Both the Extra title and the text prefer the plain description over descriptionHtml, but
     * only the text passes the HTML through parseHtml; the title takes the raw HTML string. For
     * example, a null description with descriptionHtml set gives a parsed text but an unparsed
     * title. linkType defaults to DEEP_LINK when the button or its link is missing, while
     * linkValue stays null in that case.
     */
    fun toPlaceItem(source: Banner) = BannerViewUiModel(
        bannerType = when (source.bannerType) {
            BigBanner -> BannerType.Big
            is ExtraBannerType -> Extra(
                title = source.description
                    ?: source.descriptionHtml
                    ?: "",
                buttonText = source.detailsButton?.text
                    ?: "",
                buttonUrl = source.detailsButton?.link?.value
            )
        },
        text = SpannedString.valueOf(
            source.description
                ?: source.descriptionHtml?.let { html -> NavigationHelper.parseHtml(html) }
                ?: ""
        ),
        color = source.color,
        imageURL = source.backgroundImage,
        backgroundColor = source.backgroundColor,
        textColor = source.textColor,
        linkType = source.detailsButton?.link?.linkType
            ?: LinkType.DEEP_LINK,
        linkValue = source.detailsButton?.link?.value,
        tag = source.tag?.let { tag ->
            TagUiModel(
                text = tag.text,
                backgroundColor = tag.backgroundColor,
                textColor = tag.textColor,
                isVisible = tag.isVisible,
                iconRes = tag.iconRes,
                iconTint = tag.iconTint
            )
        },
        isImageFullViewMode = source.isImageFullViewMode
    )
}
