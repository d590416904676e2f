/*
 * Application entry point that records itself as a static singleton, then starts app-wide
 * services. Image-loading, feedback and calendar initialisation run on a background executor,
 * while the process lifecycle observer and tooltip styling are set up on the main thread during
 * onCreate. It also supplies WorkManager's configuration on demand. goApplication seeds default
 * settings, writing each key only if it is absent so earlier values survive.
 */
package com.calnetor.irejuvenation;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import com.calnetor.irejuvenation.calendar.AppointmentFacadeInitializer;
import com.calnetor.irejuvenation.calendar.CalendarFacadeInitializer;
import com.calnetor.irejuvenation.reposotory.AppSettings;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.AppLifeCycleObserver;
import com.calnetor.irejuvenation.utils.UserVoiceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;

import java.util.Date;

public class MainApplication extends MultiDexApplication implements Configuration.Provider {

    /**
     * Null until onCreate runs; assigned once per process.
     */
    static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * WorkManager starts on demand from here (WorkManager.getInstance(context)): no initializer
     * provider is declared for it.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initializeApplication so that the work it starts, including the
        // background task, can already reach getInstance.
        instance = this;
        initializeApplication();
    }

    private void initializeApplication() {
        MultiDex.install(getSelfContext());
        // These initialisers run asynchronously and onCreate does not wait for them, so Fresco and
        // the calendar facades may not be ready as soon as onCreate returns.
        APPExecutors.mBackgroundExecutor.execute(() -> {
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(getSelfContext())
                    .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setDownsampleEnabled(true)
                    .build();

            UserVoiceHelper.init(getSelfContext());
            Fresco.initialize(getSelfContext(), config);
            AppointmentFacadeInitializer.init(this::getSelfContext);
            CalendarFacadeInitializer.init(this::getSelfContext);
        });

        AppLifeCycleObserver appLifeCycleObserver = new AppLifeCycleObserver();
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(appLifeCycleObserver);

        initTooltips();

    }

    private void initTooltips() {

        // Sizes are converted from dp to pixels by density and truncated to int. At density 2.0,
        // padding becomes 32 px, corner 16 px and border 2 px; at 1.5 the border truncates to 1
        // px.
        float dp = getResources().getDisplayMetrics().density;
        int arrowWidth = getResources().getDimensionPixelOffset(R.dimen.tooltip_arrow_width);
        int arrowHeight = getResources().getDimensionPixelOffset(R.dimen.tooltip_arrow_height);
        int padding = (int) (16 * dp);
        int corner = (int) (8 * dp);
        int borderSize = (int) (1 * dp);

        ToolTipsCreator.getGeneralProperties()
                .duration(0)
                .autoHide(false)
                .corner(corner)
                .color(ContextCompat.getColor(this,R.color.colorAccent))
                .textColor(ContextCompat.getColor(this, R.color.colorTextAlt))
                .border(ContextCompat.getColor(this,R.color.colorPrimaryDark), borderSize)
                .position(8)
                .align(1)
                .distanceWithView( -arrowHeight)
                .arrowTargetMargin(0)
                .arrowSourceMargin(0)
                .padding(padding,padding,padding,padding)
                .textSize(R.dimen.tooltip_test_size)
                .arrowSize(arrowWidth, arrowHeight);

        // Tooltip state lives in the private tooltips preferences file, and resetTutorials is
        // called on every process start. The start-dialog flag is then set with setValue, which
        // LiveData allows only on the main thread, where onCreate runs.
        ToolTipsHelper.init(getSharedPreferences("tooltips", MODE_PRIVATE));
        ToolTipsHelper.resetTutorials();
        ToolTipsHelper.tutorialStartDialogNeededLive.setValue(true);
    }

    /**
     * Repeated calls change nothing once every key exists, apart from the log line in the SYNCING
     * check.
     */
    public void goApplication() {

        AppSettings prefs = AppSettings.getInstance();

        if (!AppSettings.getInstance().contains(AppConfig.FIRST_LAUNCH_AT_GLOBAL_PREF)) {
            // Stored only when missing, so later launches keep the first date.
            AppSettings.getInstance().setObject(AppConfig.FIRST_LAUNCH_AT_GLOBAL_PREF, new Date());
        }
        if (!AppSettings.getInstance().contains(AppConfig.GLOBAL_LOCKED)) {
            AppSettings.getInstance().setBoolean(AppConfig.GLOBAL_LOCKED, false);
        }

        if (!prefs.contains(AppConfig.WHATS_NEW_ENABLED)) {
            prefs.setBoolean(AppConfig.WHATS_NEW_ENABLED, false);
            // The URL is only written together with the first enabled flag, so a later change in
            // ARJHelper.getWhatsNewsURL does not reach an existing install.
            prefs.setString(AppConfig.WHATS_NEW_URL, ARJHelper.getWhatsNewsURL());
        }

        if (!prefs.contains(AppConfig.ARCHIVE_CAPABILITY)) {
            prefs.setBoolean(AppConfig.ARCHIVE_CAPABILITY, false);
        }
        if (!prefs.contains(AppConfig.PROVIDER_ID)) {
            // Only stored when PROVIDER_ID is missing; the log then reports the id read back
            // through ARJHelper.getWhiteLabelID.
            ARJHelper.setWhiteLabelID( AppConfig.WHITE_LABEL_CALNETOR_CLOUD);
            ARJLogger.logRemote("Default provider sets to: %d", ARJHelper.getWhiteLabelID());
        }

        if (!prefs.contains(AppConfig.REMOTE_LOG_MODE)) {
            prefs.setBoolean(AppConfig.REMOTE_LOG_MODE, false );
        }
        if (!prefs.contains(AppConfig.NO_BACKUP_WARN)) {
            prefs.setLong(AppConfig.NO_BACKUP_WARN, 0);
            // Stored in seconds: getTime() is milliseconds, so 90,500 ms becomes 90 after integer
            // division.
            prefs.setLong(AppConfig.NO_BACKUP_WARN_LAST_TS,new Date().getTime() / 1000);
            // -1 is only the read fallback; just after the write above, the stored value is 0.
            ARJLogger.logRemote("Backup Warn sets to: %lu", prefs.getLong(AppConfig.NO_BACKUP_WARN, -1));
        }

        // Only logs when the sync flag is already set; nothing here restarts the backup.
        if (prefs.getBoolean(AppConfig.SYNCING_CALNETOR_CLOUD,false)) {
            ARJLogger.logd("Restarting backup");
        }
    }

    /**
     * Returns this; the calendar initialisers receive it as a method reference.
     */
    private Context getSelfContext() {
        return this;
    }

}
