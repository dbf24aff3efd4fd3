/*
 * Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1; not served): asks the user
 * for runtime permissions. request emits true when every permission is granted: at once if they
 * already are, else after the user answers the system dialog, which a headless fragment
 * (PermissionsFragment) on the activity asks for and receives.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        if (Build.VERSION.SDK_INT < 23 || granted(permissions)) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> answer = PublishSubject.create();
        fragment().ask(permissions, answer);
        return answer;
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        private PublishSubject<Boolean> mAnswer;

        void ask(String[] permissions, PublishSubject<Boolean> answer) {
            // A second ask before the first answer overwrites mAnswer, so the earlier subject
            // never emits; RxPermissions itself keeps one subject per permission and asks only for
            // the permissions not yet granted.
            mAnswer = answer;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mAnswer == null) return;
            boolean all = grantResults.length > 0;
            for (int result : grantResults) all &= result == PackageManager.PERMISSION_GRANTED;
            PublishSubject<Boolean> answer = mAnswer;
            mAnswer = null;
            answer.onNext(all);
            answer.onCompleted();
        }
    }
}
