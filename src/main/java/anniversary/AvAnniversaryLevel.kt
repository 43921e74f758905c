/*
 * Describes one anniversary level: texts, images, order, tags, status, optional completion text
 * and gifts.
 */
package anniversary

import app.anniversary3.AvAnniversaryStatus

data class AvAnniversaryLevel(
    val header: String,
    val image: String,
    val background: String,
    val order: Int,
    val tags: List<String>,
    val status: AvAnniversaryStatus,
    val completedText: String?,
    val gifts: List<AvAnniversaryGift>
) {

}
