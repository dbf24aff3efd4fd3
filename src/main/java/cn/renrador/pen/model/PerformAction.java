/*
 * Maps each device feedback kind to the single byte that identifies it, read back as a byte
 * through getValue or widened to int through getAction.
 */
package cn.renrador.pen.model;

/**
 * 设备发送过来的事件数据，即有什么反馈
 **/
public enum PerformAction {
    //写字标准
    DRAGON_POINT_SATE_RIGHT((byte) 0x00),
    //写字不规范
    DRAGON_POINT_SATE_WRONG((byte) 0x01),
    //当前电量不足
    DRAGON_DEVICE_LOWPOWER((byte) 0x04),

    //异型写字标准
    DRAGON_POINT_SATE_RIGHT_ATYPIA((byte) 0x10),
    //异型写字不规范
    DRAGON_POINT_SATE_WRONG_ATYPIA((byte) 0x11),
    //异型当前电量不足
    DRAGON_DEVICE_LOWPOWER_ATYPIA((byte) 0x14),

    //纸张未识别到笔
    DRAGON_POINT_SATE_NOPEN((byte) 0xFF),

    //提交作业
    DRAGON_KEYEVENT_SUBMITJOB((byte) 0X15),

    //写字评估
    DRAGON_ACTION_WRITINGEVALUATION((byte) 0X90),
    //清除点迹
    DRAGON_CLEAN_POINTTRAIL((byte) 0X91),
    //请求距离值
    DRAGON_REQUEST_WRITINGDISTANCE((byte) 0X92);

    private final byte value;

    PerformAction(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * The byte is sign-extended on widening, so codes of 0x80 and above come back negative: 0xFF
     * gives -1 and 0x90 gives -112.
     */
    public int getAction() {
        return value;
    }

}
