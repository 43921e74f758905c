package signing

/**
 * The card authorisation code's provider that the loyalty card components make (`ComponentFactory`'s kind)
 * and hand on (`CardAuthDependencies`, `CardConversionMappers`); no caller reads a member of it.
 */
class RequestSigner
