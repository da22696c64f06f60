/*
 * Defines the twelve chess piece images as constants of a final class with a private constructor,
 * so no other code can create more of them, and turns one into a Swing ImageIcon on request.
 * loadImage looks up the stored file name on the classpath relative to this class and wraps the
 * resulting URL in an icon.
 */
package nortatra.provided.images;

import java.net.URL;

import javax.swing.ImageIcon;

public final class ProvidedImage {

  public static final ProvidedImage WHITE_PAWN
    = new ProvidedImage("white_pawn.gif");
  public static final ProvidedImage WHITE_ROOK
    = new ProvidedImage("white_rook.gif");
  public static final ProvidedImage WHITE_KNIGHT
    = new ProvidedImage("white_knight.gif");
  public static final ProvidedImage WHITE_BISHOP
    = new ProvidedImage("white_bishop.gif");
  public static final ProvidedImage WHITE_QUEEN
    = new ProvidedImage("white_queen.gif");
  public static final ProvidedImage WHITE_KING
    = new ProvidedImage("white_king.gif");
  public static final ProvidedImage BLACK_PAWN
    = new ProvidedImage("black_pawn.gif");
  public static final ProvidedImage BLACK_ROOK
    = new ProvidedImage("black_rook.gif");
  public static final ProvidedImage BLACK_KNIGHT
    = new ProvidedImage("black_knight.gif");
  public static final ProvidedImage BLACK_BISHOP
    = new ProvidedImage("black_bishop.gif");
  public static final ProvidedImage BLACK_QUEEN
    = new ProvidedImage("black_queen.gif");
  public static final ProvidedImage BLACK_KING
    = new ProvidedImage("black_king.gif");

  private final String filename;

  private ProvidedImage(String image) {
    filename = image;
  }

  /**
   * The file name is resolved against ProvidedImage's own package, so the GIFs must sit beside
   * this class. Each call builds a new ImageIcon; nothing is cached between calls.
   */
  public static ImageIcon loadImage(ProvidedImage lookingfor) {
    if (lookingfor.filename == null)
      throw new IllegalArgumentException(
       "ProvidedImage was null!");

    URL url = ProvidedImage.class.getResource(lookingfor.filename);
    return new ImageIcon(url);
  }

}
