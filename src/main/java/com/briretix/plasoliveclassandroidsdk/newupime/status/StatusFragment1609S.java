/*
 * Shows a star count and plays medal animations from two SubjectManager streams. Both streams are
 * observed on the main thread and disposed at ON_DESTROY. User updates rewrite the star text.
 * Score events take either the quiz branch, which plays a right or wrong animation for the current
 * user, or the medal branch, which decides which user or group to celebrate. medalAnimation builds
 * the tip and picks the animation anchored on the star view or the one for others.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.GroupSetting;
import cn.briretix.data.ScoreInfo;
import cn.briretix.data.User;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.FlutterUpimeActivity;
import com.briretix.plasoliveclassandroidsdk.util.MedalAnimationUtilForListener;
import com.briretix.plasoliveclassandroidsdk.view.v2.MedalAnimationLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
*学生
*/
public class StatusFragment1609S extends StatusFragment1609 {
    @BindView(R.id.tv_star)
    protected TextView tvStar;

    /**
     * Text colour of the wrong-answer tip.
     */
    private static final String GREEN_COLOR = "#03c777";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_1609_s;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribed here, after onCreateView, so tvStar is already bound when the first update
        // arrives.
        SubjectManager.getInstance().subjectMe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(user -> {
                    //个人信息更新：星
                    tvStar.setText(String.valueOf(user.score));
                });

        //scoreChange
        SubjectManager.getInstance().subjectScoreInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(scoreInfo -> {
                    User me = DataManager.getInstance().getMe();
                    // A quiz score lists only those who answered right. A match on the current
                    // user's login name plays the correct animation, and no match plays the wrong
                    // one.
                    if(scoreInfo.isQuiz()){
                        boolean hasMeInScoreItemList = false;
                        for(ScoreInfo.ScoreItem item : scoreInfo.scoreItemList){
                            if(TextUtils.equals(item.id, me.getLoginName())){
                                hasMeInScoreItemList = true;

                                // The star view's window position and measured size are passed to
                                // the animation.
                                int[] location = new int[2];
                                tvStar.getLocationInWindow(location);
                                MedalAnimationLayout medalAnimationLayout = new MedalAnimationLayout(getContext());
                                medalAnimationLayout.showTvtip(true, getString(R.string.general_answer_right_tip));
                                // The star text takes me.score only in the callback, once the
                                // animation reports back.
                                MedalAnimationUtilForListener.getInstance(getActivity(), ((FlutterUpimeActivity)getActivity()).viewMain).correctAnswer(getContext(), medalAnimationLayout, () -> tvStar.setText(String.valueOf(me.score)), location[0], location[1], tvStar.getMeasuredWidth(), tvStar.getMeasuredHeight());
                            }
                        }

                        // Also reached when scoreItemList is empty.
                        if(!hasMeInScoreItemList){
                            MedalAnimationLayout medalAnimationLayout = new MedalAnimationLayout(getContext());
                            medalAnimationLayout.changeImageResource(R.drawable.image_answer_wrong);
                            medalAnimationLayout.setTextColor(GREEN_COLOR);
                            medalAnimationLayout.showTvtip(true, getString(R.string.general_answer_wrong_tip));
                            MedalAnimationUtilForListener.getInstance(getActivity(), ((FlutterUpimeActivity)getActivity()).viewMain).errorAnswer(getContext(), medalAnimationLayout, () -> {
                            });
                        }

                    }else{
                        // Non-quiz scores hold items for single users or for groups; each item is
                        // handled on its own.
                        for(ScoreInfo.ScoreItem item : scoreInfo.scoreItemList){
                            if(item.isPersonal()){
                                // Items whose login name matches no known user are skipped.
                                User scoredUser = DataManager.getInstance().getUserByLoginName(item.id);
                                boolean isMe = TextUtils.equals(item.id, me.getLoginName());
                                if(scoredUser != null) {
                                    GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
                                    // With groups split, a scored user in the current user's own
                                    // group animates as "you" with the current user's score. Users
                                    // in other groups are ignored.
                                    if(groupSetting != null && groupSetting.isSplit()){
                                        if(TextUtils.equals(me.groupId, scoredUser.groupId)){
                                            medalAnimation(true, me.score, me.getName());
                                        }
                                    }else{
                                        // Without split groups, every scored user animates, shown
                                        // as "you" when the item is the current user.
                                        medalAnimation(isMe, scoredUser.score, scoredUser.getName());
                                    }
                                }

                            }else{
                                GroupSetting groupSetting = DataManager.getInstance().getGroupSetting();
                                // Split groups: only the current user's own group animates. When
                                // there is no group setting, group items are ignored entirely.
                                if(groupSetting != null && groupSetting.isSplit()){
                                    if(TextUtils.equals(me.groupId, item.id)){
                                        medalAnimation(true, me.score, me.getName());
                                    }
                                }else if(groupSetting != null && !groupSetting.isSplit()){
                                    //非分组，则会处理所有组加分的内容
                                    if(TextUtils.equals(me.groupId, item.id)){
                                        medalAnimation(true, me.score, me.getName());
                                    }else{
                                        // Another group's medal is shown by group name. The 0 is
                                        // never displayed, because medalAnimation uses score only
                                        // on the isMe path.
                                        medalAnimation(false, 0, groupSetting.findGroupById(item.id).getGroupName());
                                    }
                                }

                            }
                        }
                    }

                });
    }

    /**
     * Fills the congratulation string with "you" or the given name. For the current user, it
     * anchors the animation on the star view and sets the star text to score when the animation
     * ends. Others get a separate animation whose callback does nothing.
     */
    private void medalAnimation(boolean isMe, int score, String nameWithGroup){
        String name = isMe ? getString(R.string.you) : nameWithGroup;
        String content = getString(R.string.general_congratulations_on_your_medal, name);
        if(isMe){
            int[] location = new int[2];
            tvStar.getLocationInWindow(location);
            MedalAnimationLayout medalAnimationLayout = new MedalAnimationLayout(getContext());
            medalAnimationLayout.showTvtip(true, content);
            MedalAnimationUtilForListener.getInstance((FlutterUpimeActivity)getActivity(), ((FlutterUpimeActivity)getActivity()).viewMain).medalMeAnimation(getContext(), medalAnimationLayout, () -> tvStar.setText(String.valueOf(score)), location[0], location[1], tvStar.getMeasuredWidth(), tvStar.getMeasuredHeight());

        }else{
            MedalAnimationLayout medalAnimationLayout = new MedalAnimationLayout(getContext());
            medalAnimationLayout.showTvtip(true, content);
            MedalAnimationUtilForListener.getInstance((FlutterUpimeActivity)getActivity(), ((FlutterUpimeActivity)getActivity()).viewMain).medalOthersAnimation(getContext(), medalAnimationLayout, () -> {
            });
        }
    }
}
