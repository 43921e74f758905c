package app.more.state

import app.bravovan.items.BindingFactory
import android.graphics.Color
import loyalty.tags.TagMapperHolder
import feedback.FeedbackBanner
import ru.av.widgets.feedbackbunners.FeedbackBannerUIModel
import app.error3.Logger2

// Type 1 maps a feedback banner to its UI model, any other type handles a loading error.
class BannerFunctionRef(
    val hidden: Any,
    val kparam: Int
) : Function1<Any, Any?> {

    /**
     * p is kparam. The hidden value must match the branch: TagMapperHolder for 1, ProfileViewModel
     * otherwise.
     */
    private fun dispatch(p: Any, p2: Any): Any? {
        when (p) {
            1 -> {
                val feedbackBanner = p2 as FeedbackBanner
                val tagMapperHolder = hidden as TagMapperHolder
                val id = feedbackBanner.id
                val title = feedbackBanner.title
                val titleTag = feedbackBanner.tag
                val contentItem = feedbackBanner.button
                val imageUrl = feedbackBanner.imageUrl
                // A null tag yields a null titleTag, and the mapper runs only for present tags.
                val tagUiModel = titleTag?.let { tagMapperHolder.styledTextMapper.map(it) }
                // Color.parseColor accepts forms like "#RRGGBB". An unparseable backgroundColor
                // throws IllegalArgumentException, and no model is built.
                return FeedbackBannerUIModel(
                    id = id,
                    imageUrl = imageUrl,
                    backgroundColor = Color.parseColor(feedbackBanner.backgroundColor),
                    description = title,
                    titleTag = tagUiModel,
                    null,
                    button = contentItem
                )
            }
            else -> {
                val e = p2 as Throwable
                (hidden as ProfileViewModel).showState(BindingFactory.FACTORY_20)
                Logger2.error(e)
                // The error path shows the error state, logs, and returns Unit rather than a
                // model.
                return Unit
            }
        }
    }

    override fun invoke(p0: Any): Any? {
        return dispatch(kparam, p0)
    }
}
