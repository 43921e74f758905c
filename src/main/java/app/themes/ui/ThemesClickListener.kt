/*
 * Turns a click on a theme collection button into an OnBannerClicked action and sends it to the
 * view's action processor. The action carries the theme title, the chosen button's link and the
 * item index.
 */
package app.themes.ui

import android.view.View
import app.base.OnBannerClicked
import ru.av.widgets.feed.view.themescollection.view.ThemesCollectionView
import pritadex.ThemeContentUiModel

// position 0 serves the product carousel button, any other value the details button
internal class ThemesClickListener(private val view: ThemesCollectionView, private val uiModel: ThemeContentUiModel, private val index: Int, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(position) {
            0 -> {
                // Nothing is sent when the button or its link is null, or when the view has no
                // action processor.
                val themeId = uiModel.title
                val link = uiModel.productCarouselButton?.link
                link?.let { view.actionProcessor?.handle(OnBannerClicked(themeId, it, index)) }
            }

            else -> {
                val themeId = uiModel.title
                val link = uiModel.detailsButton?.link
                link?.let { view.actionProcessor?.handle(OnBannerClicked(themeId, it, index)) }
            }
        }
    }
}
