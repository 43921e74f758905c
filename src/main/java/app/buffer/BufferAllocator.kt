package app.buffer

import app.io.ChunkFactory

/** Hands out buffers of one size, made by its chunk factory. */
class BufferAllocator(val chunkFactory: ChunkFactory, val bufferSize: Int)
