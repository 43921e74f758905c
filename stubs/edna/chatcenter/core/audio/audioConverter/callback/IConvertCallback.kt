// Stand-in for the chat SDK's audio conversion callback (the SDK is not served by any registry).
package edna.chatcenter.core.audio.audioConverter.callback

import java.io.File

interface IConvertCallback {
    fun onSuccess(convertedFile: File)

    fun onFailure(error: Exception)
}
