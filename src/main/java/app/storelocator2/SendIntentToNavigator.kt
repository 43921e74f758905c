package app.storelocator2

import android.net.Uri

/** Uri, который нужно передать навигатору */
data class SendIntentToNavigator(val uri: Uri) : LocationUiAction()
