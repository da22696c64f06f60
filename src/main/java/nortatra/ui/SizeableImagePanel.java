/*
 * Panel that paints one image stretched to its current size, recomputing the transform on every
 * repaint from the panel and image dimensions.
 */
package nortatra.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

public class SizeableImagePanel extends JPanel {	
	Image image;
	
	public SizeableImagePanel(Image image) {
		this.image = image;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		((Graphics2D)g).drawImage(image, scaleImage(), this);
	}
	
	
	private AffineTransform scaleImage() {
		double panelWidth = this.getWidth();
		double panelHeight = this.getHeight();
		int imageWidth = image.getWidth(this);
		int imageHeight = image.getHeight(this);
		
		// Each axis scales independently, so the aspect ratio is not kept: a 100x50 image in a
		// 200x200 panel gets xScale 2 and yScale 4.
		double xScale = panelWidth / imageWidth;
		double yScale = panelHeight / imageHeight;
				
		//location of upper left corner of image
		double x = (panelWidth - (imageWidth * xScale)) / 2;
		double y = (panelHeight - (imageHeight * yScale)) / 2;
		
		AffineTransform at = new AffineTransform();
		at.translate(x, y);
		at.scale(xScale, yScale);
		return at;
	}
}
