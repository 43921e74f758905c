/*
 * Supplies a table's column count and order, its divider and padding characters, and cell binding.
 */
package app.table;

import app.cells.Cell;
import app.columns.Column;

public interface TableRenderer {
  int getColumnCount();
  int compareColumns(Column first, Column second);
  char getDividerChar();
  char getPaddingChar();
  void bindCell(Cell cell, Cell other, int index);
}
