/*
 * The members panel as a dialog. onActivityCreated fills speakersContainer with a
 * SpeakerListFragment and listenersContainer with the all-members list. ivType switches
 * listenersContainer between the plain list and the by-group list by replacing the child fragment.
 * onStart lets the subclass lay out the window through resetLayout and then applies any gravity
 * set through setDialogGravity. onDismiss tells mStuToolButtonListener, if one is set.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.IStuToolButtonListener;

/**
 * The members panel as a dialog: teachers on top, listeners below (all, or by group with ivType);
 * the subclass places the window (resetLayout) and picks the lists.
 */
public class UserListFragment extends DialogFragment {

    protected ImageView ivType;
    protected DisplayMetrics displayMetrics;
    protected IStuToolButtonListener mStuToolButtonListener;
    private boolean showGroupMembers;
    /**
     * -1 means no gravity was set, and onStart then leaves the window's gravity as it is.
     */
    private int gravity = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customDialog is the same style RedPacketUtil uses for its dialogs.
        setStyle(STYLE_NO_TITLE, R.style.customDialog);
        displayMetrics = getResources().getDisplayMetrics();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list_dialog, container, false);
        ivType = view.findViewById(R.id.ivType);
        // Each tap flips showGroupMembers and replaces the listener fragment, so the state lasts
        // only as long as this fragment.
        ivType.setOnClickListener(v -> {
            showGroupMembers = !showGroupMembers;
            if (showGroupMembers) {
                showAllGroupMember();
            } else {
                ivType.setImageResource(R.drawable.ic_type_group);
                showAllMembers();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showSpeakerList();
        showAllMembers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // resetLayout runs first, so a gravity set through setDialogGravity is applied after the
        // subclass's layout.
        resetLayout();
        if (gravity != -1 && getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(gravity);
        }
    }

    protected void resetLayout() {
    }

    /**
     * Set before show, the gravity is applied in onStart; set while the dialog exists, it is
     * applied at once as well.
     */
    public void setDialogGravity(int gravity) {
        this.gravity = gravity;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(gravity);
        }
    }

    /** Shown on the right of the screen. */
    public void showRight(@NonNull FragmentManager manager, String tag) {
        show(manager, tag);
    }

    protected void showSpeakerList() {
        // replace swaps any fragment already in the container, so repeated calls do not stack
        // lists.
        getChildFragmentManager().beginTransaction().replace(R.id.speakersContainer, new SpeakerListFragment()).commit();
    }

    protected void showAllMembers() {
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, new AllMemberListFragment()).commit();
    }

    protected void showAllGroupMember() {
        getChildFragmentManager().beginTransaction().replace(R.id.listenersContainer, new AllGroupMemberListFragment()).commit();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // No setter exists here, so only subclasses can set this listener; it is told after the
        // dialog is gone.
        if (mStuToolButtonListener != null) {
            mStuToolButtonListener.onDismiss();
        }
    }
}
