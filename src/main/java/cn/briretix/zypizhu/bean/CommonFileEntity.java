/*
 * Nothing in this class sets its four private fields, so they keep their defaults (null strings,
 * duration 0) unless filled from outside its methods.
 */
package cn.briretix.zypizhu.bean;

/**
 * 引用的云端文件（视频）：文件id、时长（秒）、存储位置和路径
 */
public class CommonFileEntity {
    private String myId;
    private long duration;
    private String location;
    private String locationPath;

    public String getMyId() {
        return myId;
    }

    public long getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationPath() {
        return locationPath;
    }
}
