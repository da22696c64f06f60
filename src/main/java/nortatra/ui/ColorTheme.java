/*
 * Holds seven fixed palettes and a single shared instance that colours Swing component trees with
 * the chosen palette. setColorTheme creates that instance on first use and afterwards only swaps
 * its palette, so every caller receives the same object. applyColorTheme then walks a component
 * and all of its descendants, choosing a background by the kind of component and giving every one
 * of them the palette's font colour. Switching palettes only changes fields; components already
 * coloured keep their old colours until applyColorTheme is run on them again.
 */
package nortatra.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** Class designed to set color schemes for the Nortatra UI
 *
 */
public class ColorTheme{
	/**
	 * Every palette fills the same seven roles as the instance fields below: background, menu
	 * header, menu items, button, text area, text field and font. setColor copies one complete set
	 * across at a time.
	 */
	private static final Color BlueBackground       = new Color(240, 240, 255);
	private static final Color BlueMenuHeader 		= new Color(220, 220, 255);
	private static final Color BlueMenuItems       	= new Color(200, 200, 255);
	private static final Color BlueButtonDefault    = new Color(210, 210, 255);
	private static final Color BlueTextBack         = new Color(230, 230, 255);
	private static final Color BlueTextField        = new Color(255, 255, 255);
	private static final Color BlueFont             = Color.BLACK;
	
	private static final Color GreenBackground      = new Color(240, 255, 240);
	private static final Color GreenMenuHeader      = new Color(220, 255, 220);
	private static final Color GreenMenuItems       = new Color(200, 255, 200);
	private static final Color GreenButtonDefault   = new Color(210, 255, 210);
	private static final Color GreenTextBack        = new Color(230, 255, 230);
	private static final Color GreenTextField       = new Color(255, 255, 255);
	private static final Color GreenFont            = Color.BLACK;
	
	private static final Color RedBackground        = new Color(255, 240, 240);
	private static final Color RedMenuHeader        = new Color(255, 220, 220);
	private static final Color RedMenuItems         = new Color(255, 200, 200);
	private static final Color RedButtonDefault     = new Color(255, 210, 210);
	private static final Color RedTextBack          = new Color(255, 230, 230);
	private static final Color RedTextField         = new Color(255, 255, 255);
	private static final Color RedFont              = Color.BLACK;
	
	private static final Color FunkyBackground      = Color.GREEN;
	private static final Color FunkyMenuHeader      = Color.CYAN;
	private static final Color FunkyMenuItems       = Color.PINK;
	private static final Color FunkyButtonDefault   = Color.ORANGE;
	private static final Color FunkyTextBack        = Color.YELLOW;
	private static final Color FunkyTextField       = Color.RED;
	private static final Color FunkyFont            = Color.BLACK;
	
	private static final Color CreepyBackground     = Color.BLACK;
	private static final Color CreepyMenuHeader     = Color.RED;
	private static final Color CreepyMenuItems      = Color.RED;
	private static final Color CreepyButtonDefault  = Color.RED;
	private static final Color CreepyTextBack       = Color.RED;
	private static final Color CreepyTextField      = Color.RED;
	private static final Color CreepyFont           = Color.WHITE;
	
	private static final Color MarineBackground     = new Color(20,50,150);
	private static final Color MarineMenuHeader     = new Color(90,90,255);
	private static final Color MarineMenuItems      = new Color(75,75,255);
	private static final Color MarineButtonDefault  = new Color(50,50,255);
	private static final Color MarineTextBack       = new Color(30,50,100);
	private static final Color MarineTextField      = new Color(25,25,255);
	private static final Color MarineFont           = Color.WHITE;
	
	private static final Color OrangeBackground     = new Color(235,200,0);
	private static final Color OrangeMenuHeader     = new Color(200, 150, 0);
	private static final Color OrangeMenuItems      = new Color(200, 180, 0);
	private static final Color OrangeButtonDefault  = new Color(255, 255, 0);
	private static final Color OrangeTextBack       = new Color(255, 255, 100);
	private static final Color OrangeTextField      = new Color(25,25,255);
	private static final Color OrangeFont           = Color.BLACK;
 
	
	/**
	 * The active palette, filled in by setColor and read by applyColorTheme. They stay null if the
	 * instance is first built with a value that matches no case.
	 */
	private Color colorBackground;
	private Color colorMenuHeader;
	private Color colorMenuItems;
	private Color colorButtonDefault;
	private Color colorTextBack;
	private Color colorTextField;
	private Color colorFont;
    
    /**
     * Palette selectors for setColorTheme. Each one matches exactly one case in setColor, and any
     * other int matches none.
     */
    public static final int BLUE         = 0;
    public static final int GREEN        = 1;
    public static final int RED          = 2;
    public static final int FUNKY        = 3;
    public static final int CREEPY       = 4;
    public static final int MARINE       = 5;
    public static final int ORANGE       = 6;
    
    /**
     * The one shared instance. The constructor assigns it itself, so setColorTheme can return it
     * after a bare new.
     */
    private static ColorTheme ct;
    
	/** Make a new instance of a ColorTheme
	 * @param color The color set
	 */
	private ColorTheme(int color){
			// The constructor is private, so instances come only through setColorTheme, and
			// storing this in ct is what makes the object reachable.
			setColor(color);
		ct = this;
	}
	
	/** Sets the color scheme for this instance of ColorTheme
	 * @param color The color set to set (BLUE, GREEN, etc)
	 */
	private void setColor(int color){
		// There is no default case. An unknown value leaves the fields as they were, which keeps
		// the previous palette on later calls.
		switch (color){
			case BLUE:
                colorBackground     = BlueBackground;
                colorMenuHeader     = BlueMenuHeader;
                colorMenuItems      = BlueMenuItems;
                colorButtonDefault  = BlueButtonDefault;
                colorTextBack       = BlueTextBack;
                colorTextField      = BlueTextField;
                colorFont           = BlueFont;
                break;
            case GREEN:
                colorBackground     = GreenBackground;
                colorMenuHeader     = GreenMenuHeader;
                colorMenuItems      = GreenMenuItems;
                colorButtonDefault  = GreenButtonDefault;
                colorTextBack       = GreenTextBack;
                colorTextField      = GreenTextField;
                colorFont           = GreenFont;
                break;
            case RED:
                colorBackground     = RedBackground;
                colorMenuHeader     = RedMenuHeader;
                colorMenuItems      = RedMenuItems;
                colorButtonDefault  = RedButtonDefault;
                colorTextBack       = RedTextBack;
                colorTextField      = RedTextField;
                colorFont           = RedFont;
                break;
            case FUNKY:
                colorBackground     = FunkyBackground;
                colorMenuHeader     = FunkyMenuHeader;
                colorMenuItems      = FunkyMenuItems;
                colorButtonDefault  = FunkyButtonDefault;
                colorTextBack       = FunkyTextBack;
                colorTextField      = FunkyTextField;
                colorFont           = FunkyFont;
                break;
            case CREEPY:
                colorBackground     = CreepyBackground;
                colorMenuHeader     = CreepyMenuHeader;
                colorMenuItems      = CreepyMenuItems;
                colorButtonDefault  = CreepyButtonDefault;
                colorTextBack       = CreepyTextBack;
                colorTextField      = CreepyTextField;
                colorFont           = CreepyFont;
                break;
            case MARINE:
                colorBackground     = MarineBackground;
                colorMenuHeader     = MarineMenuHeader;
                colorMenuItems      = MarineMenuItems;
                colorButtonDefault  = MarineButtonDefault;
                colorTextBack       = MarineTextBack;
                colorTextField      = MarineTextField;
                colorFont           = MarineFont;
                break;
            case ORANGE:
                colorBackground     = OrangeBackground;
                colorMenuHeader     = OrangeMenuHeader;
                colorMenuItems      = OrangeMenuItems;
                colorButtonDefault  = OrangeButtonDefault;
                colorTextBack       = OrangeTextBack;
                colorTextField      = OrangeTextField;
                colorFont           = OrangeFont;
                break;                                         
		}

	}

	/** Sets the color set of the shared ColorTheme, creating it if needed
	 * @param color The color set to use (BLUE, GREEN, etc)
	 * @return The shared ColorTheme
	 */
	public static ColorTheme setColorTheme(int color){
		// The first call builds the instance, and its constructor stores itself in ct. Later calls
		// reuse that object, so any reference held elsewhere sees the new palette on its next
		// applyColorTheme.
		if(ct == null){
			new ColorTheme(color);
		}
		else{
			ct.setColor(color);
		}
		return ct;
	}

	
	
	/** Given the already declared ColorTheme, this method applies the color scheme to a component
	 * and all of its children.
	 * This sets the color of backgrounds and of the font
	 * @param component The component to color
	 */
	public void applyColorTheme(Component component){
	    // A local copy of the background lets each branch pick a colour without changing the
	    // stored palette.
	    Color colorBackground = this.colorBackground;
	    
		if(component instanceof JButton){
			// A button with empty text keeps whatever background it already has, while any other
			// button gets the button colour. Both still receive the font colour below.
			if( "".equals(((JButton) component).getText()) ){
				colorBackground = component.getBackground();
			} else {
				colorBackground = this.colorButtonDefault;
			}
		}
		else if(component instanceof JMenuBar){
			colorBackground = this.colorMenuHeader;
		}
		else if(component instanceof JMenu){
			// JMenu extends JMenuItem, so it must be tested before the JMenuItem branch. Otherwise
			// menus would take the item colour instead of the header colour.
			colorBackground = this.colorMenuHeader;
		}
		else if(component instanceof JMenuItem){
			colorBackground = this.colorMenuItems;
		}
		else if(component instanceof JTextArea){
			colorBackground = this.colorTextBack;
		}		
		else if(component instanceof JMenu){
			colorBackground = this.colorMenuHeader;
		}
		else if(component instanceof JPanel){
		  colorBackground = this.colorBackground;
		  // A titled border draws its own title text, so its colour is set to the font colour
		  // here; other border types are left unchanged.
		  if(((JPanel)component).getBorder() instanceof TitledBorder)
		    ((TitledBorder)((JPanel)component).getBorder()).setTitleColor(
		     this.colorFont);
		}
		else if(component instanceof JTextField){
			colorBackground = this.colorTextField;			
		}		
		// Every component gets these two colours, including components that match no branch, which
		// fall back to the palette background.
		component.setBackground( colorBackground );
		component.setForeground( this.colorFont );
		
		// Every JComponent is a Container, so the recursion reaches the whole Swing tree below the
		// starting component. A leaf simply has an empty child array.
		if (component instanceof Container) {
		
			Component[] components;
			// A JMenu keeps its items in its popup rather than among its direct children.
			// getMenuComponents is what reaches them, so the items get coloured.
			if(component instanceof JMenu){
			    components = ((JMenu)component).getMenuComponents();
			} else {
                components = ((Container)component).getComponents();
			}
			
            // Each child goes through the same rules depth-first, so nested panels, menus and
            // buttons are all coloured in one call.
            for (int i = 0; i < components.length; i++) {
				applyColorTheme( components[i]);
			}					
			return;
		}	
	}
	
}
