package mappers

/** The bonuses' gRPC points answer to the user's points; the profile repository holds it, and no code calls a member of it yet. */
class PointsResponseToUserPointsMapper
