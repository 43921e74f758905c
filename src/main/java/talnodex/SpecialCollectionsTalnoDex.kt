package talnodex

/**
 * Wraps one SpecialCollectionMapper, exposed publicly for the collections widget.
 */
class SpecialCollectionsTalnoDex(val specialCollectionMapper: SpecialCollectionMapper )
