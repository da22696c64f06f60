/*
 * Builds a menu bar of File, Display and Help menus, where each item forwards its click to a
 * method on the UI passed in. The UI reference is stored before any listener is attached, and the
 * listeners reach it through Menu.this.ui at click time. Save Game starts disabled and is switched
 * only through setEnabledSaveGame. The Display checkboxes pass their new selected state, and each
 * theme radio item passes a fixed ColorTheme constant.
 */
package nortatra.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class Menu extends JMenuBar
{

    public Menu(UI user_interface)
    {
        ui = user_interface;
        // The form is fetched once here, so every New Game click calls displayForm on this same
        // object.
        formNewGame = NewGameForm.getNewGameForm(user_interface);
        JMenu menuFile = new JMenu("File");
        JMenuItem menuNewGame = new JMenuItem("New Game...");
        menuSaveGame = new JMenuItem("Save Game...");
        JMenuItem menuLoadGame = new JMenuItem("Load Game...");
        JMenuItem menuExitGame = new JMenuItem("Exit Game");
        menuFile.add(menuNewGame);
        menuFile.add(menuSaveGame);
        menuFile.add(menuLoadGame);
        menuFile.add(menuExitGame);
        // Disabled at start; only setEnabledSaveGame turns it on or off again.
        menuSaveGame.setEnabled(false);
        menuNewGame.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                formNewGame.displayForm();
            }

        });
        // Save and Load hand the work entirely to the UI; this class keeps no game or file state.
        menuSaveGame.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.saveGame();
            }
        });
        menuLoadGame.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.loadGame();
            }
        });
        menuExitGame.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.exit();
            }
        });
        JMenu menuDisplay = new JMenu("Display");
        JMenuItem menuBoss = new JMenuItem("Boss Screen");
        // All three checkboxes start checked, but the constructor makes no call to tell the UI
        // about this initial state.
        JCheckBoxMenuItem menuPossibleMoves = new JCheckBoxMenuItem("Show Possible Moves", true);
        JCheckBoxMenuItem menuMoveablePieces = new JCheckBoxMenuItem("Show Moveable Pieces", true);
        JCheckBoxMenuItem menuLastMove = new JCheckBoxMenuItem("Show Last Move", true);
        JMenu menuColor = new JMenu("Themes");
        // Blue starts selected; as with the checkboxes, no setColorTheme call is made for this
        // initial choice.
        JRadioButtonMenuItem menuBlue = new JRadioButtonMenuItem("Icicle Blue", true);
        JRadioButtonMenuItem menuGreen = new JRadioButtonMenuItem("Puke Green", false);
        JRadioButtonMenuItem menuRed = new JRadioButtonMenuItem("Rose Pink", false);
        JRadioButtonMenuItem menuFunky = new JRadioButtonMenuItem("On Acid", false);
        JRadioButtonMenuItem menuCreepy = new JRadioButtonMenuItem("Count Dracula", false);
        JRadioButtonMenuItem menuMarine = new JRadioButtonMenuItem("Marine", false);
        JRadioButtonMenuItem menuOrange = new JRadioButtonMenuItem("Agent Orange", false);
        // The ButtonGroup makes the theme items mutually exclusive; the order of these adds has no
        // effect on the display, which follows the menuColor.add calls.
        ButtonGroup bgroupColorTheme = new ButtonGroup();
        bgroupColorTheme.add(menuBlue);
        bgroupColorTheme.add(menuRed);
        bgroupColorTheme.add(menuGreen);
        bgroupColorTheme.add(menuFunky);
        bgroupColorTheme.add(menuCreepy);
        bgroupColorTheme.add(menuMarine);
        bgroupColorTheme.add(menuOrange);
        // The Themes submenu is added last, so it appears below the three checkboxes.
        menuDisplay.add(menuBoss);
        menuDisplay.add(menuPossibleMoves);
        menuDisplay.add(menuMoveablePieces);
        menuDisplay.add(menuLastMove);
        menuDisplay.add(menuColor);
        menuColor.add(menuBlue);
        menuColor.add(menuGreen);
        menuColor.add(menuRed);
        menuColor.add(menuFunky);
        menuColor.add(menuCreepy);
        menuColor.add(menuMarine);
        menuColor.add(menuOrange);
        menuBoss.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // Boss Screen forwards with no arguments; the menu keeps no record of whether that
                // screen is showing.
                Menu.this.ui.showBossScreen();
            }

        });
        // These listeners read local checkbox variables, which must stay effectively final for the
        // anonymous classes to capture them.
        menuPossibleMoves.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // A JCheckBoxMenuItem toggles before it fires its action, so isSelected here gives
                // the state after the click.
                Menu.this.ui.setShowPossibleMoves(menuPossibleMoves.isSelected());
            }

        });
        menuMoveablePieces.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setShowMoveable(menuMoveablePieces.isSelected());
            }

        });
        menuLastMove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setShowLastMove(menuLastMove.isSelected());
            }

        });
        // Each theme item sends one fixed constant; clicking the item that is already ticked sends
        // the same theme again.
        menuBlue.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.BLUE);
            }

        });
        menuRed.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.RED);
            }

        });
        menuGreen.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.GREEN);
            }

        });
        menuFunky.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.FUNKY);
            }

        });
        menuCreepy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.CREEPY);
            }

        });
        menuMarine.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.MARINE);
            }

        });
        menuOrange.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.setColorTheme(ColorTheme.ORANGE);
            }

        });
        JMenu menuHelp = new JMenu("Help");
        JMenuItem menuUserManual = new JMenuItem("User Manual");
        JMenuItem menuAbout = new JMenuItem("About");
        menuHelp.add(menuUserManual);
        menuHelp.add(menuAbout);
        menuUserManual.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.displayUserManual();
            }

        });
        menuAbout.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                Menu.this.ui.showAboutForm();
            }

        });
        // The menus appear left to right in this add order: File, Display, Help.
        add(menuFile);
        add(menuDisplay);
        add(menuHelp);
    }

    /**
     * Changes only the Save Game item's enabled state; the constructor leaves every other item
     * enabled and nothing else here changes them.
     */
    public void setEnabledSaveGame(boolean enable)
    {
        menuSaveGame.setEnabled(enable);
    }

    /**
     * Set once in the constructor and read by every listener at click time.
     */
    private UI ui;
    private JMenuItem menuSaveGame;
    private NewGameForm formNewGame;
}
