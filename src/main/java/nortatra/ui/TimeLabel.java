package nortatra.ui;

import javax.swing.JLabel;

/**
 * Time left label for displaying time. 
 * Handles all game stopwatch events that are fired.
 */
public class TimeLabel extends JLabel implements StopwatchListener{
    
	public void timeChanged(long milliseconds){
		setText(timeLeft(milliseconds));
	}
	
	/**
	* Private method to convert milliseconds (long integer) to
	* hours:mins:secs format.
	*/
	private String timeLeft(long timeleft){
		long hour = 0; long minute = 0; long second=0;
		
		// For example, 3725000 ms is 3725 s, which is 62 min 5 s, giving 1 h 2 min 5 s and
		// "01:02:05". Any part below a second is dropped.
		second = timeleft/1000;
		if(second>59){
			minute = second/60;
			second = second-(minute*60);
		}
		if(minute>59){
			hour = minute/60;
			minute = minute-(hour*60);
		}
		return stringTwoDigit(hour) + ":" + stringTwoDigit(minute) + ":" + stringTwoDigit(second);
	}
	
	/**
	* Private utility method to convert a long into a two digit
	* string.
	*/
	private String stringTwoDigit(long longvalue){
		// Negative values print as "00", so a clock past zero reads "00:00:00". Values of 100 or
		// more print with all their digits.
		if(longvalue < 10){
			if(longvalue >= 0)
				return "0" + longvalue;
			else
				return "00";
		}
		return String.valueOf(longvalue);
	}
}
