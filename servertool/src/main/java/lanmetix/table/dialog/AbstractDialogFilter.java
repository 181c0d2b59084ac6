/*
 * Pairs an abstract row filter, where subclasses decide per row through accepts and callers read a
 * stored priority, with static helpers that show modal JOptionPane dialogs whose text comes from
 * LocalizationManager keys. The helpers share no state: each one builds its own components and
 * blocks until the user closes the dialog. showError funnels into showErrorWithException, which
 * assembles an HTML report ending with the current stack trace. showFatalError ends the JVM once
 * its message is dismissed.
 */
package lanmetix.table.dialog;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;

import veltavel.global.localization.LocalizationManager;
import veltavel.global.ui.RingBuffer;
import veltavel.global.util.StackTraces;

public abstract class AbstractDialogFilter {
   private int priority;

   public AbstractDialogFilter(int priority, boolean flag) {
      this.priority = priority;
   }

   /**
    * row holds one row's cell values and rowIndex its position; return true to keep the row.
    */
   public abstract boolean accepts(ArrayList row, int rowIndex);

   public final int getPriority() {
      return this.priority;
   }

   /**
    * Leaves priority at its default of 0.
    */
   public AbstractDialogFilter() {
   }

   public static void showMessage(String titleKey, String messageKey) {
      // Both arguments are translation keys, not display text.
      JOptionPane.showMessageDialog(null, LocalizationManager.getInstance().getTranslation(messageKey), LocalizationManager.getInstance().getTranslation(titleKey), JOptionPane.INFORMATION_MESSAGE);
   }

   public static String askPassword(String titleKey, String labelKey, boolean defaultOptionOnly) {
      JPanel panel;
      (panel = new JPanel()).setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
      JPasswordField passwordField = new JPasswordField(15);
      panel.add(new JLabel(LocalizationManager.getInstance().getTranslation(labelKey)));
      panel.add(passwordField);
      int choice;
      if(defaultOptionOnly) {
         // Gives a single OK button.
         choice = JOptionPane.showConfirmDialog(null, panel, LocalizationManager.getInstance().getTranslation(titleKey), JOptionPane.DEFAULT_OPTION);
      } else {
         choice = JOptionPane.showConfirmDialog(null, panel, LocalizationManager.getInstance().getTranslation(titleKey), JOptionPane.OK_CANCEL_OPTION);
      }

      // Cancel, or closing the dialog, gives null.
      if(choice != JOptionPane.OK_OPTION) {
         return null;
      }

      // The character array from getPassword becomes a String, and an empty field gives "".
      return new String(passwordField.getPassword());
   }

   public static void showError(String code, String message, String detail) {
      showErrorWithException(code, message, detail, null);
   }

   public static void showErrorWithException(String code, String message, String detail, Exception exception) {
      String html = "<b>" + LocalizationManager.getInstance().getTranslation("ThereWasError") + "<br><br>";
      // Each section is added only when its value is non-null and non-empty; for example, code
      // "42" with null message and detail gives just the heading, an error-code line and the
      // location.
      if(code != null && !code.equals("")) {
         html = html + "<b>" + LocalizationManager.getInstance().getTranslation("ErrorCode") + "</b>: " + code + "<br>";
      }

      if(message != null && !message.equals("")) {
         html = html + "<b>" + LocalizationManager.getInstance().getTranslation("ErrorMessage") + "</b>: " + message + "<br>";
      }

      if(detail != null && !detail.equals("")) {
         html = html + "<b>" + LocalizationManager.getInstance().getTranslation("DetailedError") + "</b>: " + detail + "<br>";
      }

      if(exception != null) {
         html = html + "<b>Exception</b>: " + exception.toString();
         html = html + "<b>Exception Message</b>: " + exception.getMessage();
      }

      // The location section always comes last, with "<br>" joining the stack lines.
      html = html + "<br><br><b>" + LocalizationManager.getInstance().getTranslation("ErrorLocation") + "</b><br>" + StackTraces.formatStackTrace("<br>");
      JPanel panel;
      (panel = new JPanel()).setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
      JEditorPane editorPane;
      // Both the editor pane and its scroll pane are fixed at 500 by 300, so long reports scroll.
      RingBuffer.setFixedSize(editorPane = new JEditorPane(), 500, 300);
      editorPane.setContentType("text/html");
      editorPane.setText(html);
      editorPane.setEditable(false);
      JScrollPane scrollPane;
      RingBuffer.setFixedSize(scrollPane = new JScrollPane(editorPane), 500, 300);
      panel.add(scrollPane);
      // The title is the literal "Error", not a translation.
      JOptionPane.showMessageDialog(null, panel, "Error", JOptionPane.ERROR_MESSAGE);
   }

   public static void showFatalError(String message, String detail) {
      String code = "1";
      String text;
      // detail must not be null because equals is called on it, and an empty detail leaves out the
      // detail line; the code is always "1" and only the title is translated.
      if(detail.equals("")) {
         text = "Critical error occurred. Shutting down application.\nError code: " + code + "\n" + "Error message" + ": " + message;
      } else {
         text = "Critical error occurred. Shutting down application.\nError code: " + code + "\n" + "Error message" + ": " + message + ".\n" + "Detailed error message" + ": " + detail;
      }

      JOptionPane.showMessageDialog(null, text, LocalizationManager.getInstance().getTranslation("Error"), JOptionPane.ERROR_MESSAGE);
      // Exits with status 1 once the dialog closes.
      System.exit(1);
   }

   public static int askYesNo(String titleKey, String messageKey) {
      Object[] options = new Object[]{LocalizationManager.getInstance().getTranslation("Yes"), LocalizationManager.getInstance().getTranslation("No")};
      JFrame frame;
      (frame = new JFrame()).requestFocus();
      frame.setAlwaysOnTop(true);
      // The result is 0 for Yes, 1 for No, or -1 if the dialog is closed.
      int choice = JOptionPane.showOptionDialog(frame, "<html>" + LocalizationManager.getInstance().getTranslation(messageKey) + "</html>", LocalizationManager.getInstance().getTranslation(titleKey), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
      frame.dispose();
      return choice;
   }
}
