/*
 * A table model whose rows are map entries: gives the entry of a model row.
 */
package lanmetix.table;

import lanmetix.model.MapEntry;

public interface EntryStore {

	MapEntry getEntry(int rowIndex);
}
