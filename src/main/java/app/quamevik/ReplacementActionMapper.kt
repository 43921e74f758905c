package app.quamevik

/** The replacement actions' mapper that `QuameVikMapperHolder` holds; `ordermapping.OrderFeatureMapper` maps them itself. */
class QuameVikActionMapper
