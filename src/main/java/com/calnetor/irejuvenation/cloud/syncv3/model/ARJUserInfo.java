/*
 * User details parsed from the envelope's userInfo block: account id, root id, role, language and
 * plan.
 */
package com.calnetor.irejuvenation.cloud.syncv3.model;

import com.google.gson.annotations.SerializedName;

public class ARJUserInfo {

    public ARJUserInfo() {
    }

    @SerializedName("aid")
    int aid;

    @SerializedName("root_id")
    int root_id;

    @SerializedName("role")
    int role;

    @SerializedName("lang")
    String lang;

    @SerializedName("plan")
    int plan;

    public int getAid() {
        return aid;
    }

    /**
     * Returns the account id as text, or null when aid is 0, which is also the value a missing aid
     * parses to. For example, aid 42 gives "42".
     */
    public String getCloudId() {
        return (0 != aid) ? String.valueOf(aid) : null;
    }

    public int getRoot_id() {
        return root_id;
    }

    public int getRole() {
        return role;
    }

    public String getLang() {
        return lang;
    }

    public int getPlan() {
        return plan;
    }

    @Override
    public String
    toString() {
        return "ARJUserInfo{" +
                "aid=" + aid +
                ", root_id=" + root_id +
                ", role=" + role +
                ", lang='" + lang + '\'' +
                ", plan=" + plan +
                '}';
    }
}
