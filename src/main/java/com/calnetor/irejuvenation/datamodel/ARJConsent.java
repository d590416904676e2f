/*
 * Consent template with an ID, title and HTML text, synced to the cloud as JSON through
 * CloudSynchronizable; a short plain-text preview is built lazily from the text and cached.
 */
package com.calnetor.irejuvenation.datamodel;

import android.text.Html;
import android.text.TextUtils;

import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.utils.HtmlUtil;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.google.gson.annotations.SerializedName;

public class ARJConsent extends ARJModelObject implements CloudSynchronizable {
    /**
     * Written to JSON as consentId; isNew treats null or empty as unsaved.
     */
    @SerializedName("consentId") private String id;
    private String title;
    private CharSequence shortDescription;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNew() {
        return TextUtils.isEmpty(id);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getShortDescription() {
        if (shortDescription == null) {
            loadShortDescription();
        }

        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Runs only when text is set and no preview is cached. It strips the HTML body to plain text,
     * splits on newlines and joins up to three non-blank trimmed lines with spaces. Example: lines
     * A, blank, B, C, D give A B C with a trailing space. With null text the preview stays null
     * and is retried on the next get.
     */
    public void loadShortDescription() {
        if (text != null && shortDescription == null) {
            StringBuilder sb = new StringBuilder();
            String parsetHtml = HtmlUtil.parseHtmlBodyContent(text);
            String plainText = Html.fromHtml(parsetHtml).toString();
            String[] tokens = plainText.split("\n");

            int remainingLines = 3;
            for (int i =0; i < tokens.length && remainingLines > 0; i++) {
                String token = tokens[i].trim();
                if (token.length() > 0) {
                    sb.append(token);
                    sb.append(" ");
                    remainingLines --;
                }
            }

            shortDescription = sb.toString();
        }
    }

    /**
     * Converts the whole text, not just the body part used for the preview.
     */
    public String getPlainText(){
        return Html.fromHtml(text).toString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A null id gives the string null, not an empty one.
     */
    @Override
    public String cloudIdentifier() {
        return "" + getId();
    }

    /**
     * A file path set on the base object wins; otherwise StorageUtils derives one from this
     * consent.
     */
    @Override
    public String path() {
        if (getFilePath() != null) {
            return getFilePath();
        }
        return StorageUtils.getConsentDataPath(this);
    }

    @Override
    public String contentBody() {
        return CloudEncoder.getInstance().encodeToJson(this);
    }

    @Override public String type() {
        return "ARJConsent";
    }
}
