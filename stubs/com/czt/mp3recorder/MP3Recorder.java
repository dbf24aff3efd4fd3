/*
 * Records microphone PCM into the file on a writer thread: start opens the file and AudioRecord,
 * the thread reads until the volatile recording flag clears, and stop clears it, joins the thread,
 * then releases AudioRecord so that no read races the release.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for AndroidMP3Recorder's com.czt.mp3recorder.MP3Recorder (not served): records the
 * microphone with AudioRecord on a thread and writes the raw 16-bit mono PCM samples to the file
 * (no MP3 encoder here).
 */
public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;

    private final File file;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording = false;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        final FileOutputStream out = new FileOutputStream(file);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    // at least one buffer, even when stop() comes before this thread first runs
                    do {
                        int read = audioRecord.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    } while (recording);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    public boolean isRecording() {
        return recording;
    }
}
