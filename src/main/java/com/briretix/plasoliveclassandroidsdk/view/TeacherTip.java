package com.briretix.plasoliveclassandroidsdk.view;

/**
 * The teacher's tip on the class screen (FlutterUpimeActivity keeps a field of this type).
 */
public class TeacherTip {
}
