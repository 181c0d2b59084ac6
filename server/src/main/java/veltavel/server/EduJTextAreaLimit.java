/*
 * A text pane's (styled) document that holds at most a given number of characters; text past it
 * is cut off.
 */
package veltavel.server;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class EduJTextAreaLimit extends DefaultStyledDocument {
	private final int limit;

	public EduJTextAreaLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		if (text != null) {
			super.insertString(offset, text.substring(0, Math.max(0, Math.min(text.length(), limit - getLength()))), attributes);
		}
	}
}
