/*
 * Configures the UserVoice SDK with a fixed subdomain and forum, and opens its UI. init has to run
 * before launchUserVoice. init also changes a static ViewConfiguration field through reflection,
 * which affects the whole process.
 */
package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import java.lang.reflect.Field;

public class UserVoiceHelper {

    public static void init(final Context context) {
        final String subdomain = "YOUR_SUBDOMAIN.uservoice.com";
        final int FORUMID = 241339;

        final Config config = new Config(subdomain);
        config.setForumId(FORUMID);
        UserVoice.init(config, context);

        // Clear the permanent menu key flag so the overflow menu is shown.
        try {
            ViewConfiguration config2 = ViewConfiguration.get(context);
            // getDeclaredField throws NoSuchFieldException rather than returning null, so a
            // missing field ends in the catch block and is only logged. setBoolean on a static
            // field ignores the instance passed.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config2, false);
            }
        } catch (Exception ex) {
            Log.d("UserVoice", "launch userVoice SDK problem", ex);
        }
    }

    public static void launchUserVoice(Context context) {
        UserVoice.launchUserVoice(context);
    }
}
