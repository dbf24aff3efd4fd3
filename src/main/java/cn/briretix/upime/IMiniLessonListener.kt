package cn.briretix.upime

/** The host app's listener of mini lessons (Globals.miniLessonListener). */
interface IMiniLessonListener
