/*
 * Holds MapEntry rows for a table of file transfers, where the fixed English headers "Name",
 * "Type" and "Size (mb)" pick what each cell shows. Unlike the map table model, setColumns keeps
 * existing rows, so headers can be reset while transfers are listed. showEmptyState installs one
 * localized "NoFileTransfers" column only when there are no rows, and always fires a structure
 * change.
 */
package lanmetix.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import lanmetix.model.MapEntry;
import veltavel.global.localization.LocalizationManager;

public final class FileTransferTableModel extends AbstractTableModel {
   private List entries = new ArrayList();
   private List columns = new ArrayList();

   public final void addEntry(MapEntry entry) {
      this.entries.add(entry);
      // Fires an insertion of the new last row on each add.
      this.fireTableRowsInserted(this.entries.size() - 1, this.entries.size() - 1);
   }

   public final MapEntry getEntry(int rowIndex) {
      return (MapEntry)this.entries.get(rowIndex);
   }

   /**
    * Returns the live list; edits made through it send no table event.
    */
   public final List getEntries() {
      return this.entries;
   }

   /**
    * Only headers are replaced, and duplicate names are kept as given.
    */
   public final void setColumns(ArrayList columnNames) {
      this.columns.clear();
      Iterator iterator = columnNames.iterator();

      while(iterator.hasNext()) {
         String columnName = (String)iterator.next();
         this.columns.add(columnName);
      }

   }

   public final void showEmptyState() {
      // With rows present, headers are left alone and only the structure event fires.
      if(this.entries.isEmpty()) {
         if(!this.columns.isEmpty()) {
            this.columns.clear();
         }

         if(!this.entries.isEmpty()) {
            this.entries.clear();
         }

         ArrayList columnNames = new ArrayList();
         columnNames.add(LocalizationManager.getInstance().getTranslation("NoFileTransfers"));
         this.setColumns(columnNames);
      }

      this.fireTableStructureChanged();
   }

   @Override
   public final int getColumnCount() {
      return this.columns.size();
   }

   @Override
   public final int getRowCount() {
      return this.entries.size();
   }

   @Override
   public final String getColumnName(int columnIndex) {
      return (String)this.columns.get(columnIndex);
   }

   @Override
   public final Object getValueAt(int rowIndex, int columnIndex) {
      // Out-of-range cells return "" instead of throwing.
      if(columnIndex >= this.columns.size()) {
         return "";
      } else if(rowIndex >= this.entries.size()) {
         return "";
      } else if(((String)this.columns.get(columnIndex)).equals("Name")) {
         // The name is resolved in the current UI language on each call rather than from a stored
         // language.
         return ((MapEntry)this.entries.get(rowIndex)).getName(LocalizationManager.getInstance().getCurrentLanguage().getLanguageCode());
      } else if(((String)this.columns.get(columnIndex)).equals("Type")) {
         // The type is shown as the literal English "Download" or "Upload", chosen by isDownload.
         return ((MapEntry)this.entries.get(rowIndex)).isDownload()?"Download":"Upload";
      } else {
         // Any header other than the three known ones yields "".
         return ((String)this.columns.get(columnIndex)).equals("Size (mb)")?((MapEntry)this.entries.get(rowIndex)).getSizeMb():"";
      }
   }

   @Override
   public final Class getColumnClass(int columnIndex) {
      // The class comes from the row 0 value, which is String whenever there are no rows because
      // getValueAt then returns "".
      return this.getValueAt(0, columnIndex).getClass();
   }

   @Override
   public final boolean isCellEditable(int rowIndex, int columnIndex) {
      // All cells are read-only; setValueAt ignores writes.
      return false;
   }

   @Override
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
   }
}
