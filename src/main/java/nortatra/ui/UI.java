package nortatra.ui;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.StalemateException;
import nortatra.fileio.InvalidFormatException;
import nortatra.fileio.UnreadableException;
import nortatra.main.Game;
import nortatra.main.GameNotOverException;
import nortatra.main.NortaTra;
import nortatra.player.HumanPlayer;
import nortatra.player.Player;
import nortatra.provided.images.ProvidedImages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window. It holds the menu, board, game info, move history and control panels, passes
 * the user's requests on to NortaTra, and redraws itself whenever the current game notifies.
 */
public class UI extends JFrame implements Observer {

  private NortaTra nortaTra;
  private Game game; // the game shown, or null before the first new or loaded game
  private boolean endAnnounced; // true once the end of the shown game has been told

  private Menu menu;
  private BoardPanel boardPanel;
  private GameInfoPanel gameInfoPanel;
  private MoveHistoryPanel moveHistoryPanel;
  private ControlPanel controlPanel;
  private ColorTheme colorTheme;

  /** Opens the main window for the given NortaTra, with no game yet.
   * @param nortaTra The program state that the window drives
   */
  public UI(NortaTra nortaTra) {
    super("NortaTra");
    this.nortaTra = nortaTra;
    menu = new Menu(this);
    setJMenuBar(menu);
    boardPanel = new BoardPanel(this);
    gameInfoPanel = new GameInfoPanel();
    moveHistoryPanel = new MoveHistoryPanel();
    controlPanel = new ControlPanel(this);

    JPanel panelSide = new JPanel(new BorderLayout());
    panelSide.add(gameInfoPanel, BorderLayout.NORTH);
    panelSide.add(moveHistoryPanel, BorderLayout.CENTER);
    panelSide.add(controlPanel, BorderLayout.SOUTH);
    // a fixed width, so the panel does not widen as the move history fills
    panelSide.setPreferredSize(new Dimension(280, 600));
    getContentPane().add(boardPanel, BorderLayout.CENTER);
    getContentPane().add(panelSide, BorderLayout.EAST);

    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
    setColorTheme(ColorTheme.BLUE);
    pack();
    setVisible(true);
  }

  /** Creates a new game with the given players and shows it. The game starts with startGame.
   * @param whiteType true for a human white player, false for a computer
   * @param blackType true for a human black player, false for a computer
   * @param whiteTime white's time limit in milliseconds
   * @param blackTime black's time limit in milliseconds
   * @param whiteName white's name
   * @param blackName black's name
   */
  public void newGame(boolean whiteType, boolean blackType, long whiteTime, long blackTime,
      String whiteName, String blackName) {
    showGame(nortaTra.createGame(whiteType, blackType, whiteTime, blackTime, whiteName, blackName));
  }

  /** Starts the current game, or resumes it if it is paused. Does nothing if there is no game. */
  public void startGame() {
    if (nortaTra.getGame() != null) {
      nortaTra.startGame();
    }
  }

  // Observes the given game and shows it in every panel.
  private void showGame(Game g) {
    if (game != null) {
      game.deleteObserver(this);
    }
    game = g;
    endAnnounced = false;
    game.addObserver(this);
    gameInfoPanel.setGame(game);
    menu.setEnabledSaveGame(true);
    refresh();
  }

  /** Called by the game, on its own thread; the panels are updated on the event thread. */
  public void update(Observable o, Object arg) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        refresh();
      }
    });
  }

  // Shows the state of the current game in every panel, and tells once when it is over.
  private void refresh() {
    if (game == null) {
      return;
    }
    Board board;
    Move lastMove;
    // The game thread changes the board under the game's lock, so it is copied under it too.
    synchronized (game) {
      board = game.getBoard().copy();
      lastMove = game.getLastMove();
    }
    boolean turn = game.getTurn();
    boardPanel.disablePlayerInput(Game.WHITEPLAYER);
    boardPanel.disablePlayerInput(Game.BLACKPLAYER);
    if (isStarted() && !isPaused() && game.getPlayerType(turn) == Game.HUMANPLAYER) {
      boardPanel.enablePlayerInput(turn);
    }
    boardPanel.setBoard(board, lastMove);
    gameInfoPanel.update();
    moveHistoryPanel.update(game);
    controlPanel.update();
    if (game.isOver() && !endAnnounced) {
      endAnnounced = true;
      JOptionPane.showMessageDialog(this, endOfGameMessage(), "Game Over",
          JOptionPane.INFORMATION_MESSAGE);
    }
  }

  // Who won the finished game, or that it is a draw, and why.
  private String endOfGameMessage() {
    try {
      boolean winner = game.getWinner();
      String message = playerName(winner) + " wins: ";
      switch (game.getEndOfGameReason()) {
        case Game.rPIECESLOST: return message + "it has no pieces left but its king.";
        case Game.rCHECKMATE: return message + "its king is checkmated.";
        case Game.rTIMEEXPIRED: return message + playerName(!winner) + " ran out of time.";
        default: return message + "the game is over.";
      }
    } catch (StalemateException e) {
      return "The game is a draw: the side to move has no legal move.";
    } catch (GameNotOverException e) {
      return "The game is not over.";
    }
  }

  private String playerName(boolean color) {
    String side = color ? "White" : "Black";
    String name = game.getPlayerName(color);
    return name.equals("") ? side : name + " (" + side + ")";
  }

  /** Hands a move made on the board to the human player whose turn it is.
   * @param fromX column of the moved piece
   * @param fromY row of the moved piece
   * @param toX column the piece moves to
   * @param toY row the piece moves to
   */
  public void notifyMove(int fromX, int fromY, int toX, int toY) {
    if (game == null) {
      return;
    }
    boolean turn = game.getTurn();
    Player player = turn ? game.getWhitePlayer() : game.getBlackPlayer();
    if (player instanceof HumanPlayer) {
      ((HumanPlayer)player).setMove(new Move(fromX, fromY, toX, toY, turn, game.getTimeLeft(turn)));
    }
  }

  /** Pauses the game at the user's request (the Pause button). */
  public void pauseExplicitly() {
    nortaTra.pauseGame();
  }

  /** Pauses the game while the New Game form is shown; closing the form calls startGame. */
  public void pauseTemporarily() {
    nortaTra.pauseGame();
  }

  /** Makes the player to move move now. */
  public void hurry() {
    nortaTra.hurry();
  }

  /** Undoes the last move of the given player.
   * @param color true for white, false for black
   */
  public void undoMove(boolean color) {
    nortaTra.undoGameMove(color);
  }

  /** @return true if the game is paused */
  public boolean isPaused() {
    return nortaTra.isPaused();
  }

  /** @return true if there is a game, it has been started and it is not over */
  public boolean isStarted() {
    return game != null && nortaTra.isStarted() && !game.isOver();
  }

  /** @return true if the player to move can be made to move now */
  public boolean canHurry() {
    return isStarted() && !isPaused() && game.canHurry();
  }

  /** @return true if the given player can undo a move now
   * @param color true for white, false for black
   */
  public boolean canUndo(boolean color) {
    return isStarted() && game.canUndo(color);
  }

  /** @return the side to move, true for white; white when there is no game */
  public boolean getTurn() {
    return game == null ? Game.WHITEPLAYER : game.getTurn();
  }

  /** Saves the current game to a file the user chooses. */
  public void saveGame() {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    try {
      nortaTra.saveGame(chooser.getSelectedFile().getPath());
    } catch (FileNotFoundException | InvalidFormatException e) {
      showError("The game could not be saved: " + e.getMessage());
    }
  }

  /** Loads a game from a file the user chooses, shows it and starts it. */
  public void loadGame() {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    try {
      showGame(nortaTra.loadGame(chooser.getSelectedFile().getPath()));
      nortaTra.startGame();
    } catch (FileNotFoundException | UnreadableException | InvalidFormatException e) {
      showError("The game could not be loaded: " + e.getMessage());
    }
  }

  private void showError(String message) {
    JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
  }

  /** Stops the game and ends the program. */
  public void exit() {
    nortaTra.stopGame();
    System.exit(0);
  }

  /** Covers the screen with an image until a click or key press; the game is paused meanwhile. */
  public void showBossScreen() {
    final boolean pausedHere = isStarted() && !isPaused();
    if (pausedHere) {
      nortaTra.pauseGame();
    }
    final JFrame frameBoss = new JFrame(getTitle());
    final SizeableImagePanel panelImage =
        new SizeableImagePanel(ProvidedImages.loadImage("boss.gif"));
    final Runnable dismiss = new Runnable() {
      public void run() {
        if (frameBoss.isDisplayable()) {
          frameBoss.dispose();
          if (pausedHere) {
            startGame();
          }
        }
      }
    };
    panelImage.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        dismiss.run();
      }
    });
    panelImage.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        dismiss.run();
      }
    });
    panelImage.setFocusable(true);
    frameBoss.getContentPane().add(panelImage);
    frameBoss.setUndecorated(true);
    frameBoss.setBounds(0, 0, Toolkit.getDefaultToolkit().getScreenSize().width,
        Toolkit.getDefaultToolkit().getScreenSize().height);
    frameBoss.setVisible(true);
    panelImage.requestFocusInWindow();
  }

  /** @param show true to mark the squares the selected piece can move to */
  public void setShowPossibleMoves(boolean show) {
    boardPanel.setShowPossibleMoves(show);
  }

  /** @param show true to mark the pieces that can move */
  public void setShowMoveable(boolean show) {
    boardPanel.setShowMoveable(show);
  }

  /** @param show true to mark the squares of the last move */
  public void setShowLastMove(boolean show) {
    boardPanel.setShowLastMove(show);
  }

  /** Colors the window, menu bar included, with one of the ColorTheme sets.
   * @param color The color set (ColorTheme.BLUE, GREEN, etc)
   */
  public void setColorTheme(int color) {
    colorTheme = ColorTheme.setColorTheme(color);
    colorTheme.applyColorTheme(this);
    repaint();
  }

  /** @return the color theme in use */
  public ColorTheme getColorTheme() {
    return colorTheme;
  }

  /** Shows the user manual in a scrolling window. */
  public void displayUserManual() {
    String text;
    try (InputStream in = UI.class.getResourceAsStream("manual.txt")) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      showError("The user manual could not be read.");
      return;
    }
    JTextArea textManual = new JTextArea(text, 30, 78);
    textManual.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    textManual.setEditable(false);
    textManual.setLineWrap(true);
    textManual.setWrapStyleWord(true);
    textManual.setCaretPosition(0);
    JFrame frameManual = new JFrame("NortaTra User Manual");
    frameManual.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    frameManual.getContentPane().add(new JScrollPane(textManual));
    frameManual.pack();
    frameManual.setLocationRelativeTo(this);
    frameManual.setVisible(true);
  }

  /** Shows a small dialog naming the program. */
  public void showAboutForm() {
    JOptionPane.showMessageDialog(this, "NortaTra\nA game of antichess.", "About NortaTra",
        JOptionPane.INFORMATION_MESSAGE);
  }
}
