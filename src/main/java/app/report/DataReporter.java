/*
 * Contract for handing a Bundle of state to a reporting sink.
 */
package app.report;

import android.os.Bundle;

public interface DataReporter {

  void reportData(Bundle state);
}
