package cn.briretix.cmd;

/** The class timer: started or stopped, and its length in seconds. */
public class TimerInfo {
    public final boolean start;
    public final int seconds;

    /**
     * seconds is stored as given; nothing checks that it is positive.
     */
    public TimerInfo(boolean start, int seconds) {
        this.start = start;
        this.seconds = seconds;
    }
}
