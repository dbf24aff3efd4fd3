package cn.briretix.upime

/** The whiteboard on screen (Globals.currentUpimeBoard). */
interface UpimeBoard {
    /** Puts a file (picture, PDF, PPT, Word, Excel) on the whiteboard. */
    fun insertObject(obj: UpimeObject)
}
