/*
 * An auth step that carries the loading status to display.
 */
package app.payment3

import app.bonuses.LoadingStatus

data class ShowLoading(val loadingStatus: LoadingStatus) : AuthStepBase()
