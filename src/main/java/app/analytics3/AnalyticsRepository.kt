/*
 * Holds an AnalyticsApi instance and exposes it as a public property.
 */
package app.analytics3

import api.AnalyticsApi

class AnalyticsRepository(val analyticsApi: AnalyticsApi)
