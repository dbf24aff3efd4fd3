package cn.briretix.data;

import java.util.ArrayList;
import java.util.List;

/** Scores given: by a quiz (to those who answered right) or by the speaker; to users or groups. */
public class ScoreInfo {
    private final boolean quiz;
    /**
     * Filled after construction; an empty list scores no one.
     */
    public final List<ScoreItem> scoreItemList = new ArrayList<>();

    public ScoreInfo(boolean quiz) {
        this.quiz = quiz;
    }

    public boolean isQuiz() {
        return quiz;
    }

    public static class ScoreItem {
        /** A login name, or a group id when not personal. */
        public final String id;
        /**
         * DataManager adds this to the receiver's total, so it is an increment, not a new total.
         */
        public final int score;
        private final boolean personal;

        public ScoreItem(String id, int score, boolean personal) {
            this.id = id;
            this.score = score;
            this.personal = personal;
        }

        public boolean isPersonal() {
            return personal;
        }
    }
}
