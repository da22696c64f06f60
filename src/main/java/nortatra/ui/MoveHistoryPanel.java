/*
 * Lists a game's moves in two columns, White then Black, in a read-only scrolling text area under
 * a titled border; update rebuilds the whole text from the move history on each call.
 */
package nortatra.ui;

import nortatra.chess.Move;
import nortatra.main.Game;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class MoveHistoryPanel extends JPanel
{

    public MoveHistoryPanel()
    {
        JScrollPane scrollMovePane = new JScrollPane();
        textMoveHistory = new JTextArea();
        textMoveHistory.setText("");
        scrollMovePane.getViewport().add(textMoveHistory);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        JPanel panelLabels = new JPanel();
        panelLabels.setLayout(new BoxLayout(panelLabels, BoxLayout.X_AXIS));
        JLabel labelWhite = new JLabel("White Moves");
        JLabel labelBlack = new JLabel("Black Moves");
        panelLabels.setAlignmentX(LEFT_ALIGNMENT);
        panelLabels.add(labelWhite);
        panelLabels.add(Box.createRigidArea(new Dimension(20, 10)));
        panelLabels.add(labelBlack);
        add(panelLabels);
        add(scrollMovePane);
        setBackground(Color.WHITE);
        setAutoscrolls(true);
        setEnabled(false);
        setMaximumSize(new Dimension(200, 300));
        setBorder(new TitledBorder("Move History"));
        textMoveHistory.setEditable(false);
    }

    public void update(Game game)
    {
        // Each line starts with five spaces; a White move is followed by a tab and seven spaces,
        // and a Black move by a newline. Moves m1, m2 and m3 give five spaces, m1, a tab and seven
        // spaces, m2, a newline and five spaces, then m3 with a tab and seven spaces. The whole
        // text is then upper-cased.
        String text = "     ";
        // The first entry is always treated as White's; an empty history leaves only the five
        // leading spaces.
        boolean isWhiteMove = true;
        for(Iterator i = game.getMoveHistory().iterator(); i.hasNext();)
        {
            Move m = (Move)i.next();
            text += m.toString() + (isWhiteMove ? "\t       " : "\n     ");
            isWhiteMove = !isWhiteMove;
        }

        textMoveHistory.setText(text.toUpperCase());
    }

    private JTextArea textMoveHistory;
}
