/*
 * Builds a single shared window where each player's name, human-or-computer type and time limit
 * are entered, then hands them to the UI to start a game. getNewGameForm creates the one instance
 * or rebinds it to a new UI, and displayForm pauses the UI's game and shows the window. Pressing
 * Start Game converts the minutes:seconds fields to milliseconds, calls ui.newGame and disposes
 * the window; disposing it, or closing it, then calls ui.startGame. The components are local to
 * the constructor and reached only through the anonymous listeners, so their values persist
 * between displays.
 */
package nortatra.ui;

import nortatra.Utilities;
import nortatra.provided.images.ProvidedImage;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class NewGameForm extends JFrame {
	
	/* The UI associated with this new game form.  */
	private UI ui;


	/**
	 * The one shared instance returned by getNewGameForm, null until its first call. The Start
	 * Game handler disposes the window through this field, which by then refers to this same form
	 * because only getNewGameForm constructs it.
	 */
	private static NewGameForm formNewGame;
	
		
	/** Sets the UI associated with this form.
	 *  precondition: user_interface != null  */
	private void setUserInterface(UI user_interface) {
		Utilities.assert2(user_interface != null);
		ui = user_interface;
	}
	
	
	/* Sets up New Game form.  */
	private NewGameForm(UI user_interface) {		
		setUserInterface(user_interface);
		setTitle("New Game");
		setLocation(200,200);
		setSize(315,322);
		
		// The content pane stacks the white panel, the black panel and the button row vertically.
		Container containerPane = getContentPane();
		containerPane.setLayout(new BoxLayout(containerPane, BoxLayout.Y_AXIS));			
			
			//Setup Components/Container for White Player
			ImageIcon imgiconWhiteKing = ProvidedImage.loadImage(ProvidedImage.WHITE_KING);
			JLabel labelWhiteKing = new JLabel(imgiconWhiteKing, SwingConstants.LEFT);
			labelWhiteKing.setVerticalTextPosition(SwingConstants.TOP); labelWhiteKing.setHorizontalTextPosition(SwingConstants.CENTER);
			
			JPanel panelWhite = new JPanel(); panelWhite.setLayout(new BoxLayout(panelWhite, BoxLayout.X_AXIS));
			JPanel panelWhiteOptions = new JPanel(); panelWhiteOptions.setLayout(new GridLayout(5,2));
				
				JLabel labelWhiteName = new JLabel("Player Name:");
				final JTextField textWhiteName = new JTextField();
				textWhiteName.setDocument(new LimitedDocument(8, false));
		
				final JPanel panelWhiteType = new JPanel(); panelWhiteType.setLayout(new BoxLayout(panelWhiteType, BoxLayout.X_AXIS));
					final JRadioButton radioWhiteHuman = new JRadioButton("Human");
					final JRadioButton radioWhiteComputer = new JRadioButton("Computer");
					JLabel labelWhiteType = new JLabel("Player Type:");
					panelWhiteType.add(radioWhiteHuman); panelWhiteType.add(radioWhiteComputer);
					// The button group makes Human and Computer mutually exclusive, and Human is
					// preselected so one type is always chosen; the Start Game handler relies on
					// this when it reads only the Human button.
					ButtonGroup bgroupWhiteType = new ButtonGroup();
					bgroupWhiteType.add(radioWhiteHuman); bgroupWhiteType.add(radioWhiteComputer);
					radioWhiteHuman.setSelected(true);
				
				JLabel labelWhiteTimeLimit = new JLabel("Player Time Limit:");
				
				//Setup Components/Container for White Time Limit
				JPanel panelWhiteTimeLimit = new JPanel(); panelWhiteTimeLimit.setLayout(new BoxLayout(panelWhiteTimeLimit, BoxLayout.X_AXIS));
					final JTextField textWhiteTimeMinutes = new JTextField("10",1);
					final JTextField textWhiteTimeSeconds = new JTextField("00",2);
					textWhiteTimeMinutes.setMaximumSize(new Dimension(20,20)); textWhiteTimeSeconds.setMaximumSize(new Dimension(20,20));
					// Installing a new document discards the text passed to the constructor, so
					// the defaults "10" and "00" must be set again afterwards.
					textWhiteTimeMinutes.setDocument(new LimitedDocument(2, true));
					textWhiteTimeSeconds.setDocument(new LimitedDocument(2, true));
					textWhiteTimeMinutes.setText("10"); textWhiteTimeSeconds.setText("00");
					textWhiteTimeSeconds.addFocusListener(new FocusListener() {
						public void focusGained(FocusEvent e) {}
						public void focusLost(FocusEvent e) {
							// An emptied seconds field is refilled with "00" when focus leaves it,
							// because the Start Game handler parses it with new Long, and an empty
							// string would throw NumberFormatException.
							if (textWhiteTimeSeconds.getText() == null || textWhiteTimeSeconds.getText().equals("") ) {
								textWhiteTimeSeconds.setText("00");
							}
						}
					});
					textWhiteTimeMinutes.addFocusListener(new FocusListener() {
						public void focusGained(FocusEvent e) {}
						public void focusLost(FocusEvent e) {
							if (textWhiteTimeMinutes.getText() == null || textWhiteTimeMinutes.getText().equals("") ) {
								// For the same parsing reason, empty minutes fall back to "0",
								// which gives a time of zero minutes plus the seconds field.
								textWhiteTimeMinutes.setText("0");
							}
						}
					});
					panelWhiteTimeLimit.setLayout(new BoxLayout(panelWhiteTimeLimit, BoxLayout.X_AXIS));
					panelWhiteTimeLimit.add(textWhiteTimeMinutes); panelWhiteTimeLimit.add(new JLabel(":")); panelWhiteTimeLimit.add(textWhiteTimeSeconds);
				//Done
				
				panelWhiteOptions.add(Box.createRigidArea(new Dimension(2,2)));		panelWhiteOptions.add(Box.createRigidArea(new Dimension(2,2)));
				panelWhiteOptions.add(labelWhiteName);								panelWhiteOptions.add(textWhiteName);
				panelWhiteOptions.add(labelWhiteType);								panelWhiteOptions.add(panelWhiteType);
				panelWhiteOptions.add(labelWhiteTimeLimit);							panelWhiteOptions.add(panelWhiteTimeLimit);
				panelWhiteOptions.add(Box.createRigidArea(new Dimension(2,2)));		panelWhiteOptions.add(Box.createRigidArea(new Dimension(2,2)));
			panelWhite.add(labelWhiteKing); panelWhite.add(panelWhiteOptions);
		//Done
		
		
		//Setup Components/Container for Black Player
		ImageIcon imgiconBlackKing = ProvidedImage.loadImage(ProvidedImage.BLACK_KING);
		JLabel labelBlackKing = new JLabel(imgiconBlackKing, SwingConstants.LEFT);
		labelBlackKing.setVerticalTextPosition(SwingConstants.TOP); labelBlackKing.setHorizontalTextPosition(SwingConstants.CENTER);
		
		JPanel panelBlack = new JPanel(); panelBlack.setLayout(new BoxLayout(panelBlack, BoxLayout.X_AXIS));
		JPanel panelBlackOptions = new JPanel(); panelBlackOptions.setLayout(new GridLayout(5,2));
			JLabel labelBlackName = new JLabel("Player Name:");
			final JTextField textBlackName = new JTextField();
			textBlackName.setDocument(new LimitedDocument(8, false));
	
			final JPanel panelBlackType = new JPanel(); panelBlackType.setLayout(new BoxLayout(panelBlackType, BoxLayout.X_AXIS));
				final JRadioButton radioBlackHuman = new JRadioButton("Human");
				final JRadioButton radioBlackComputer = new JRadioButton("Computer");
				JLabel labelBlackType = new JLabel("Player Type:");
				panelBlackType.add(radioBlackHuman); panelBlackType.add(radioBlackComputer);
				ButtonGroup bgroupBlackType = new ButtonGroup();
				bgroupBlackType.add(radioBlackHuman); bgroupBlackType.add(radioBlackComputer);
				radioBlackHuman.setSelected(true);
			
			JLabel labelBlackTimeLimit = new JLabel("Player Time Limit:");
			
			//Setup Components/Container for Black Time Limit
			JPanel panelBlackTimeLimit = new JPanel(); panelBlackTimeLimit.setLayout(new BoxLayout(panelBlackTimeLimit, BoxLayout.X_AXIS));
				// Unlike the white fields, these start empty and get their default text only after
				// their documents are installed below.
				final JTextField textBlackTimeMinutes = new JTextField(2);
				final JTextField textBlackTimeSeconds = new JTextField(2);
				textBlackTimeMinutes.setMaximumSize(new Dimension(20,20)); textBlackTimeSeconds.setMaximumSize(new Dimension(20,20));
				textBlackTimeMinutes.setDocument(new LimitedDocument(2, true));
				textBlackTimeSeconds.setDocument(new LimitedDocument(2, true));
				textBlackTimeMinutes.setText("10"); textBlackTimeSeconds.setText("00");
				textBlackTimeSeconds.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {}
					public void focusLost(FocusEvent e) {
						if (textBlackTimeSeconds.getText() == null || textBlackTimeSeconds.getText().equals("") ) {
							textBlackTimeSeconds.setText("00");
						}
					}
				});
				textBlackTimeMinutes.addFocusListener(new FocusListener() {
					public void focusGained(FocusEvent e) {}
					public void focusLost(FocusEvent e) {
						if (textBlackTimeMinutes.getText() == null || textBlackTimeMinutes.getText().equals("") ) {
							textBlackTimeMinutes.setText("0");
						}
					}
				});
				panelBlackTimeLimit.setLayout(new BoxLayout(panelBlackTimeLimit, BoxLayout.X_AXIS));
				panelBlackTimeLimit.add(textBlackTimeMinutes); panelBlackTimeLimit.add(new JLabel(":")); panelBlackTimeLimit.add(textBlackTimeSeconds);
			//Done
			
			panelBlackOptions.add(Box.createRigidArea(new Dimension(2,2)));			panelBlackOptions.add(Box.createRigidArea(new Dimension(2,2)));
			panelBlackOptions.add(labelBlackName);									panelBlackOptions.add(textBlackName);
			panelBlackOptions.add(labelBlackType);									panelBlackOptions.add(panelBlackType);
			panelBlackOptions.add(labelBlackTimeLimit);								panelBlackOptions.add(panelBlackTimeLimit);
		panelBlack.add(labelBlackKing);	panelBlack.add(panelBlackOptions);
	//Done

	//Setup form
	JButton btnStartGame = new JButton("Start Game");
	btnStartGame.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// true means Human is selected; Computer is the only other option in the group.
			boolean whitePlayerType = radioWhiteHuman.isSelected();
			boolean blackPlayerType = radioBlackHuman.isSelected();
			// Total seconds = minutes*60 + seconds, so the defaults "10" and "00" give 600, which
			// becomes 600000 ms when multiplied by 1000 in the newGame call. Text that does not
			// parse as a number makes new Long throw NumberFormatException, and then no game is
			// created.
			long whitePlayerTime = ((new Long(textWhiteTimeMinutes.getText())*60) + new Long(textWhiteTimeSeconds.getText()));
			long blackPlayerTime = ((new Long(textBlackTimeMinutes.getText())*60) + new Long(textBlackTimeSeconds.getText()));
			
			// Times are passed in milliseconds, and names are passed as typed, possibly empty.
			ui.newGame(whitePlayerType, blackPlayerType, 1000*whitePlayerTime, 1000*blackPlayerTime, textWhiteName.getText(), textBlackName.getText());
			// Disposing fires windowClosed, so ui.startGame runs right after ui.newGame.
			formNewGame.dispose();
		}
	});
	JPanel panelStartGame = new JPanel(); panelStartGame.add(btnStartGame);
	
	panelWhite.setBorder(new TitledBorder("White Player"));
	panelBlack.setBorder(new TitledBorder("Black Player"));
	containerPane.add(panelWhite); containerPane.add(panelBlack);
	containerPane.add(panelStartGame);
	//Done
	
	this.addWindowListener(new WindowListener() {
		public void windowOpened(WindowEvent e) {};
		public void windowIconified(WindowEvent e) {};
		public void windowDeiconified(WindowEvent e) {};
		public void windowActivated(WindowEvent e) {};
		public void windowDeactivated(WindowEvent e) {};
		// Closing the window with the title-bar button, without starting a new game, also calls
		// ui.startGame, matching the pauseTemporarily call made in displayForm.
		public void windowClosing(WindowEvent e) {
			ui.startGame();
		};
		public void windowClosed(WindowEvent e) {
			ui.startGame();
		}
	
	});
	
	setResizable(false);
	// pack resizes the frame to its components' preferred sizes, replacing the 315x322 set at the
	// start; because resizing is disabled, the user cannot change that size.
	pack();
	
	
	}
	

	/* Display the New Game form.  */
	public void displayForm() {
		/* Pause the game until the form is closed  */
		ui.pauseTemporarily();
		// The color theme is reapplied on each display, so a theme changed since the last showing
		// reaches this reused window.
		ui.getColorTheme().applyColorTheme(this);
		show();
	}
	
	
	/**
	 * Lazily creates the single form; on later calls only the UI is rebound, so the components and
	 * any values typed into them earlier are kept rather than reset to their defaults.
	 */
	public static NewGameForm getNewGameForm(UI user_interface) {
		if (formNewGame == null) {
			formNewGame = new NewGameForm(user_interface);
		} else {
			formNewGame.setUserInterface(user_interface);
		}
		return formNewGame;
	}
	
}
