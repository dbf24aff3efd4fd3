/*
 * Reads an exec-event control message. After super.parse(), the second list element becomes
 * eventCode. For the replay codes 16, 17 and 18, the third element is also read as the lessonInfo
 * map. Call parse() before reading either field, since both start as null.
 */
package cn.briretix.bridge.msg

class ExecEventMessage (method: String, params: Any?) : CTMessage(method, params) {

  var lessonInfo: Map<String, Any>? = null
  var eventCode: Int? = null

  override fun parse() {
    super.parse()

    eventCode = messageList[1] as Int?
    if (eventCode == SAVEDRAFT_RECORD || eventCode == FINISH_RECORD || eventCode == QUIT_RECORD) {
      @Suppress("UNCHECKED_CAST")
      lessonInfo = messageList[2] as Map<String, Any>?
    }
  }

  companion object {
    /// 下课
    const val CLASS_LEAVE = 3
    /// 成员
    const val MEMBERS = 5
    /// 云文件
    const val CLOUD_FILE = 6
    /// 本地文件
    const val LOCAL_FILE = 7
    /// 拍照
    const val CAMETA = 8
    /// 相册
    const val ALBUM = 9
    /// 意见反馈
    const val BUG_REPORT = 10
    /// 课堂测试
    const val CLASS_TEST = 11
    /// 截屏
    const val SHOT_PIC = 12
    /// 红包雨
    const val RED_PACKET_RAIN = 13
    /// 保存回放草稿
    const val SAVEDRAFT_RECORD = 16
    /// 完成回放
    const val FINISH_RECORD = 17
    /// 退出回放
    const val QUIT_RECORD = 18
  }

}
