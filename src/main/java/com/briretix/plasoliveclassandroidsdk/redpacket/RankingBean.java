package com.briretix.plasoliveclassandroidsdk.redpacket;

/**
 * One line of the red-packet ranking: the points a user caught.
 */
public class RankingBean {
    public String loginName;
    public int score;

    /**
     * Leaves loginName null and score 0.
     */
    public RankingBean() {
    }

    public RankingBean(String loginName, int score) {
        this.loginName = loginName;
        this.score = score;
    }
}
