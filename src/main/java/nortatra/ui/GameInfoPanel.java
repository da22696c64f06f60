/*
 * Shows a two-row status strip, Black on top and White below, each with a colour swatch, a turn
 * icon, the player name and a time label. setGame binds a Game, fills in both names and starts two
 * Stopwatch tasks on a java.util.Timer that feed the time labels through listeners. update reads
 * the game's turn flag and moves the turn icon, so setGame must have run before it.
 */
package nortatra.ui;

import nortatra.main.Game;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.util.Timer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GameInfoPanel extends JPanel
{

    public GameInfoPanel()
    {
        // This Timer holds no task; setGame cancels it and makes a fresh one.
        timer = new Timer();
        // The grid fills in add order, row by row, so the first three adds form the Black row and
        // the next three the White row.
        setLayout(new GridLayout(2, 3));
        setAlignmentX(LEFT_ALIGNMENT);
        panelBlack = new JPanel();
        // The swatch, turn icon and 10-pixel spacer sit in a row.
        panelBlack.setLayout(new BoxLayout(panelBlack, BoxLayout.X_AXIS));
        panelBlack.setAlignmentX(LEFT_ALIGNMENT);
        btnBlackColor = new JButton();
        labelBlackTurn = new JLabel();
        labelBlackName = new JLabel();
        labelBlackTimeLeft = new TimeLabel();
        btnBlackColor.setBackground(Color.BLACK);
        labelBlackTurn.setEnabled(false);
        // Both swatches stay hidden until setGame shows them.
        btnBlackColor.setVisible(false);
        panelBlack.add(btnBlackColor);
        panelBlack.add(labelBlackTurn);
        panelBlack.add(Box.createRigidArea(new Dimension(10, 0)));
        add(panelBlack);
        add(labelBlackName);
        add(labelBlackTimeLeft);
        panelWhite = new JPanel();
        panelWhite.setLayout(new BoxLayout(panelWhite, BoxLayout.X_AXIS));
        panelWhite.setAlignmentX(LEFT_ALIGNMENT);
        btnWhiteColor = new JButton();
        labelWhiteTurn = new JLabel();
        labelWhiteName = new JLabel();
        labelWhiteTimeLeft = new TimeLabel();
        btnWhiteColor.setBackground(Color.WHITE);
        labelWhiteTurn.setEnabled(false);
        btnWhiteColor.setVisible(false);
        panelWhite.add(btnWhiteColor);
        panelWhite.add(labelWhiteTurn);
        panelWhite.add(Box.createRigidArea(new Dimension(10, 0)));
        add(panelWhite);
        add(labelWhiteName);
        add(labelWhiteTimeLeft);
        setPreferredSize(new Dimension(200, 80));
    }

    public void setGame(Game gameInit)
    {
        game = gameInit;
        // The listeners come off the previous stopwatches first, so the time labels stop hearing
        // from the old game.
        if(whiteWatch != null)
            whiteWatch.removeStopwatchListener((StopwatchListener)labelWhiteTimeLeft);
        if(blackWatch != null)
            blackWatch.removeStopwatchListener((StopwatchListener)labelBlackTimeLeft);
        // New Stopwatch objects are made on every call because a TimerTask can be scheduled only
        // once; true selects White, as in getPlayerName(true) below.
        whiteWatch = new Stopwatch(game, true);
        blackWatch = new Stopwatch(game, false);
        whiteWatch.addStopwatchListener((StopwatchListener)labelWhiteTimeLeft);
        blackWatch.addStopwatchListener((StopwatchListener)labelBlackTimeLeft);
        labelWhiteName.setText(game.getPlayerName(true));
        labelBlackName.setText(game.getPlayerName(false));
        btnWhiteColor.setVisible(true);
        btnBlackColor.setVisible(true);
        // A cancelled java.util.Timer takes no new tasks, so the old one is stopped, which also
        // drops its stopwatches, and then replaced.
        if(timer != null)
            timer.cancel();
        timer = new Timer();
        // Both tasks first run 100 ms after this call and then every 500 ms at a fixed rate,
        // sharing the timer's single background thread.
        timer.scheduleAtFixedRate(whiteWatch, 100L, 500L);
        timer.scheduleAtFixedRate(blackWatch, 100L, 500L);
    }

    public void update()
    {
        // A true turn flag puts the turn icon on White's row and the no-turn icon on Black's;
        // false does the reverse.
        if(game.getTurn())
        {
            labelWhiteTurn.setIcon(imgIconTurn);
            labelBlackTurn.setIcon(imgIconNoTurn);
        } else
        {
            labelBlackTurn.setIcon(imgIconTurn);
            labelWhiteTurn.setIcon(imgIconNoTurn);
        }
        labelWhiteTurn.repaint();
        labelBlackTurn.repaint();
    }

    private static ImageIcon imgIconTurn;
    private static ImageIcon imgIconNoTurn;
    private JPanel panelBlack;
    private JLabel labelBlackTurn;
    private JButton btnBlackColor;
    private JLabel labelBlackName;
    private JLabel labelBlackTimeLeft;
    private JPanel panelWhite;
    private JLabel labelWhiteTurn;
    private JButton btnWhiteColor;
    private JLabel labelWhiteName;
    private JLabel labelWhiteTimeLeft;
    private Stopwatch whiteWatch;
    private Stopwatch blackWatch;
    private Timer timer;
    private Game game;

    /**
     * Runs once per class load. Both icons are looked up through this class, so turn.gif and
     * noturn.gif resolve next to it in the nortatra/ui package.
     */
    static 
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        imgIconTurn = new ImageIcon(toolkit.getImage(GameInfoPanel.class.getResource("turn.gif")));
        imgIconNoTurn = new ImageIcon(toolkit.getImage(GameInfoPanel.class.getResource("noturn.gif")));
    }
}
