/*
 * Records MP3 audio into a Briretix/Audio folder under external storage and deletes clips from
 * that folder by base name. One static recorder is shared: start builds a new recorder for each
 * recording and returns its file path, and stop halts whichever recorder start created last, so
 * stop must only be called after a start.
 */
package com.briretix.tiantong.teacher.utils;

import android.os.Environment;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class Briretix {

    public static class SoundRecordingUtils {


        private static MP3Recorder mRecorder;
        /**
         * 开始录音
         */
        public static String start() {
            File mBriretixRadioFile = new File(Environment.getExternalStorageDirectory() + "/Briretix/Audio");
            if (!mBriretixRadioFile.exists()) {
                mBriretixRadioFile.mkdirs();
            }
            // The file is named after the current time in milliseconds plus ".mp3";
            // deleteAudioFile expects that base name without the extension, because it appends
            // ".mp3" itself.
            File mAudioFile = new File(mBriretixRadioFile.getPath() + "/" + DateUtils.getCurrentTimeMillis() + ".mp3");
            mRecorder = new MP3Recorder(mAudioFile);
            try {
                mRecorder.start();
                ToastUtil.show("开始录音");
                return mAudioFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.show(e.getMessage());
            }
            // An empty path tells the caller that recording did not start; the reason has already
            // been shown in a toast.
            return "";
        }

        /**
         * 删除音频文件
         *
         * @param name 文件名
         */
        public static boolean deleteAudioFile(String name) {
            // Returns false when the file is absent, and otherwise returns whatever File.delete
            // reports.
            File audioFile = new File(Environment.getExternalStorageDirectory() + "/Briretix/Audio/" + name + ".mp3");
            if (audioFile.exists()) {
                return audioFile.delete();
            }
            return false;
        }

        /**
         * 停止录音
         */
        public static void stop() {
            ToastUtil.show("已停止录音");
            mRecorder.stop();
        }
    }
}
