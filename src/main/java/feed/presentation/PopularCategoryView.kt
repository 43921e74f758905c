/*
 * A category tile that inflates its layout into itself, checks that the background image, end
 * image and header text views exist, and then binds them. Setting uiModel fills the header text
 * and passes the background image view the model's image URLs. The binding is assigned only in
 * init, so uiModel may only be set on a fully constructed view.
 */
package feed.presentation

import androidx.viewbinding.ViewBindings
import images.loadImage
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.home.widgets.PopularCategoriesItemUiModel
import ru.av.vkusomania.databinding.ViewCategoryBinding
import ru.av.vkusomania.R

@SuppressLint("ViewConstructor")
class PopularCategoryView(context: Context) : RelativeLayout(context, null, 0) {

    private val binding: ViewCategoryBinding

    init {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout,
        // so the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_category, this)
        // Id of the last looked-up view, reported if that view is missing
        var missingId = R.id.popularCategoriesImageViewBackground
        val background = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesImageViewBackground) as AppCompatImageView?
        var drawableEnd: AppCompatImageView? = null
        var header: AppCompatTextView? = null
        // The lookups are nested, so each runs only if the previous view was found; for example,
        // if background is found but drawableEnd is null, missingId holds the drawableEnd id and
        // the header lookup is skipped.
        if (background != null) {
            missingId = R.id.popularCategoriesImageViewDrawableEnd
            drawableEnd = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesImageViewDrawableEnd) as AppCompatImageView?
            if (drawableEnd != null) {
                missingId = R.id.popularCategoriesTextViewHeader
                header = ViewBindings.findChildViewById<android.view.View>(this, R.id.popularCategoriesTextViewHeader) as AppCompatTextView?
            }
        }
        // Construction fails with the resource name of the first missing view.
        if (background == null || drawableEnd == null || header == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Binding happens only after all three required views are confirmed.
        binding = ViewCategoryBinding.bind(this)
    }

    var uiModel: PopularCategoriesItemUiModel? = null
        set(value) {
            field = value
            // Assigning null stores null but leaves the previous text and image on screen.
            value?.let(::setupWithUiModel)
        }

    private fun setupWithUiModel(model: PopularCategoriesItemUiModel) {
        binding.run {
            popularCategoriesTextViewHeader.text = model.header
            // Both URLs are null when optimizedImage is null.
            popularCategoriesImageViewBackground.loadImage(
                url = model.optimizedImage?.primary,
                fallbackUrl = model.optimizedImage?.secondary,
            )
        }
    }
}
