/*
 * Wraps the tags mapper whose tag mapper colors news tags in HomeWidgetMappers.
 */
package app.mapper3

import app.coupon.TagsMapper

class NewsMapperHolder(val newsItemMapper: TagsMapper)
