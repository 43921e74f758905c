package catalog.mapping

/** The catalogue sections' mapper that `ProductListMappersWithImage` holds; nothing of it is called yet. */
class SectionMapper
