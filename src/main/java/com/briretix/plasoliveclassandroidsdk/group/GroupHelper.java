/*
 * A single shared PublishSubject carries page requests for the members panel. Callers use the
 * navigateTo methods to emit a Page, and whoever subscribes to navigation() switches the panel.
 * Nothing is replayed, so a subscriber sees only pages emitted after it subscribed.
 */
package com.briretix.plasoliveclassandroidsdk.group;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Moves the members panel between its pages: 0 the groups, 2 one group's members
 * (param: the Group), 3 all members by group.
 */
public class GroupHelper {
    public static final int PAGE_GROUPS = 0;
    public static final int PAGE_GROUP_MEMBER = 2;
    public static final int PAGE_ALL_GROUP_MEMBER = 3;

    /**
     * param is null except on PAGE_GROUP_MEMBER, where it holds the group passed to
     * navigateToGroupMember.
     */
    public static class Page {
        public final int page;
        public final Object param;

        Page(int page, Object param) {
            this.page = page;
            this.param = param;
        }
    }

    private static final GroupHelper instance = new GroupHelper();
    /**
     * onNext runs subscribers on the caller's thread unless they use observeOn.
     */
    private final PublishSubject<Page> navigation = PublishSubject.create();

    public static GroupHelper getInstance() {
        return instance;
    }

    public Observable<Page> navigation() {
        return navigation;
    }

    public void navigateToGroups() {
        navigation.onNext(new Page(PAGE_GROUPS, null));
    }

    /**
     * The group is passed through untyped; GroupListAdapter passes a Group.
     */
    public void navigateToGroupMember(Object group) {
        navigation.onNext(new Page(PAGE_GROUP_MEMBER, group));
    }

    public void navigateToAllGroupMember() {
        navigation.onNext(new Page(PAGE_ALL_GROUP_MEMBER, null));
    }
}
