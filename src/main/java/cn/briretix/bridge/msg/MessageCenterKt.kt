/*
 * Method names and command type codes shared by the message keys and interpreters; JvmName sets
 * the Java class that holds these constants.
 */
@file:JvmName("MessageCenterKt")

package cn.briretix.bridge.msg

const val METHOD_DEALTOOL = "dealTool"
const val METHOD_TEST = "test"
const val METHOD_CONTROL = "control"

const val METHOD_GET_FILENAME = "getFileName"
const val METHOD_GET_EXT_FILENAME = "getExtFileName"


const val CMD_ENABLE = 3 // 启用工具栏
const val CMD_DISABLE = 4 // 禁用工具栏


const val CMD_CONNECT_STATE = 1002 // Flutter端连接状态
/**
 * ThemeMessage reads background and border fields from params slots 1 to 5 for this type.
 */
const val CMD_BK_PAPER_NOTICE = 2000

/**
 * MiniLessonMessage reads a draft flag and a duration for this type.
 */
const val CMD_READY_NOTICE = 2001 // 课件载入准备完毕

const val CMD_CLOSE_PLAYER = 2002 // 关闭当前mediaPlayer

/**
 * 切换播放-录制器
 */
const val CMD_RECORDER_CHANGED = 2003

/**
 * 媒体文件数量变化
 */
const val CMD_MEDIA_COUNT = 2004

const val CMD_UPLOAD_PROGRESS = 2005

/**
 * 电量
 * {COMMAND},{CHARGING_STATUS},{CHARGING_LEVEL}
 */
const val CMD_TOOLBAR_POWER = 2007

/**
 * Log tag used by MessageResult.error.
 */
const val TAG = "MessageCenter"
