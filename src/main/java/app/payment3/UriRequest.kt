package app.payment3

import request.BaseRequest

internal class UriRequest(val kind: Int, val uri: String) : BaseRequest() {
}
