// Stand-in for the chat SDK's audio conversion formats (the SDK is not served by any registry).
package edna.chatcenter.core.audio.audioConverter.model

enum class AudioFormat(val extension: String) { WAV("wav") }
