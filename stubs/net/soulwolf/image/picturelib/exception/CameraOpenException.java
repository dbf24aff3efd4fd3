// Stand-in for PictureChooseLib's CameraOpenException (net.soulwolf.image:pictureChoose, no longer served).
package net.soulwolf.image.picturelib.exception;

public class CameraOpenException extends Exception {
    public CameraOpenException(String message) {
        super(message);
    }
}
