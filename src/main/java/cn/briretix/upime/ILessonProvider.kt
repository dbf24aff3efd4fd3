package cn.briretix.upime

/** The host app's lesson source (Globals.lessonProvider). */
interface ILessonProvider
