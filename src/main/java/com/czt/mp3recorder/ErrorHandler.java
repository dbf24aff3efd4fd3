package com.czt.mp3recorder;

/**
 * error handle  interface
 *
 */

public interface ErrorHandler {

    /**
     * unknown exception
     */
    int UNKNOWN_EXCEPTION = 0;

    /**
     * io exception
     */
    int IO_EXCEPTION = 1;

    /**
     * exception occur while record error
     */
    int RECORD_EXCEPTION = 2;

    /**
     * recording interrupted
     */
    int RECORD_INTERRUPT = 3;

    /**
     * no data while recording
     */
    int RECORD_NO_DATA = 4;

    /**
     * no sound while recording
     */
    int RECORD_NO_SOUND = 5;

    /**
     * no sound while recording
     */
    String NO_SOUND_MSG = "No sound while recording";

    /**
     * error occur while recording
     * @param error error code
     * @param extraMsg extra message
     */
    void handleError(int error, String extraMsg);

}
