/*
 * Backs a JTable of MapEntry rows whose columns are plain header strings, and chooses each cell's
 * content by comparing its header with localized labels, so a column shows data only when its name
 * equals the translation of "LEFT" or "RIGHT". setColumns replaces the headers and clears the
 * rows, then addEntry appends rows. showEmptyState puts a single placeholder header in place when
 * there are no rows, and always fires a structure change so the view rebuilds its headers. The
 * language field is passed on to each entry's preview lookup.
 */
package lanmetix.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import lanmetix.model.MapEntry;
import veltavel.global.localization.LocalizationManager;

public final class MapTableModel extends AbstractTableModel implements EntryStore {
   /**
    * Row data; a position in this list is the row index used by getEntry and getValueAt.
    */
   private List entries = new ArrayList();
   /**
    * Header strings whose text, not their position, decides what getValueAt returns for a column.
    */
   private List columns = new ArrayList();
   /**
    * Stays "en" until setLanguage is called and is only used for the preview column.
    */
   private String language = "en";

   public final void setLanguage(String language) {
      this.language = language;
   }

   public final void addEntry(MapEntry entry) {
      this.entries.add(entry);
      // The event covers the one new last row, for example row 2 after the third add.
      this.fireTableRowsInserted(this.entries.size() - 1, this.entries.size() - 1);
   }

   public final MapEntry getEntry(int rowIndex) {
      return (MapEntry)this.entries.get(rowIndex);
   }

   /**
    * Returns the live list, so changes made through it reach the model without any table event.
    */
   public final List getEntries() {
      return this.entries;
   }

   /**
    * Rows are cleared along with the headers, so call this before addEntry or the entries are
    * lost; duplicate names are kept.
    */
   public final void setColumns(ArrayList columnNames) {
      this.columns.clear();
      this.entries.clear();
      Iterator iterator = columnNames.iterator();

      while(iterator.hasNext()) {
         String columnName = (String)iterator.next();
         this.columns.add(columnName);
      }

   }

   /**
    * Headers are replaced by one localized "NoMapsFound" column only when there are no rows; with
    * rows present only the structure event fires, which still makes the table re-read column count
    * and names.
    */
   public final void showEmptyState() {
      if(this.entries.isEmpty()) {
         if(!this.columns.isEmpty()) {
            this.columns.clear();
         }

         if(!this.entries.isEmpty()) {
            this.entries.clear();
         }

         ArrayList columnNames = new ArrayList();
         columnNames.add(LocalizationManager.getInstance().getTranslation("NoMapsFound"));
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
      // Out-of-range indexes give an empty string instead of throwing, which getColumnClass
      // depends on when there are no rows.
      if(columnIndex >= this.columns.size()) {
         return "";
      }
      if(rowIndex >= this.entries.size()) {
         return "";
      }
      // Headers are compared with the current translation on every call, so after a locale switch
      // without new columns no header matches and cells return "".
      if(((String)this.columns.get(columnIndex)).equals(LocalizationManager.getInstance().getTranslation("LEFT"))) {
         return ((MapEntry)this.entries.get(rowIndex)).getPreview(this.language);
      }
      if(((String)this.columns.get(columnIndex)).equals(LocalizationManager.getInstance().getTranslation("RIGHT"))) {
         // A category "Nature" with subcategory "Forest" gives the path "Nature > Forest".
         String path = ((MapEntry)this.entries.get(rowIndex)).getCategory() + " > " + ((MapEntry)this.entries.get(rowIndex)).getSubcategory();
         MapEntry entry = (MapEntry)this.entries.get(rowIndex);
         int age;
         String ageText;
         // 99999 marks an unknown age
         if((age = entry.getAgeInDays()) == 99999) {
            ageText = "-";
         } else {
            // An age of 12 gives "12", shown as "12" followed by the translated "AgeInDays" label.
            ageText = Integer.toString(age);
         }

         JPanel panel;
         (panel = new JPanel()).setLayout(new GridBagLayout());
         // The HTML div fixes the width at 200 pixels so long paths wrap instead of widening the
         // cell.
         JLabel pathLabel = new JLabel(String.format("<html><div style=\"width:%dpx;\">%s</div><html>", 200, path));
         JLabel ageLabel = new JLabel(ageText + " " + LocalizationManager.getInstance().getTranslation("AgeInDays"));
         // Pins the path to the top and the age to the bottom.
         pathLabel.setVerticalAlignment(SwingConstants.TOP);
         ageLabel.setVerticalAlignment(SwingConstants.BOTTOM);
         GridBagConstraints constraints;
         (constraints = new GridBagConstraints()).fill = GridBagConstraints.HORIZONTAL;
         constraints.gridx = 0;
         constraints.gridy = 0;
         constraints.weightx = 1.0;
         constraints.weighty = 1.0;
         constraints.anchor = GridBagConstraints.NORTHWEST;
         constraints.gridwidth = 3;
         constraints.gridheight = 2;
         constraints.insets.top = 4;
         constraints.insets.left = 6;
         panel.add(pathLabel, constraints);
         // The same constraints object is reused, so gridwidth 3 and the top inset of 4 carry
         // over; weighty 0 keeps the age label at its preferred height on row 1.
         constraints.gridx = 0;
         constraints.gridy = 1;
         constraints.anchor = GridBagConstraints.SOUTHWEST;
         constraints.gridheight = 1;
         constraints.weighty = 0.0;
         constraints.insets.left = 6;
         constraints.insets.bottom = 4;
         panel.add(ageLabel, constraints);
         // A new panel and labels are built on every call, so each render allocates fresh
         // components.
         return panel;
      }
      return "";
   }

   @Override
   public final Class getColumnClass(int columnIndex) {
      // The column type comes from the row 0 value; a PreviewCell is reported as Icon so JTable
      // uses its icon renderer, and with no rows the "" fallback yields String.
      return this.getValueAt(0, columnIndex).getClass().equals(PreviewCell.class)?Icon.class:this.getValueAt(0, columnIndex).getClass();
   }

   @Override
   public final boolean isCellEditable(int rowIndex, int columnIndex) {
      // Every cell is read-only, and setValueAt below ignores writes.
      return false;
   }

   @Override
   public final void setValueAt(Object value, int rowIndex, int columnIndex) {
   }
}
