package nortatra.player.timer;

import java.util.Date;

/** The class used to imitate the Timer/Stopwatch functionality
 */

public class Timer {
    private Date timeStarted = new Date();
    private long timeLeft;
    private boolean running;

    /** Create a new Timer of length duration.
     *  All times are in milliseconds.
     *  @param duration The time for this Timer*/
    public Timer(long duration) {
        timeLeft = duration;
        running = false;
    }

    /** Start this timer */
    public void start() {
        if (!running) {
            timeStarted = new Date();
            running = true;
        }
    }

    /** Stop this Timer */
    public void stop() {
        if (running) {
            // Stopping adds the time elapsed since start into timeLeft, so a later start resumes
            // from the lower value. For example, 60000 with 1500 ms elapsed leaves 58500.
            timeLeft -= System.currentTimeMillis() - timeStarted.getTime();
            running = false;
        }
    }

    /** Read the current time of the Timer
     *  @return time The current time */
    public long read() {
        if (!running)
            return timeLeft;
        
        // While running, the value is computed without changing state. It goes negative once time
        // is used up, since nothing clamps it.
        return timeLeft - (System.currentTimeMillis() - timeStarted.getTime());
    }

    /** Sets the Timer to have the time 'time'
     *  @param time the new time to set this Timer to*/
    public void setTime(long time) {
        if (running) {
            // Stopping first resets running, so the start below takes effect and counts from the
            // new time instead of the old start moment.
            stop();
            timeStarted = new Date();
            timeLeft = time;
            start();
        } else {
            timeStarted = new Date();
            timeLeft = time;
        }
    }

    /** Checks whether this Timer is running
     *  @return b Whether the Timer is running
     */
    public boolean isRunning() {
        return running;
    }
}
