/*
 * Tracks one quiz round: start sets the question and drops earlier answers, addAnswer keeps one
 * answer per login name, and finish stores the results, which ends isStarting.
 */
package cn.briretix.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The class quiz: the question asked, the answers submitted and the results. */
public class Quiz {
    private Question question;
    private final List<SubmittedAnswer> answers = new ArrayList<>();
    private List<QuizResult> results = new ArrayList<>();

    /** A question has been asked and no result has come yet. */
    public boolean isStarting() {
        // An empty list from finish still counts as starting, since only a non-empty result list
        // ends the round.
        return question != null && results.isEmpty();
    }

    public Question getQuestion() {
        return question;
    }

    public List<SubmittedAnswer> getAnswers() {
        return answers;
    }

    public List<QuizResult> getResults() {
        return results;
    }

    public void start(Question question) {
        this.question = question;
        answers.clear();
        // A fresh list rather than clear, because finish stores the caller's list itself and
        // clearing it would change theirs.
        results = new ArrayList<>();
    }

    /** One answer per pupil: a later answer replaces the earlier. */
    public void addAnswer(SubmittedAnswer answer) {
        // Removes through the iterator so the list can shrink during the loop; the new answer then
        // goes to the end. Example: with answers [a:"A", b:"B"], a answering "C" leaves [b:"B",
        // a:"C"].
        for (Iterator<SubmittedAnswer> it = answers.iterator(); it.hasNext(); ) {
            if (it.next().loginName.equals(answer.loginName)) {
                it.remove();
            }
        }
        answers.add(answer);
    }

    public void finish(List<QuizResult> results) {
        // The list is kept as given, not copied.
        this.results = results;
    }

    public static class Question {
        public final String id;
        public final int type;
        public final String rightAnswer;

        public Question(String id, int type, String rightAnswer) {
            this.id = id;
            this.type = type;
            this.rightAnswer = rightAnswer;
        }
    }

    public static class SubmittedAnswer {
        public final String loginName;
        public final String answer;

        public SubmittedAnswer(String loginName, String answer) {
            this.loginName = loginName;
            this.answer = answer;
        }
    }

    public static class QuizResult {
        public final String answer;
        public final int count;

        public QuizResult(String answer, int count) {
            this.answer = answer;
            this.count = count;
        }
    }
}
