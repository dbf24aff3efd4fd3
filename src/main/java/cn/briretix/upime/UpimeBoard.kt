package cn.briretix.upime

/** The whiteboard on screen (Globals.currentUpimeBoard). */
interface UpimeBoard
