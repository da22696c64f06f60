/*
 * Draws a chess board from a Board and turns mouse clicks into moves for the owning UI. paint
 * draws in layers: the tile image first, then a highlight for the last move, then either the
 * selected piece's legal destinations or the squares that can move, and the pieces last. A first
 * click on a piece whose colour has input enabled selects it and asks the Board for its moves. A
 * second click on an empty or opposing square that matches one of those moves is passed to
 * UI.notifyMove. The board is replaced only through setBoard, which also clears the selection.
 */
package nortatra.ui;

import nortatra.chess.Board;
import nortatra.chess.Move;
import nortatra.chess.Piece;
import nortatra.chess.StalemateException;
import nortatra.chess.WinException;
import nortatra.provided.images.ProvidedImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BoardPanel extends JPanel implements MouseListener {
  /**
   * Shared by every panel and loaded once, in the static block at the end of the class.
   */
  private static final Image imgBoardTiles;
  
  private static final Image imgPossibleMove;
              
  private static final Image imgSelected;

  private static final Image imgLastMove;
          
  private static final Image imgMovable;

  
  private boolean inputWhitePlayerEnabled = false;
  private boolean inputBlackPlayerEnabled = false;

  /**
   * Column and row of the selected piece. -1 in both means nothing is selected, and paint and
   * mouseClicked test both values for > -1.
   */
  private int           currentPieceX = -1, currentPieceY = -1;
  
  private Board         board;
  private Move          lastMove;
  /**
   * Move objects for the selected piece; only read while a selection exists.
   */
  private List          possibleMoves;
  /**
   * Squares holding pieces that can move, as int[] pairs indexed by Move.XX and Move.YY.
   */
  private List movableLocations;
  /**
   * Display toggles changed through the setShow methods; all three start switched on.
   */
  private boolean SHOW_LAST_MOVE		= true;
  private boolean SHOW_POSSIBLE_MOVES	= true;
  private boolean SHOW_MOVEABLE			= true;
  
  private UI             user_interface;
  
  /**
   * Starts with a blank board and empty lists, so the panel can paint before setBoard is first
   * called. lastMove stays null until then, so no last-move highlight is drawn.
   */
  public BoardPanel(UI parentUI) {
    setPreferredSize(new Dimension(600,600));
    board = Board.blankBoard();
    addMouseListener(this);
    possibleMoves = new ArrayList();
    user_interface = parentUI;
    movableLocations = new ArrayList();
  }
  
  /** Sets the board to show
   * @param board The board to show
   */
  public void setBoard(Board board, Move lMove) {
    this.board = board;
    // Clearing the selection keeps mouseClicked from reading a piece at stale coordinates on the
    // new board.
    currentPieceX = -1;
    currentPieceY = -1;
    this.lastMove = lMove;
    // Any exception while listing movable squares leaves an empty list, so paint simply draws no
    // movable markers.
    try{
    movableLocations = this.board.MoveableLocations();
    }
    catch(Exception e){
    	movableLocations = new ArrayList();
    }
    repaint();
  }
  
  /** Disable the players from making inputs
   *  @param color The color of the player to disable
   */
  public void disablePlayerInput(boolean color){
	  // true stands for white and false for black; paint uses the same pairing with UI.getTurn.
	  if(color){inputWhitePlayerEnabled = false;}
	  else if(!color){inputBlackPlayerEnabled = false;}
  }

  /** Enable the players to make inputs
   *  @param color The color of the player to enable
   */  
  public void enablePlayerInput(boolean color){
	  if(color)inputWhitePlayerEnabled = true;
	  else if(!color) inputBlackPlayerEnabled = true;
  }

  /**
   * Each display setter repaints immediately, so the toggle takes effect without waiting for
   * another event.
   */
  public void setShowLastMove( boolean dispOption ){
	  SHOW_LAST_MOVE = dispOption;
	  this.repaint();
  }
  
  public void setShowMoveable( boolean dispOption ){
	  SHOW_MOVEABLE = dispOption;
	  this.repaint();
  }

  public void setShowPossibleMoves(boolean dispOption){
	  SHOW_POSSIBLE_MOVES = dispOption;
	  this.repaint();
  }
  
  /** Paints this panel */
  public void paint(Graphics g) {
    super.paintComponent(g);

    // Tiles first, overlays next and pieces last, so the highlights sit underneath the pieces.
    g.drawImage(imgBoardTiles, 0, 0, this);
    
    if(SHOW_LAST_MOVE && lastMove != null){
        int[] xy = lastMove.getEndXY();
        DrawOnBoard(imgLastMove, xy[Move.XX], xy[Move.YY], g, this);
        xy = lastMove.getStartXY();
        DrawOnBoard(imgLastMove, xy[Move.XX], xy[Move.YY], g, this);
      }
    
    // A selected piece takes priority. When possible moves are hidden, this test fails and the
    // else branch can still draw movable markers even while a piece is selected.
    if(SHOW_POSSIBLE_MOVES && currentPieceX > -1 && currentPieceY > -1){
      DrawOnBoard(imgSelected, currentPieceX, currentPieceY, g, this);
      Iterator i = possibleMoves.iterator();
      while(i.hasNext()){
        Move move = (Move)i.next();
        int[] xy = move.getEndXY();
        DrawOnBoard(imgPossibleMove, xy[Move.XX], xy[Move.YY], g, this);
      }
    } else if(SHOW_MOVEABLE && ((user_interface.getTurn() && inputWhitePlayerEnabled)
    		|| (!user_interface.getTurn() && inputBlackPlayerEnabled))  ) {
    	// Movable markers appear only when the side to move has input enabled here (getTurn true
    	// pairs with white), so no hints show during a turn this panel does not accept.
    	Iterator i = movableLocations.iterator();
    	while(i.hasNext()){
    		int[] xy = (int[])i.next();
    		DrawOnBoard(imgMovable, xy[Move.XX], xy[Move.YY], g, this);
    	}
    }
    
    // Go through the Piece[][] grid and draw them.
    for (int x = 0; x < Board.LENGTH_X; x++) {
      for (int y = 0; y < Board.LENGTH_Y; y++) {
        
        // A piece whose type matches no case leaves pieceImage null, and nothing is drawn for it.
        Piece piece = board.pieceAt(x, y);
        ProvidedImage pieceImage = null;

        if (piece != null) {
        	if(piece.getColor()){
        		switch(piece.getType()){
        		case Piece.PAWN:pieceImage = ProvidedImage.WHITE_PAWN;break;
        		case Piece.KNIGHT:pieceImage =  ProvidedImage.WHITE_KNIGHT;break;
        		case Piece.BISHOP:pieceImage =  ProvidedImage.WHITE_BISHOP;break;
        		case Piece.ROOK:pieceImage =  ProvidedImage.WHITE_ROOK;break;
        		case Piece.QUEEN:pieceImage =  ProvidedImage.WHITE_QUEEN;break;
        		case Piece.KING:pieceImage =  ProvidedImage.WHITE_KING;break;
        		}
        	} else if(!piece.getColor()){
        		switch(piece.getType()){
        		case Piece.PAWN:pieceImage =  ProvidedImage.BLACK_PAWN;break;
        		case Piece.KNIGHT:pieceImage =  ProvidedImage.BLACK_KNIGHT;break;
        		case Piece.BISHOP:pieceImage =  ProvidedImage.BLACK_BISHOP;break;
        		case Piece.ROOK:pieceImage =  ProvidedImage.BLACK_ROOK;break;
        		case Piece.QUEEN:pieceImage =  ProvidedImage.BLACK_QUEEN;break;
        		case Piece.KING:pieceImage =  ProvidedImage.BLACK_KING;break;
        		}
        	} 
          // Draw the piece here
        	
          if(pieceImage != null)
            DrawOnBoard(ProvidedImage.loadImage(pieceImage).getImage(), x, y, g, this);
        }
      }
    }
  }
  
  // Squares are 65 pixels wide with a 20 pixel left margin; rank 0 is drawn at the bottom
  private void DrawOnBoard(Image img, int x, int y, Graphics g, ImageObserver observer){
    // Column 2 is drawn at 2*65+20 = 150 pixels. The top row, y = LENGTH_Y-1, lands at -1 pixels,
    // so row numbers grow upward while screen y grows downward.
    g.drawImage(img, x*65+20, (Board.LENGTH_Y-y-1)*65-1, this);
  }

  public void mouseClicked(MouseEvent e) {
    // Inverts DrawOnBoard. Pixel x 150 gives (150-20)/65 = 2. For y, the +1 cancels the -1 drawing
    // offset: clicks at pixel rows 0 to 63 give (y+1)/65 = 0 and map to row LENGTH_Y-1.
    int x = (e.getX()-20)/65;
    int y = Board.LENGTH_Y-(e.getY()+1)/65-1;
    Piece piece = board.pieceAt(x, y);
    // Null is tested first, so getColor is never called on an empty square. An empty square, or an
    // opposing piece while a selection exists, is treated as a destination. A piece of the
    // selected colour falls to the else branch and becomes the new selection.
    if(piece == null || 
		(currentPieceX > -1 && currentPieceY > -1 &&
          board.pieceAt(currentPieceX, currentPieceY).getColor() 
          != board.pieceAt(x,y).getColor())){
        if(currentPieceX > -1 && currentPieceY > -1){
          Iterator i = possibleMoves.iterator();
          while(i.hasNext()){
            Move move = (Move)i.next();
            int[] xy = move.getEndXY();
            if(x == xy[Move.XX] && y == xy[Move.YY]){
              this.user_interface.notifyMove(currentPieceX, currentPieceY, x,y);
            break;
            }   
          } 
          // The selection is cleared whether or not the square matched a legal move, so a click on
          // any other square simply deselects.
          currentPieceX = -1;
        currentPieceY = -1;
        } 
     } else 
         if(((piece.getColor() && inputWhitePlayerEnabled)
        		  || (!piece.getColor() && inputBlackPlayerEnabled))){
          // Only a piece whose colour currently has input enabled can be selected; otherwise the
          // click only repaints.
          currentPieceX = x;
          currentPieceY = y;
          possibleMoves = new ArrayList(); // none shown if listing them fails

                try {
        			// Move.xyToSquareID converts the column and row into the square key the Board
        			// takes. The Board reports a finished game through these two exceptions.
        			possibleMoves = board.listPossibleMovesWithPiece(Move.xyToSquareID(x, y));
        		} catch (WinException e1) {
	        	  // A null parent places the dialog relative to a default frame rather than this
	        	  // panel.
	        	  JOptionPane.showMessageDialog(null, "Error: This player has already won the game!",
	        				"Error", JOptionPane.ERROR_MESSAGE);        			
        		} catch (StalemateException e1) {
	        	  JOptionPane.showMessageDialog(null, "Error: This play has already stalemated!",
	        				"Error", JOptionPane.ERROR_MESSAGE);        			
        		}
         }
    repaint();
  }

  /**
   * Only full clicks drive selection; press, release, enter and exit events are ignored.
   */
  public void mousePressed(MouseEvent e) {}
  
  public void mouseReleased(MouseEvent e) {}
  
  public void mouseEntered(MouseEvent e) {}
  
  public void mouseExited(MouseEvent e) {}

  static {
    // Toolkit.getImage returns at once and loads the GIF in the background. This is why paint
    // passes the panel as the ImageObserver: it is repainted as image data arrives. Each name is
    // resolved next to BoardPanel's class file.
    imgBoardTiles = Toolkit.getDefaultToolkit()
      .getImage(BoardPanel.class.getResource("board.gif"));
    imgPossibleMove = Toolkit.getDefaultToolkit()
      .getImage(BoardPanel.class.getResource("possible_move.gif"));
    imgSelected = Toolkit.getDefaultToolkit()
      .getImage(BoardPanel.class.getResource("selected.gif"));
    imgLastMove = Toolkit.getDefaultToolkit()
      .getImage(BoardPanel.class.getResource("lastmove.gif"));
    imgMovable = Toolkit.getDefaultToolkit()
      .getImage(BoardPanel.class.getResource("movable.gif"));
  }
}
