/*
 * Stand-in for the UserVoice SDK (com.uservoice.uservoicesdk, not served on Maven Central): the
 * feedback forum is an outside web service. Launching hands the forum's web address to a browser
 * when one is installed, and otherwise shows the address in a short message.
 */
package com.uservoice.uservoicesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public final class UserVoice {
    private static Config config;

    private UserVoice() {
    }

    public static void init(Config config, Context context) {
        UserVoice.config = config;
    }

    public static void launchUserVoice(Context context) {
        if (config == null || config.getSite() == null) {
            Toast.makeText(context, "Feedback forum is not set up", Toast.LENGTH_SHORT).show();
            return;
        }
        String site = config.getSite();
        String url = (site.startsWith("http://") || site.startsWith("https://") ? site : "https://" + site)
                + "/forums/" + config.getForumId();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        Toast.makeText(context, "Feedback forum: " + url, Toast.LENGTH_LONG).show();
    }
}
