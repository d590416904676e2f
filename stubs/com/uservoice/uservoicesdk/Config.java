/*
 * Stand-in for the UserVoice SDK (com.uservoice.uservoicesdk, not served on Maven Central): the
 * feedback forum is an outside web service, so this only keeps the forum's site and id.
 */
package com.uservoice.uservoicesdk;

public class Config {
    private final String site;
    private int forumId;

    public Config(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }
}
