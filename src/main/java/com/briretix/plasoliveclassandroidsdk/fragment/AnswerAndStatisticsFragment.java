/*
 * Shows the current quiz from DataManager in three text views and redraws them each time the quiz
 * subject emits. The host hands in an AnswerPageEvent that receives the hide and close clicks;
 * endQuiz only sends the end request, and the new results reach the panel through the same
 * subject.
 */
package com.briretix.plasoliveclassandroidsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.Quiz;
import cn.briretix.server.req.control.NoParametersMessageRequest;

import com.briretix.plasoliveclassandroidsdk.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The class quiz panel: the question, how many answered and the results; it can be hidden (the
 * whiteboard then shows a small icon) or closed, which ends a running quiz.
 */
public class AnswerAndStatisticsFragment extends Fragment {

    /** asks the class to end the quiz; the results come back as the quiz-result message */
    public static final int END_QUIZ = 1011;

    /**
     * Implemented by the host; clicks made before setAnswerPageEvent do nothing.
     */
    public interface AnswerPageEvent {
        void hide();

        void exit();
    }

    private AnswerPageEvent answerPageEvent;
    private TextView tvQuestion;
    private TextView tvAnswered;
    private TextView tvResult;

    public void setAnswerPageEvent(AnswerPageEvent event) {
        answerPageEvent = event;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_statistics, container, false);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        tvAnswered = view.findViewById(R.id.tvAnswered);
        tvResult = view.findViewById(R.id.tvResult);
        view.findViewById(R.id.tvHide).setOnClickListener(v -> {
            if (answerPageEvent != null) {
                answerPageEvent.hide();
            }
        });
        view.findViewById(R.id.tvExit).setOnClickListener(v -> {
            if (answerPageEvent != null) {
                answerPageEvent.exit();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The emitted value is ignored; each emission just rereads DataManager on the main thread,
        // and AutoDispose ties the subscription to this fragment's lifecycle.
        SubjectManager.getInstance().subjectQuiz().observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(quiz -> update());
        // Run once now so the panel is filled before the next quiz change; the views exist because
        // onCreateView has already run.
        update();
    }

    private void update() {
        Quiz quiz = DataManager.getInstance().getQuiz();
        Quiz.Question question = quiz.getQuestion();
        // With no question the panel shows the quiz_none text; otherwise the question's id fills
        // the quiz_question text.
        tvQuestion.setText(question == null ? getString(R.string.quiz_none) : getString(R.string.quiz_question, question.id));
        // Answers received against listeners in the class, e.g. 3 answers from 20 listeners fill
        // the text with 3 and 20.
        tvAnswered.setText(getString(R.string.quiz_answered, quiz.getAnswers().size(), DataManager.getInstance().getListeners().size()));
        StringBuilder results = new StringBuilder();
        for (Quiz.QuizResult result : quiz.getResults()) {
            // One line per result, e.g. "A: 5" then "B: 3".
            results.append(result.answer).append(": ").append(result.count).append('\n');
        }
        // trim drops the final newline; with no results the view is empty.
        tvResult.setText(results.toString().trim());
    }

    public void endQuiz() {
        // The request carries only the END_QUIZ code.
        new NoParametersMessageRequest(END_QUIZ).send();
    }
}
