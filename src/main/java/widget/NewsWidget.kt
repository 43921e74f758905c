/*
 * News widget data: short news items, a title, an optional subtitle, a required background color
 * and an optional background image.
 */
package widget

import app.news.model.ShortNewsItem as NewsObject

data class NewsWidget(
    val id: String,
    val objects: ArrayList<NewsObject>,
    val title: String,
    val subtitle: String?,
    val backgroundColor: Int,
    val backgroundImage: String?
) : Widget()
