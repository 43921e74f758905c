/*
 * Handles clicks for a stories carousel. Kind 0 reports a click on the carousel itself, and any
 * other kind reports a click on its action button. Nothing is sent when the carousel has no model,
 * button or action.
 */
package app.stories2

import android.view.View
import app.story.ui.OnActionButtonClicked
import app.story.ui.OnCarouselClicked
import ru.av.widgets.cards.stories.StoriesCarouselView

class StoriesCarouselClickListener(
    private val carousel: StoriesCarouselView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 — нажатие на саму карусель, иначе — на кнопку действия
        when (kind) {
            0 -> carousel.actionProcessor?.handle(OnCarouselClicked)
            else -> {
                val model = carousel.model ?: return
                val button = model.button ?: return
                val action = button.action ?: return
                // A missing button text is sent as an empty string.
                carousel.actionProcessor?.handle(
                    OnActionButtonClicked(button.text ?: "", model.isImportant, action)
                )
            }
        }
    }
}
