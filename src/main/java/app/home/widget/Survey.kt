/*
 * Holds a survey prompt with header, image, plain and HTML long and short descriptions, take and
 * cancel buttons, and an order id and type; it does not extend BaseWidget.
 */
package app.home.widget

import app.feed.model.OrderType

import app.content.Button2

data class Survey(
    val header: String,
    val imageUrl: String,
    val description: String?,
    val descriptionHtml: String?,
    val shortDescription: String?,
    val shortDescriptionHtml: String?,
    val buttonTakeSurvey: Button2,
    val buttonCancelSurvey: Button2,
    val orderId: String,
    val orderType: OrderType,
)
