/*
 * Handles the result of the quote image load. Both success and failure lead to the same
 * storage-permission request on the fragment.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.imageLoading.ImageLoader

class QuoteLayoutHolderSetContentCallback(
    private val fragment: ChatFragment
) : ImageLoader.ImageLoaderCallback {

    override fun onImageLoadError() {
        fragment.requestReadExternalStoragePermissionIdNeed()
    }

    override fun onImageLoaded() {
        fragment.requestReadExternalStoragePermissionIdNeed()
    }
}
