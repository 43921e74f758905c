package temporal.query

import analytics.CustomEventMapper

/**
 * One merged module object: the screens' components keep it as their first dependency and hand it to
 * their factories (`ComponentFactory.of`), the mappers take it as a collaborator. [kind] says which
 * module an instance stands for (9 the receipt mapper's, 13 the anniversary mapper's, 18 the
 * calendar of the screens' components).
 */
class DateTimeQuery(@JvmField val kind: Int) : CustomEventMapper
