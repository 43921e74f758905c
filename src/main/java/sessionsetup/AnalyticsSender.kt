/*
 * Holds an analytics event sender given at construction; it defines no behaviour.
 */
package sessionsetup

import analytics6.AnalyticsEventSender

class AnalyticsSender(val analyticsRepository: AnalyticsEventSender)
