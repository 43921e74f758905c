/*
 * Exposes a button mapper publicly as the class's only field.
 */
package talnodex

import app.mapper4.ButtonMapper

class HelpWidgetMapper(val buttonMapper: ButtonMapper)
