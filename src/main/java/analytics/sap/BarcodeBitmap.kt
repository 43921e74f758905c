/*
 * Encodes a string with ZXing into a bit matrix, copies it cell by cell into an ARGB bitmap, and
 * logs any failure instead of throwing.
 */
package analytics.sap

import android.graphics.Bitmap
import android.graphics.Color
import app.error3.Logger2
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/** A CODE 128 barcode of [data] drawn black on white at the given size, or null when it cannot be drawn. */
fun createBarcodeBitmap(
    requestedWidth: Int,
    requestedHeight: Int,
    data: String,
): Bitmap? = try {
    val bitMatrix = MultiFormatWriter().encode(
        data,
        BarcodeFormat.CODE_128,
        requestedWidth,
        requestedHeight,
    )
    // One Int per pixel in row-major order: a 300 by 100 request needs 30,000 entries.
    val pixelCount = requestedWidth * requestedHeight
    val pixels = IntArray(pixelCount)
    for (y in 0 until requestedHeight) {
        for (x in 0 until requestedWidth) {
            val isBlack = bitMatrix.get(x, y)

            // Row y starts at y * requestedWidth, so pixel (5, 2) of a 300-wide image lands at
            // index 605.
            pixels[y * requestedWidth + x] = if (isBlack) {
                Color.BLACK
            } else Color.WHITE
        }
    }

    Bitmap.createBitmap(requestedWidth, requestedHeight, Bitmap.Config.ARGB_8888).also {
        it.setPixels(
            pixels,
            0,
            requestedWidth,
            0,
            0,
            requestedWidth,
            requestedHeight,
        )
    }
} catch (e: Exception) {
    Logger2.error(e)
    null
}
