// Stand-in for the chat SDK's REST api (no chat backend can be had here): the settings answer
// computed from the stand-in server's state.
package edna.chatcenter.core.rest.queries

import edna.chatcenter.core.models.ClientNotificationDisplayType
import edna.chatcenter.core.rest.models.ConfigResponse
import edna.chatcenter.core.rest.models.SettingsResponse
import edna.chatcenter.core.transport.models.AttachmentSettings
import edna.chatcenter.core.transport.models.ContentAttachmentSettings
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface BackendApi {
    fun config(): Call<ConfigResponse>?
}

interface DatastoreApi

class ChatServerBackendApi : BackendApi, DatastoreApi {
    override fun config(): Call<ConfigResponse> = ImmediateCall {
        ConfigResponse(
            SettingsResponse(ClientNotificationDisplayType.ALL.name),
            ContentAttachmentSettings(AttachmentSettings(fileExtensions = listOf("jpg", "jpeg", "png", "pdf", "ogg"))),
        )
    }
}

/** A call answered in-process. */
private class ImmediateCall<T>(private val body: () -> T) : Call<T> {
    private var executed = false
    private var canceled = false
    override fun execute(): Response<T> { executed = true; return Response.success(body()) }
    /**
     * Unlike Retrofit's calls, which run enqueue in the background and throw when executed twice,
     * this answers on the caller's thread at once and may run again.
     */
    override fun enqueue(callback: Callback<T>) { callback.onResponse(this, execute()) }
    override fun isExecuted(): Boolean = executed
    override fun cancel() { canceled = true }
    override fun isCanceled(): Boolean = canceled
    override fun clone(): Call<T> = ImmediateCall(body)
    override fun request(): Request = Request.Builder().url("http://localhost/edna/config").build()
    override fun timeout(): Timeout = Timeout.NONE
}
