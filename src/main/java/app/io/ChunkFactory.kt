package app.io

/** Makes the byte chunks that a buffer allocator hands out. */
class ChunkFactory
