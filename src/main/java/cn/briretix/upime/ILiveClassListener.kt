package cn.briretix.upime

/** The host app's listener of the live class (Globals.liveClassListener). */
interface ILiveClassListener
