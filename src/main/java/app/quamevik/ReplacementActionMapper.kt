package app.quamevik

/** The replacement actions' mapper that `ReplacementMapperHolder` holds; `ordermapping.OrderFeatureMapper` maps them itself. */
class ReplacementActionMapper
