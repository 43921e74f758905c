package edna.chatcenter.ui.visual.fragments

import android.net.Uri
import edna.chatcenter.core.main.ContextHolder

/**
 * Returns filtered photos that [fileUtils] [FileUtils.canBeSent]
 * @return list of images that are able to be send or null if [mAttachedImages] are null
 */
internal fun ChatFragment.filteredPhotos(): List<Uri>? {
    // Stays null when mAttachedImages is null; otherwise it becomes a list, which is empty if no
    // image passes canBeSent.
    var photosToSend: MutableList<Uri>? = null
    mAttachedImages?.let {
        photosToSend = ArrayList()
        for (image in it) {
            if (fileUtils.canBeSent(ContextHolder.context, image)) {
                photosToSend!!.add(image)
            }
        }
    }
    return photosToSend
}
