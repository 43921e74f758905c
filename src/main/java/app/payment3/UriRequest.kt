package app.payment3

import util.AppUtils

internal class UriRequest(val kind: Int, val uri: String) : AppUtils() {
}
