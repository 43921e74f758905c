// Stand-in for the chat SDK's audio conversion result (the SDK is not served by any registry).
package edna.chatcenter.core.media

import java.io.File

/** Takes the file that ChatCenterAudioConverter made. */
interface ChatCenterAudioConverterCallback {
    fun acceptConvertedFile(convertedFile: File)
}
