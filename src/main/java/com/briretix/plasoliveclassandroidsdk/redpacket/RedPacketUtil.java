/*
 * A singleton that keeps at most one red-packet dialog and one pending timer. setMessage and
 * setRedBagRain must come first: without an activity no dialog is shown, and without a cmd nothing
 * is sent. Teacher actions leave through RedPacketCmd, and incoming class messages come back
 * through processRedPacketMessage, which drives the same dialogs on every screen. show always
 * closes the current dialog first, and closeDialog also cancels the timer.
 */
package com.briretix.plasoliveclassandroidsdk.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.briretix.plasoliveclassandroidsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The red-packet rain. The teacher sets it (count, seconds, points per packet) and starts it; every
 * screen then shows the rain for its time, listeners catch packets by tapping; when it is over the
 * teacher asks for the scores and everyone sees the ranking until the teacher closes it.
 * Class messages (list after the red-packet code): [3, count, ms, points, by] set, [4] start,
 * [5, [loginName, score], ...] ranking, [6] close.
 */
public class RedPacketUtil {
    public static final int SET = 3;
    public static final int START = 4;
    public static final int RANKING = 5;
    public static final int CLOSE = 6;

    public interface RedPacketCmd {
        void sendSetCmd(int count, int seconds, int points);

        void sendCloseCmd();

        void sendScoreCmd();

        void sendStartCmd();

        void updateScore(List<RankingBean> data);
    }

    private static final RedPacketUtil instance = new RedPacketUtil();

    /**
     * The score request is posted on the main looper, and closeDialog removes it with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isListener;
    private String loginName;
    private Activity activity;
    private RedPacketCmd cmd;
    private Dialog dialog;
    /**
     * The defaults 10 packets, 10 seconds and 1 point pre-fill the setting dialog and serve as
     * fallbacks for bad input; a SET message overwrites them.
     */
    private int count = 10;
    private int seconds = 10;
    private int points = 1;
    /**
     * The packets caught in the current rain, reset at every start.
     */
    private int caught;

    public static RedPacketUtil getInstance() {
        return instance;
    }

    /**
     * activity is kept until replaced; startRain, showRanking and setRedBagRain do nothing while
     * it is null.
     */
    public void setMessage(boolean isListener, String loginName, Activity activity) {
        this.isListener = isListener;
        this.loginName = loginName;
        this.activity = activity;
    }

    public void setRedPacketCmd(RedPacketCmd cmd) {
        this.cmd = cmd;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void closeDialog() {
        // Passing null removes every pending callback, including the score request startRain
        // posted.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** The teacher's setting dialog; OK sends the setting and starts the rain. */
    public void setRedBagRain() {
        // Listeners never get the setting dialog.
        if (activity == null || isListener) {
            return;
        }
        Dialog set = show(R.layout.dialog_red_packet_set);
        EditText etCount = set.findViewById(R.id.etCount);
        EditText etTime = set.findViewById(R.id.etTime);
        EditText etPoints = set.findViewById(R.id.etPoints);
        etCount.setText(String.valueOf(count));
        etTime.setText(String.valueOf(seconds));
        etPoints.setText(String.valueOf(points));
        set.findViewById(R.id.tvCancel).setOnClickListener(v -> closeDialog());
        // The values are kept even when cmd is null, but then nothing is sent and no rain starts.
        set.findViewById(R.id.tvOk).setOnClickListener(v -> {
            count = number(etCount, count);
            seconds = number(etTime, seconds);
            points = number(etPoints, points);
            closeDialog();
            if (cmd != null) {
                cmd.sendSetCmd(count, seconds, points);
                cmd.sendStartCmd();
            }
        });
    }

    /**
     * isDigitsOnly returns true for "", so the empty check is needed. "" or "abc" give the
     * fallback, "0" becomes 1 and "25" stays 25; a digit string too long for int makes parseInt
     * throw.
     */
    private static int number(EditText editText, int fallback) {
        String text = editText.getText().toString();
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() ? Math.max(1, Integer.parseInt(text)) : fallback;
    }

    public void processRedPacketMessage(List<Object> list) {
        // Null or empty messages are ignored, and unknown codes fall to the default case.
        if (list == null || list.isEmpty()) {
            return;
        }
        switch (((Number) list.get(0)).intValue()) {
            case SET:
                count = ((Number) list.get(1)).intValue();
                // The message carries milliseconds, and integer division drops the rest: 10500
                // becomes 10 seconds.
                seconds = ((Number) list.get(2)).intValue() / 1000;
                points = ((Number) list.get(3)).intValue();
                break;
            case START:
                startRain();
                break;
            case RANKING:
                List<RankingBean> ranking = new ArrayList<>();
                // Items start at index 1, each as [loginName, score], kept in the received order:
                // [5, ["a",3], ["b",1]] ranks a with 3, then b with 1.
                for (int i = 1; i < list.size(); i++) {
                    List<?> item = (List<?>) list.get(i);
                    ranking.add(new RankingBean(String.valueOf(item.get(0)), ((Number) item.get(1)).intValue()));
                }
                if (cmd != null) {
                    cmd.updateScore(ranking);
                }
                // The ranking replaces whatever dialog is up, including a rain still showing.
                showRanking(ranking);
                break;
            case CLOSE:
                // CLOSE dismisses any dialog and cancels a pending score request.
                closeDialog();
                break;
            default:
        }
    }

    private void startRain() {
        if (activity == null) {
            return;
        }
        caught = 0;
        Dialog rain = show(R.layout.dialog_red_packet_rain);
        TextView tvCaught = rain.findViewById(R.id.tvCaught);
        TextView tvPacket = rain.findViewById(R.id.tvPacket);
        tvCaught.setText(activity.getString(R.string.red_packet_caught, 0));
        // Only listeners can tap packets; on the teacher's screen the packet is disabled.
        tvPacket.setEnabled(isListener);
        tvPacket.setOnClickListener(v -> {
            // Catches stop at count, so with count 10 and points 2 the label tops out at 20.
            if (caught < count) {
                caught++;
                tvCaught.setText(activity.getString(R.string.red_packet_caught, caught * points));
            }
        });
        // The timer runs on every screen but acts only for the teacher; 1000L keeps the
        // multiplication in long.
        handler.postDelayed(() -> {
            if (!isListener && cmd != null) {
                cmd.sendScoreCmd();
            }
        }, seconds * 1000L);
    }

    private void showRanking(List<RankingBean> ranking) {
        if (activity == null) {
            return;
        }
        Dialog dialog = show(R.layout.dialog_red_packet_ranking);
        // Lines read "1. name  score"; trim drops the last newline.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ranking.size(); i++) {
            RankingBean bean = ranking.get(i);
            text.append(i + 1).append(". ").append(bean.loginName).append("  ").append(bean.score).append('\n');
        }
        ((TextView) dialog.findViewById(R.id.tvRanking)).setText(text.toString().trim());
        TextView tvClose = dialog.findViewById(R.id.tvClose);
        // Only the teacher can close: the local dialog goes first, and the CLOSE message then
        // closes the others.
        tvClose.setEnabled(!isListener);
        tvClose.setOnClickListener(v -> {
            closeDialog();
            if (cmd != null) {
                cmd.sendCloseCmd();
            }
        });
    }

    /**
     * One dialog at a time: this closes the old one and its timer. Not cancelable, so only the
     * code paths above dismiss it; callers must check activity first.
     */
    private Dialog show(int layout) {
        closeDialog();
        dialog = new Dialog(activity, R.style.customDialog);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
