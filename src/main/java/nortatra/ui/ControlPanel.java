/*
 * Lays out four buttons in a 2x2 grid and forwards each press to the owning UI: white undo, black
 * undo, move now, and pause/unpause. update reads the UI's state to enable the buttons and set the
 * pause label. The constructor calls update once, so the first display matches the game.
 */
package nortatra.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The panel containing the pause, move now, and undo buttons
 * 
 */

@SuppressWarnings("serial")
public class ControlPanel extends JPanel {
  
  private JButton btnBlackUndo, btnWhiteUndo, btnPause,
    btnMoveNow;
  
  private UI ui;
  
  public ControlPanel(UI user_interface) {
    ui = user_interface;
      setLayout(new GridLayout(2,2));
    btnBlackUndo = new JButton("Undo Black");
    btnWhiteUndo = new JButton("Undo White");    
    btnPause = new JButton("Pause");
    btnMoveNow = new JButton("Move Now");
    
    add(btnWhiteUndo);
    add(btnBlackUndo);
    add(btnMoveNow);
    add(btnPause);
    
    btnWhiteUndo.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        ui.undoMove(true);
      }
    });
    
    btnBlackUndo.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        ui.undoMove(false);
      }
    });
    
    // Pausing disables the undo and move-now buttons at once. Unpausing only changes the label, so
    // those buttons stay disabled until update runs again.
    btnPause.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        if(ui.isPaused()){
          ui.startGame();
          btnPause.setText("Pause");
        }
        else{
          btnWhiteUndo.setEnabled(false);
          btnBlackUndo.setEnabled(false);
          btnMoveNow.setEnabled(false);
          ui.pauseExplicitly();
          btnPause.setText("Unpause");
        }
      }
    });
    
    btnMoveNow.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        ui.hurry();
      }
    });
    
    update();
  }

  public void update(){
    btnMoveNow.setEnabled(ui.canHurry());
    btnPause.setEnabled(ui.isStarted());  
    btnWhiteUndo.setEnabled(ui.canUndo(true));
    btnBlackUndo.setEnabled(ui.canUndo(false));
    // While paused, move-now stays disabled even if canHurry reports true, and the pause button
    // offers Unpause.
    if(ui.isPaused()){
      btnPause.setText("Unpause");
      btnMoveNow.setEnabled(false);
    }
    else{
      btnPause.setText("Pause");
    }
  }
}
