/*
 * Acts as a no-argument function whose kind, fixed at construction, selects what it produces from
 * the context. The possible results are a files directory, a string, a dimension, a color or a
 * drawable resource, or the side effect of opening the app's store listing. The result type
 * differs by kind, so callers must cast to what their kind returns. Kinds outside 0 to 13 fall to
 * e_2.
 */
package app.imaging

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.swiperefreshlayout.widget.e_2
import compat.ContextDrawables
import imageutils.filesDir
import app.registry.FactoryLambda
import ru.av.vkusomania.R
import ui.colorOf
import ui.drawableOf
import ui.startExternal

class ResourceLookup(
    val context: Context,
    val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            // Kinds 0 and 1 return the same files directory.
            0 -> filesDir(context)

            1 -> filesDir(context)

            2 -> {
                // If the manufacturer string is exactly HUAWEI, the app_gallery listing URL
                // resource is used; every other device gets the google_play one. Both are filled
                // with the package name.
                val isHuawei =
                    Build.MANUFACTURER == "HUAWEI"

                val appId =
                    if (isHuawei)
                        context.getString(R.string.app_gallery_listing_app_url, context.packageName)
                    else
                        context.getString(R.string.google_play_listing_app_url, context.packageName)

                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from a context that is not an
                // activity.
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appId)
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ).let { intent ->
                    context.startExternal(
                        intent = intent,

                        launched =
                            FactoryLambda.launchCallback,
                    )
                }

                // This kind runs for its side effect and returns Unit, not the intent.
                Unit
            }

            3 -> context.getString(
                R.string.address_map_get_address_error_message
            )

            4 -> context.getString(
                R.string.product_card_big_nutrition_na_value
            )

            // Returns a whole number of pixels, because getDimensionPixelSize rounds the
            // dimension.
            5 -> context.resources
                .getDimensionPixelSize(R.dimen.spacings_20)

            6 -> colorOf(
                colorRes = R.color.grey_50,
                context = context
            )

            7 -> colorOf(
                colorRes = R.color.grey_90,
                context = context
            )

            8 -> drawableOf(
                drawableRes = R.drawable.background_disabled_promo_code,
                context = context
            )

            9 -> drawableOf(
                drawableRes = R.drawable.background_promo_code,
                context = context
            )

            // Kinds 10 to 12 load card-state icons through ContextDrawables rather than
            // drawableOf.
            10 -> ContextDrawables.getDrawable(
                context,
                R.drawable.ic_24_card_added
            )

            11 -> ContextDrawables.getDrawable(
                context,
                R.drawable.ic_24_card_error
            )

            12 -> ContextDrawables.getDrawable(
                context,
                R.drawable.ic_24_card_add
            )

            13 -> colorOf(
                colorRes = R.color.grey_30,
                context = context
            )

            else -> e_2(context)
        }
}
