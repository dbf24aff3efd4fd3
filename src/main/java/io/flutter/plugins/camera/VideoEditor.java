/*
 * Trims and joins MP4 files by copying encoded samples from a MediaExtractor straight into a
 * MediaMuxer, with no decoding or re-encoding. cutVideo copies one file's video track and then its
 * audio track inside a millisecond window; combineVideo appends several files in list order,
 * shifting each file's timestamps by where the previous one ended. getDuration reads a track
 * duration from the container and returns milliseconds. cutVideo and combineVideo copy only files
 * holding both a video and an audio track, and copy each file's video samples before its audio
 * samples.
 */
package io.flutter.plugins.camera;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class VideoEditor {

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * 单例实现延迟加载机制
     * **/
    private static class VideoEditorInstance{
        private static final VideoEditor INSTANCE = new VideoEditor();
    }

    public static VideoEditor getInstance(){
        return VideoEditorInstance.INSTANCE;
    }

    /**
     * 裁剪视频
     *
     * @param srcPath            原视频地址
     * @param startMs            开始时间戳
     * @param endMs              结束时间戳
     * @param dstPath            裁剪后的视频地址
     * @return true or false
     */
    public boolean cutVideo(String srcPath, int startMs, int endMs, String dstPath) {
        int startTime = startMs;
        int endTime = endMs;

        // Equal start and end are allowed and keep only samples whose millisecond time equals that
        // value.
        if (startTime > endTime) {
            return false;
        }

        MediaMuxer mediaMuxer;
        try {
            // The muxer is created before anything is read; if that throws, false is returned and
            // the source is never opened.
            mediaMuxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"cutVideo mediaMuxer exception: "+e.toString());
            return false;
        }

        // Set up MediaExtractor to read from the source.

        boolean ret = false;

        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(srcPath);

            int trackCount = extractor.getTrackCount();
            Log.d(TAG,"trackCount: "+trackCount);
            // Set up the tracks.
            MediaFormat audioTrackFormat = null;
            MediaFormat videoTrackFormat = null;
            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            // If a file has several tracks of one kind, the last one found wins, since later
            // matches overwrite the index and format.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    videoTrackFormat = extractor.getTrackFormat(i);
                    videoTrackIndex = i;
                }else if(mime.startsWith("audio/")){
                    audioTrackFormat = extractor.getTrackFormat(i);
                    audioTrackIndex = i;
                }
            }

            // Both tracks are required because both are added to the muxer; a video-only or
            // audio-only file returns false here.
            if(audioTrackFormat == null || videoTrackFormat == null){
                Log.e(TAG,"cutVideo: "+srcPath + " getTrackFormat exception.");
                return false;
            }

            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
            // Tracks must be added before start(); the muxer's returned indices differ from the
            // extractor's and are the ones writeSampleData takes.
            int mVideoTrackIndex = mediaMuxer.addTrack(videoTrackFormat);
            int mAudioTrackIndex = mediaMuxer.addTrack(audioTrackFormat);
            mediaMuxer.start();

            // 分配固定大小的缓冲区读取帧数据
            ByteBuffer buffer = ByteBuffer.allocate(500*1024);

            // 首先抽取并复制视频轨道。
            extractor.selectTrack(videoTrackIndex);
            // startMs is widened to long before multiplying by 1000 because seekTo takes
            // microseconds; 3,000,000 ms becomes 3,000,000,000 µs, beyond int range. One
            // 512,000-byte buffer is reused for every sample of both tracks.
            extractor.seekTo((long) startTime * 1000, MediaExtractor.SEEK_TO_NEXT_SYNC);
            int videoSampleSize = extractor.readSampleData(buffer, 0);
            while (videoSampleSize > 0) {
                videoBufferInfo.size = videoSampleSize;
                // Source timestamps are kept, so the output begins at the first kept sample's time
                // rather than at zero.
                videoBufferInfo.presentationTimeUs = extractor.getSampleTime();
                videoBufferInfo.offset = 0;
                videoBufferInfo.flags = extractor.getSampleFlags();

                // The loop stops, rather than skips, at the first sample outside the range; the
                // track is first moved to the first sync sample at or after startMs.
                if(extractor.getSampleTime() / 1000 < startTime)
                    break;
                // getSampleTime is in microseconds, so dividing by 1000 compares in milliseconds;
                // with endMs 2000, a sample at 2,000,900 µs gives 2000 and is kept, while
                // 2,001,000 µs gives 2001 and ends the loop.
                if(extractor.getSampleTime() / 1000 > endTime)
                    break;

                // The write comes after both range checks, so the sample that ends the loop is
                // never written.
                mediaMuxer.writeSampleData(mVideoTrackIndex,buffer,videoBufferInfo);
                extractor.advance();
                videoSampleSize = extractor.readSampleData(buffer, 0);
                // A negative size means the track has no more samples; the while condition also
                // stops on it and on a zero-length read.
                if(videoSampleSize < 0)
                    break;
            }
            // Unselecting video before selecting audio makes the following reads return only audio
            // samples.
            extractor.unselectTrack(videoTrackIndex);

            // 复制音频轨道
            extractor.selectTrack(audioTrackIndex);
            // Audio repeats the video loop with the same window and shared buffer, writing into
            // the muxer's audio track.
            extractor.seekTo((long) startTime * 1000, MediaExtractor.SEEK_TO_NEXT_SYNC);

            int audioSampleSize = extractor.readSampleData(buffer, 0);
            while (audioSampleSize > 0) {
                audioBufferInfo.size = audioSampleSize;
                audioBufferInfo.presentationTimeUs = extractor.getSampleTime();
                audioBufferInfo.offset = 0;
                audioBufferInfo.flags = extractor.getSampleFlags();

                if(extractor.getSampleTime() / 1000 < startTime)
                    break;
                if(extractor.getSampleTime() / 1000 > endTime)
                    break;

                mediaMuxer.writeSampleData(mAudioTrackIndex, buffer, audioBufferInfo);
                extractor.advance();
                audioSampleSize = extractor.readSampleData(buffer, 0);
                if(audioSampleSize < 0)
                    break;
            }
            extractor.unselectTrack(audioTrackIndex);

            extractor.release();
            // Set only after both loops finish and the extractor is released; an IOException from
            // setDataSource leaves it false.
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"cutVideo exception: "+e.toString());
        }
        // stop() runs only when start() was reached; release() always runs.
        if (ret) {
            mediaMuxer.stop();
        }
        mediaMuxer.release();
        return ret;
    }

    /**
     * 拼接视频
     *
     * @param srcPathList 视频地址
     * @param dstPath     拼接后视频地址
     */
    public void combineVideo(List<String> srcPathList, String dstPath) {
        // An empty list returns before the muxer is created, so no output file is opened.
        if(srcPathList.size() == 0){
            return;
        }

        MediaMuxer mediaMuxer;
        try {
            mediaMuxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"combineVideo exception: "+e.toString());
            return;
        }

        //合并视频后的视频的宽度和高度我们设定为一个源视频的宽高,保证合成后的视频宽高一致
        long lastVideoTimeStamp = 0;
        // Running end times in microseconds of the video and audio already written; each later
        // file's sample times are shifted by them.
        long lastAudioTimeStamp = 0;
        int writeVideoTrackIndex = -1;
        int writeAudioTrackIndex = -1;

        for (int i = 0; i < srcPathList.size(); i++) {
            String srcVideoPath = srcPathList.get(i);

            try {
                //获得视频的编码信息
                MediaExtractor videoExtractor = new MediaExtractor();
                videoExtractor.setDataSource(srcVideoPath);

                int videoTrackIndex = -1;
                int audioTrackIndex = -1;

                MediaFormat videoFormat = null;
                MediaFormat audioFormat = null;
                for (int trackIndex = 0; trackIndex < videoExtractor.getTrackCount(); trackIndex++) {
                    MediaFormat mediaFormat = videoExtractor.getTrackFormat(trackIndex);
                    String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        videoTrackIndex = trackIndex;
                        videoFormat = videoExtractor.getTrackFormat(trackIndex);
                    } else if (mime.startsWith("audio/")) {
                        audioTrackIndex = trackIndex;
                        audioFormat = videoExtractor.getTrackFormat(trackIndex);
                    }
                }

                if(audioFormat == null || videoFormat == null){
                    Log.e(TAG,"combineVideo: "+srcVideoPath + " getTrackFormat exception.");
                    // A file missing either track is skipped; if it is the first file, the muxer
                    // tracks are never added, and the next file reaches the else branch, which
                    // returns at once.
                    continue;
                }

                videoExtractor.selectTrack(videoTrackIndex);
                MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
                MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();

                // The muxer's two tracks take the first file's formats and start() runs once;
                // every later file is written into those same tracks.
                if (i == 0) {
                    writeVideoTrackIndex = mediaMuxer.addTrack(videoFormat);
                    writeAudioTrackIndex = mediaMuxer.addTrack(audioFormat);
                    mediaMuxer.start();
                }

                if (writeVideoTrackIndex != -1 && writeAudioTrackIndex != -1) {
                    ByteBuffer byteBuffer = ByteBuffer.allocate(500*1024);
                    videoExtractor.unselectTrack(videoTrackIndex);
                    videoExtractor.selectTrack(videoTrackIndex);
                    int videoSampleSize = videoExtractor.readSampleData(byteBuffer, 0);
                    while (videoSampleSize > 0) {
                        videoBufferInfo.size = videoSampleSize;
                        // Shifting by lastVideoTimeStamp places this file after the previous one;
                        // if the previous file ended at 9,900,000 µs, a sample at 40,000 µs is
                        // written at 9,940,000 µs.
                        videoBufferInfo.presentationTimeUs = videoExtractor.getSampleTime() + lastVideoTimeStamp;
                        videoBufferInfo.offset = 0;
                        videoBufferInfo.flags = videoExtractor.getSampleFlags();
                        mediaMuxer.writeSampleData(writeVideoTrackIndex, byteBuffer, videoBufferInfo); //add data
                        //读取下一帧数据
                        videoExtractor.advance();
                        videoSampleSize = videoExtractor.readSampleData(byteBuffer, 0);
                        // lastVideoTimeStamp changes only when the read after a write reaches the
                        // end, taking the shifted time of the last written sample, so it already
                        // marks this file's end when the audio loop runs.
                        if (videoSampleSize < 0) {
                            //设置当前视频的最后一帧视频时间戳为下一个视频的起始时间戳
                            lastVideoTimeStamp = videoBufferInfo.presentationTimeUs;
                            break;
                        }
                    }
                    videoExtractor.unselectTrack(videoTrackIndex);
                    // The same extractor serves audio; switching the selected track makes the
                    // reads return audio samples.
                    videoExtractor.selectTrack(audioTrackIndex);
                    int audioSampleSize = videoExtractor.readSampleData(byteBuffer, 0);
                    while (audioSampleSize > 0) {
                        audioBufferInfo.size = audioSampleSize;
                        // Audio is shifted by lastAudioTimeStamp, the shifted time of the last
                        // audio sample written for the previous file.
                        audioBufferInfo.presentationTimeUs = videoExtractor.getSampleTime() + lastAudioTimeStamp;
                        audioBufferInfo.offset = 0;
                        audioBufferInfo.flags = videoExtractor.getSampleFlags();
                        mediaMuxer.writeSampleData(writeAudioTrackIndex, byteBuffer, audioBufferInfo); //add data

                        //读取下一帧数据
                        videoExtractor.advance();
                        audioSampleSize = videoExtractor.readSampleData(byteBuffer, 0);
                        //判断如果当前的音频时间戳小于视频时间戳的话就继续读取
                        if (audioSampleSize < 0 || audioBufferInfo.presentationTimeUs > lastVideoTimeStamp) {
                            lastAudioTimeStamp = audioBufferInfo.presentationTimeUs;
                            break;
                        }
                    }
                } else {
                    Log.e(TAG, "combineVideo, writeVideoTrackIndex " + writeVideoTrackIndex + " , writeAudioTrackIndex : " + writeAudioTrackIndex);
                    return;
                }
                //释放当前用的videoExtractor
                videoExtractor.unselectTrack(audioTrackIndex);
                // Each source gets its own extractor, released after its tracks are copied; an
                // IOException moves on to the next path.
                videoExtractor.release();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG,"combineVideo exception: "+e.toString());
            }

            Log.d(TAG, "lastVideoTimeStamp: " + lastVideoTimeStamp + " , lastAudioTimeStamp: " + lastAudioTimeStamp);

        }

        // stop() runs only when the tracks were added and start() was called; release() follows
        // whether or not stop() ran.
        if (writeVideoTrackIndex != -1 && writeAudioTrackIndex != -1) {
            mediaMuxer.stop();
        }
        mediaMuxer.release();
    }

    /**
     * 获取视频时长
     *
     * @param path 视频地址
     * @return milliSeconds
     */
    public static long getDuration(String path) {
        // KEY_DURATION is in microseconds and the final division by 1000 gives milliseconds, so
        // 12,345,678 µs returns 12,345.
        long duration = 0;
        MediaExtractor videoExtractor = new MediaExtractor();
        try {
            videoExtractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        for (int trackIndex = 0; trackIndex < videoExtractor.getTrackCount(); trackIndex++) {
            MediaFormat mediaFormat = videoExtractor.getTrackFormat(trackIndex);
            String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                videoFormat = videoExtractor.getTrackFormat(trackIndex);
            } else if (mime.startsWith("audio/")) {
                audioFormat = videoExtractor.getTrackFormat(trackIndex);
            }
        }

        // The video track's duration is used whenever a video track exists; the audio track's is
        // used only without one, and 0 is returned when the chosen track has no duration key or no
        // track was found.
        if (videoFormat != null) {
            if (videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                duration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            }else{
                duration = 0;
            }
        } else if (audioFormat != null) {
            if (audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                duration = audioFormat.getLong(MediaFormat.KEY_DURATION);
            }else{
                duration = 0;
            }
        } else{
            duration = 0;
        }

        videoExtractor.release();
        return duration/1000;
    }
}
