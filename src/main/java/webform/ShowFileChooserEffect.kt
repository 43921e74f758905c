/*
 * An effect handing the file-chooser callback and parameters to the screen. Its toString gives the
 * same ShowFileChooser text as the matching action.
 */
package webform

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

data class ShowFileChooserEffect(
    val filePathCallback: ValueCallback<Array<Uri>>?,
    val fileChooserParams: WebChromeClient.FileChooserParams?,
) : WebFormEffect() {
    override fun toString(): String =
        "ShowFileChooser(filePathCallback=$filePathCallback, fileChooserParams=$fileChooserParams)"
}
