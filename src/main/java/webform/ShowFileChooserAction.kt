/*
 * A result carrying the WebView file-chooser callback and its parameters, both nullable. The view
 * model passes both unchanged into a ShowFileChooserEffect.
 */
package webform

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

internal data class ShowFileChooserAction(
    val filePathCallback: ValueCallback<Array<Uri>>?,
    val fileChooserParams: WebChromeClient.FileChooserParams?,
) : ResultBase() {
    override fun toString(): String =
        "ShowFileChooser(filePathCallback=$filePathCallback, fileChooserParams=$fileChooserParams)"
}
