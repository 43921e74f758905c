/*
 * Carries an anniversary widget's content: header, optional text below it, background, optional
 * image level, tag and text colour, optional details, purchase and missions actions, and a
 * required status.
 */
package app.home.widget

import app.anniversary.AvAction
import app.anniversary.AvStatus
import app.common3.Tag
import app.content.Background
import app.content.Button2

data class AvAnniversaryWidget(
    override val id: String,
    override val order: Int,
    val header: String,
    val textBelowHeader: String?,
    val backgroundImage: Background,
    val imageLevel: String?,
    val tag: Tag?,
    val textColor: String?,
    val details: Button2?,
    val purchase: AvAction?,
    val missions: AvAction?,
    val status: AvStatus
) : BaseWidget()
