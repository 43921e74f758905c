/*
 * Draws a round map marker bitmap: a coloured ring around a white disc, with the text centred
 * inside it when there is text. Margins and text size are scaled by the display density, while
 * radius is added in raw pixels. With text, the disc is sized to fit the text's diagonal and
 * radius is not used. getId depends only on the text, so two providers with the same text share an
 * id whatever their colour or radius.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.yandex.runtime.image.ImageProvider
import kotlin.math.abs
import kotlin.math.sqrt

class TextMarkerImageProvider(
    private val context: Context,
    @ColorRes private val colorResId: Int,
    private val radius: Int,
    private val text: String?
) : ImageProvider() {

    /**
     * A null text still gives an id, ending in the string "null".
     */
    override fun getId(): String = "text_" + text

    override fun getImage(): Bitmap {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        // Without text only a coloured ring with a white centre is drawn
        if (text.isNullOrEmpty()) {
            // The outer edge sits 9 density units past radius: 3 for the white margin and 6 for
            // the coloured ring. At density 2 and radius 10 this gives 10 + 6 + 12 = 28.
            val widthCenter = radius + 3 * displayMetrics.density + 6 * displayMetrics.density
            // Adding .5 before toInt rounds to the nearest pixel, so a centre radius of 28 gives a
            // 56 px square bitmap.
            val width = (2f * widthCenter + .5).toInt()
            val bitmap =
                Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            val bitmapCanvas = Canvas(bitmap)
            val paint = Paint()
            paint.apply {
                isAntiAlias = true
                color = ContextCompat.getColor(context, colorResId)
            }
            bitmapCanvas.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), widthCenter.toFloat(), paint)
            paint.color = Color.WHITE
            bitmapCanvas.drawCircle(
                (width / 2).toFloat(),
                (width / 2).toFloat(),
                (radius + 3 * displayMetrics.density).toFloat(),
                paint
            )
            return bitmap
        }
        val paint = Paint().apply {
            textSize = 16 * displayMetrics.density
            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val textWidth = paint.measureText(text)
        val pFontHeight = paint.fontMetrics
        // Font top is negative and bottom positive, so their absolute values add up to the full
        // line height.
        val textHeight = abs(pFontHeight.bottom) + abs(pFontHeight.top)
        // The diagonal of the text's box is used so that the white disc encloses all of its
        // corners.
        val textDiagonal = sqrt(textWidth * textWidth + textHeight * textHeight)
        val textRadius = textDiagonal / 2f
        val bitmapRadius = textRadius + 3 * displayMetrics.density + 6 * displayMetrics.density
        val bitmapDiameter = (2f * bitmapRadius + .5).toInt()
        val bitmap =
            Bitmap.createBitmap(
                bitmapDiameter,
                bitmapDiameter,
                Bitmap.Config.ARGB_8888
            )
        val bitmapCanvas = Canvas(bitmap)
        val circlePaint = Paint().apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, colorResId)
        }
        bitmapCanvas.drawCircle((bitmapDiameter / 2).toFloat(), (bitmapDiameter / 2).toFloat(), bitmapRadius, circlePaint)
        circlePaint.color = Color.WHITE
        bitmapCanvas.drawCircle(
            (bitmapDiameter / 2).toFloat(),
            (bitmapDiameter / 2).toFloat(),
            (textRadius + 3 * displayMetrics.density),
            circlePaint
        )
        bitmapCanvas.drawText(
            text,
            (bitmapDiameter / 2).toFloat(),
            (bitmapDiameter / 2).toFloat() - (pFontHeight.ascent + pFontHeight.descent) / 2,
            paint
        )
        return bitmap
    }
}
