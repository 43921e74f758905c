package app.services

import api.AppInitApi

/**
 * Wraps the app-init API passed in through the constructor.
 */
class CopywriteRepository(private val copywriteApi: AppInitApi) {}
