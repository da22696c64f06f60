package nortatra.provided.images;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Static helpers only. The private constructor prevents instances.
 */
public final class ProvidedImages {

  //  A "constant" for you to use with loadImage.  See below.
  public static final String WHITE_PAWN = "white_pawn.jpg";

  private ProvidedImages() {
    // Hide the default constructor
  }

  public static Image loadImage(String filename) {

    // Names are resolved relative to this class's package, like WHITE_PAWN.
    URL url = ProvidedImages.class.getResource(filename);
    ImageIcon icon = new ImageIcon(url);

    return icon.getImage();

  }

}
