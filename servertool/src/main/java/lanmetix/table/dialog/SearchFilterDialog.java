/*
 * Decides whether a table row stays visible by combining UI controls read at call time with an
 * EntryStore looked up by the same row index. The checks run in order (duplicate id against the
 * existing list, owner against the session user, the language chosen in scopeBox, search text in
 * the chosen match mode, then the category filter), and the first failure rejects the row.
 * setExisting must be called before accepts when uniqueOnly is set. Any exception raised during
 * the checks makes the row accepted.
 */
package lanmetix.table.dialog;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import lanmetix.model.MapEntry;
import lanmetix.account.Session;
import lanmetix.table.EntryStore;
import lanmetix.table.PreviewCell;
import lanmetix.util.Util;
import veltavel.global.localization.LocalizationManager;

public final class SearchFilterDialog extends AbstractDialogFilter {
   private JComboBox scopeBox;
   private JComboBox filterBox;
   private JTextField searchField;
   private JComboBox matchModeBox;
   private EntryStore store;
   private boolean ownOnly = false;
   private boolean uniqueOnly = false;
   private ArrayList existing;

   public SearchFilterDialog(int priority, boolean flag, EntryStore store, JComboBox scopeBox, JComboBox filterBox, JTextField searchField, JComboBox matchModeBox, boolean ownOnly, boolean uniqueOnly) {
      super(priority, flag);
      this.ownOnly = ownOnly;
      this.store = store;
      this.scopeBox = scopeBox;
      this.filterBox = filterBox;
      this.searchField = searchField;
      this.matchModeBox = matchModeBox;
      this.uniqueOnly = uniqueOnly;
   }

   /**
    * The list is kept by reference, so later changes to it affect the duplicate check.
    */
   public final void setExisting(ArrayList existing) {
      this.existing = existing;
   }

   @Override
   public final boolean accepts(ArrayList row, int rowIndex) {
      // Every exception here, such as a null existing list or an unknown language name, ends in
      // the catch and accepts the row.
      try {
         // reject entries whose id is already in the existing list
         if(this.uniqueOnly) {
            MapEntry entry = this.store.getEntry(rowIndex);
            Iterator iterator = this.existing.iterator();
            while(iterator.hasNext()) {
               MapEntry other = (MapEntry)iterator.next();
               if(other.getId().equals(entry.getId())) {
                  return false;
               }
            }
         }

         if(this.ownOnly) {
            MapEntry entry = this.store.getEntry(rowIndex);
            // Compares the entry's owner id with the logged-in user's id taken from Session.
            if(!entry.getOwnerId().equals(Session.getInstance().getUserId())) {
               return false;
            }
         }

         // scopeBox lists language names, which are mapped back to a code that the entry must
         // support.
         String languageCode = LocalizationManager.getInstance().findLanguage(this.scopeBox.getSelectedItem().toString()).getLanguageCode();
         if(!this.store.getEntry(rowIndex).hasLanguage(languageCode)) {
            return false;
         }

         // Column 1 holds the text searched in mode 0, and column 0 is examined later for the
         // category filter.
         Object searchedValue = row.get(1);
         String text;
         // Blank or whitespace-only text skips matching; otherwise the query is lowercased but not
         // trimmed, so surrounding spaces must match too.
         if((text = this.searchField.getText()) != null && !text.trim().equals("")) {
            String query = text.toLowerCase();
            int mode = this.matchModeBox.getSelectedIndex();
            boolean matches;
            // Mode 0 searches the row's column 1 value, mode 1 the author and mode 2 the id, and
            // any other index matches nothing; for example, query "abc" in mode 2 matches id
            // "XAbC1".
            if(mode == 0) {
               matches = searchedValue.toString().toLowerCase().contains(query);
            } else if(mode == 1) {
               matches = this.store.getEntry(rowIndex).getAuthor().toLowerCase().contains(query);
            } else {
               matches = mode == 2 && this.store.getEntry(rowIndex).getId().toLowerCase().contains(query);
            }

            if(!matches) {
               return false;
            }
         }

         Object firstValue = row.get(0);
         // Index 0 of filterBox means no category filter, so the row passes.
         if(this.filterBox.getSelectedIndex() == 0) {
            return true;
         }

         if(firstValue.getClass().equals(PreviewCell.class)) {
            // The filter index is shifted down by one, so selection 3 looks up filter value "2".
            String category = Util.getFilterValue(Integer.toString(this.filterBox.getSelectedIndex() - 1)).toString();
            MapEntry entry = this.store.getEntry(rowIndex);
            for(Object value : new Object[]{entry.getCategory(), entry.getSubcategory()}) {
               if(value.toString().equals(category)) {
                  return true;
               }
            }
         }

         // With a category filter active, rows whose category and subcategory both differ from it,
         // or whose first cell is not a PreviewCell, are rejected.
         return false;
      } catch (Exception e) {
         return true;
      }
   }
}
