package com.briretix.plasoliveclassandroidsdk.view;

/**
 * The listener's toast tip on the class screen (FlutterUpimeActivity keeps a field of this type).
 */
public class ListenerToastTip {
}
