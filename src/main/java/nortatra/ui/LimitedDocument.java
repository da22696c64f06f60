/*
 * Swing document that caps its length at maxCols and, when numericOnly is set, accepts only
 * inserts made entirely of digits.
 */
package nortatra.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class LimitedDocument extends DefaultStyledDocument
{

    public LimitedDocument(int max_cols, boolean numericOnly)
    {
        maxCols = max_cols;
        this.numericOnly = numericOnly;
    }

    public void insertString(int offs, String str, AttributeSet attr)
        throws BadLocationException
    {
        if(str == null)
            return;
        // Inserts are dropped whole, not cut: with maxCols 4 and length 3, pasting 12 adds
        // nothing; an empty string also fails the digit test.
        if(getLength() + str.length() <= maxCols && (!numericOnly || (numericOnly) && str.matches("[0-9]+")))
            super.insertString(offs, str, attr);
    }

    int maxCols;
    boolean numericOnly;
}
