// Stand-in for PictureChooseLib's PictureFrom (net.soulwolf.image:pictureChoose, no longer served).
package net.soulwolf.image.picturelib;

public enum PictureFrom {
    GALLERY, CAMERA
}
