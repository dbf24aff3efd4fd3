package com.briretix.plasoliveclassandroidsdk.fragment;

import com.briretix.plasoliveclassandroidsdk.newupime.PictureSelect1609;

/**
 * The picture source popup of the toolbars (gallery or camera): PictureSelect1609.
 */
public class PictureSelect extends PictureSelect1609 {
}
