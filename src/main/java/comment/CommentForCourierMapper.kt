package comment

/** One of the order features' mappers that `ordermapping.OrderFeatureMapper` is handed; the mapper maps its kind itself. */
class CommentForCourierMapper
