/*
 * Maps a PunchComparisonUiModel to a PunchComparisonPopUp. It copies the texts and the tint and
 * converts the optional button with the static ButtonUiModelMapper.map. Each constructor stores
 * its one argument as dependency, typed Any.
 */
package mapping

import app.loyalty3.PunchComparisonPopUp

import productcarousel.ProductCarouselMapper

import app.punchcard.model.PunchComparisonUiModel

import app.screen.provider.ScreenProvider

import uimappers.ButtonUiModelMapper
import icons.IconMapper

class ComponentMapper {

    val dependency: Any

    constructor(buttonMapper: ButtonUiModelMapper) {
        dependency = buttonMapper
    }

    constructor(iconMapper: IconMapper) {
        dependency = iconMapper
    }

    constructor(productCarouselMapper: ProductCarouselMapper) {
        dependency = productCarouselMapper
    }

    constructor(screenProvider: ScreenProvider) {
        dependency = screenProvider
    }

    /**
     * A null button stays null in the pop-up.
     */
    fun map(model: PunchComparisonUiModel) = PunchComparisonPopUp(
        model.compareResult,
        model.replacementWarning,
        model.replacementDescription,
        model.warningIconTintColor,
        model.button?.let { ButtonUiModelMapper.map(it) }
    )
}
