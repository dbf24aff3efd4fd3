/*
 * Numeric identifiers, one per engine method or callback name, preceded by two codes named for
 * error and warning.
 */
package cn.briretix.prtcw;

public class ConstantMethodID {
    /**
     * Values run from 1 through 33 with no gaps or repeats. The fields are static but not final,
     * so they can be reassigned at run time and cannot be used as switch case labels.
     */
    public static int ERRORING = 1;
    public static int WARNING = 2;

    /**
     * for RtcEngine
     */

    public static int enableWebSdkInteroperability = 3;
    /**
     * Ids 3 to 32 follow engine method and callback names. enableAudio_disableAudio and
     * enableVideo_disableVideo each cover a paired on and off call under a single id.
     */
    public static int setAudioProfile = 4;
    public static int enableAudioVolumeIndication = 5;
    public static int setDefaultMuteAllRemoteAudioStreams = 6;
    public static int enableVideo = 7;
    public static int setVideoEncoderConfiguration = 8;
    public static int setParameters = 9;
    public static int enableDualStreamMode = 10;
    public static int setLocalVideoMirrorMode = 11;
    public static int setDefaultMuteAllRemoteVideoStreams = 12;
    public static int setChannelProfile = 13;
    public static int joinChannel = 14;
    public static int setClientRole = 15;
    public static int enableAudio_disableAudio = 16;
    public static int enableLocalAudio = 17;
    public static int muteLocalAudioStream = 18;
    public static int muteRemoteAudioStream = 19;
    public static int muteAllRemoteAudioStream = 20;
    public static int enableVideo_disableVideo = 21;
    public static int enableLocalVideo = 22;
    public static int setLocalVideoRenderer = 23;
    public static int muteLocalVideoStream = 24;
    public static int muteRemoteVideoStream = 25;
    public static int muteAllRemoteVideoStream = 26;
    public static int setRemoteVideoStreamType = 27;
    public static int setLocalRenderMode = 28;
    public static int setRemoteRenderMode = 29;
    public static int setupRemoteVideo = 30;
    public static int onFirstRemoteVideoFrame = 31;
    public static int setRemoteVideoRenderer = 32;
    /**
     * This is the highest id, 33, so a new entry needs 34 to stay unique.
     */
    public static int onConnectionStateChanged = 33;
}
