/*
 * Gates the app's guided tutorial tooltips on three flags kept in SharedPreferences: enabled,
 * started and finished. It mirrors those flags and several in-memory step flags into static
 * LiveData that screens can observe. init must run first, since most methods read the static
 * preferences directly. The show overloads display a ToolTip only while the tutorial is enabled,
 * started and not finished. showTutorialStartDialog lets the user start or skip, and the answer
 * either starts the tutorial or turns tooltips off.
 */
package com.calnetor.irejuvenation.ui.tooltips;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.DialogUtils;

public class ToolTipsHelper {

    private static final String TOOLTIPS_STARTED = "tooltips_started";
    private static final String TOOLTIPS_FINISHED = "tooltips_finished";
    private static final String TOOLTIPS_ENABLE = "tooltips_enable";
    private static final String prefix = "tooltips_num_";
    /**
     * Set once by init; until then the show overloads return false, while the other preference
     * accessors throw a NullPointerException.
     */
    private static SharedPreferences prefs;

    public static final MutableLiveData<Boolean> tutorialStartedLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialFinishedLive = new MutableLiveData<>();

    /**
     * Per-step progress flags live only in memory: this class never writes them to preferences, so
     * they are unset, and read as false, at each process start.
     */
    public static final MutableLiveData<Boolean> tutorialProfileFinishedLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialMedicalQuestionnairesFinishedLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialPatientConsentsFinishedLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialNewPatientStartedLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialNewPatientFinishedLive = new MutableLiveData<>();

    public static final MutableLiveData<Boolean> tutorialStartDialogNeededLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> tutorialFinishedDialogNeededLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> toolTipsEnabledLive = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> newPatientCreatedLive = new MutableLiveData<>();


    /**
     * True while the start dialog is open; the dialog's dismiss listener clears it so that this
     * class opens only one start dialog at a time.
     */
    private static boolean dialogShown = false;

    private ToolTipsHelper(){ }

    /**
     * Stores the preferences and publishes the persisted flags; LiveData.setValue must run on the
     * main thread, so call this there before any other method.
     */
    public static void init(SharedPreferences prefs){
        ToolTipsHelper.prefs = prefs;
       toolTipsEnabledLive.setValue(isToolTipsEnabled());
       tutorialStartedLive.setValue(isTutorialStated());
       tutorialFinishedLive.setValue(isTutorialFinished());
    }

    public static boolean show(ToolTip toolTip, View targetView){
        if(canDisplay(toolTip, targetView)){
            toolTip.show(targetView);
            return true;
        }
        return false;
    }

    public static boolean show(ToolTip toolTip, View targetView, View container, FragmentActivity fragmentActivity){
        if(canDisplay(toolTip, targetView)){
            toolTip.show(targetView, container, fragmentActivity);
            return true;
        }
        return false;
    }

    public static boolean show(ToolTip toolTip, MenuItem targetMenuItem){
        if(canDisplay(toolTip, targetMenuItem)){
            toolTip.show(targetMenuItem);
            return true;
        }
        return false;
    }

    public static boolean show(ToolTip toolTip, View targetView, Fragment fragment){
        if(canDisplay(toolTip, targetView)){
            toolTip.show(targetView, fragment);
            return true;
        }
        return false;
    }

    /**
     * The null checks come before canDisplayTutorials, so a missing target or an uninitialised
     * helper yields false instead of an exception.
     */
    private static boolean canDisplay(ToolTip toolTip, View targetView){
        return toolTip != null && targetView != null && prefs != null && canDisplayTutorials();
    }

    private static boolean canDisplay(ToolTip toolTip, MenuItem targetMenuItem){
        return toolTip != null && targetMenuItem != null && prefs != null && canDisplayTutorials();
    }

    /**
     * Example: on a fresh install enabled defaults to true and started to false, so this is false;
     * after startTutorial it is true, and after finishTutorial it is false again.
     */
    public static boolean canDisplayTutorials() {
        return isToolTipsEnabled() && isTutorialStated() && !isTutorialFinished();
    }

    /**
     * Any change of the setting, on or off, also clears started and finished and asks for the
     * start dialog again through resetTutorials.
     */
    public static void setToolTipsEnable(boolean isEnable){
        prefs.edit().putBoolean(TOOLTIPS_ENABLE, isEnable).apply();
        toolTipsEnabledLive.setValue(isEnable);
        resetTutorials();
    }

    /**
     * Writes false for started and finished to preferences, clears every per-step flag and sets
     * tutorialStartDialogNeededLive to true so observers can prompt again.
     */
    public static void resetTutorials(){
        setTutorialStarted(false);
        setTutorialFinished(false);
        tutorialProfileFinishedLive.setValue(false);
        tutorialMedicalQuestionnairesFinishedLive.setValue(false);
        tutorialPatientConsentsFinishedLive.setValue(false);
        tutorialNewPatientStartedLive.setValue(false);
        tutorialNewPatientFinishedLive.setValue(false);
        tutorialStartDialogNeededLive.setValue(true);
    }

    public static boolean isToolTipsEnabled(){
        return prefs.getBoolean(TOOLTIPS_ENABLE, true);
    }

    /**
     * Clearing finished as well lets a previously finished tutorial run again, so
     * canDisplayTutorials turns true while tooltips are enabled.
     */
    public static void startTutorial(){
        setTutorialStarted(true);
        setTutorialFinished(false);
    }

    private static void setTutorialStarted(boolean isStarted){
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the getters below see the new value immediately.
        prefs.edit().putBoolean(TOOLTIPS_STARTED, isStarted).apply();
        tutorialStartedLive.setValue(isStarted);
    }

    public static boolean isTutorialStated(){
        return prefs.getBoolean(TOOLTIPS_STARTED, false);
    }

    public static void finishTutorial(){
        setTutorialFinished(true);
    }

    private static void setTutorialFinished(boolean isFinished){
        prefs.edit().putBoolean(TOOLTIPS_FINISHED, isFinished).apply();
        tutorialFinishedLive.setValue(isFinished);
    }

    public static boolean isTutorialFinished(){
        return prefs.getBoolean(TOOLTIPS_FINISHED, false);
    }

    public static boolean isTutorialProfileFinished(){
        // getValue is null until something sets the flag, and that case counts as false here and
        // in the similar getters below.
        Boolean isTutorialProfileFinished = tutorialProfileFinishedLive.getValue();
        return isTutorialProfileFinished != null && isTutorialProfileFinished;
    }

    public static boolean isTutorialMedicalQuestionnairesFinished(){
        Boolean isTutorialMedicalQuestionnairesFinished = tutorialMedicalQuestionnairesFinishedLive.getValue();
        return isTutorialMedicalQuestionnairesFinished != null && isTutorialMedicalQuestionnairesFinished;
    }

    public static boolean isTutorialPatientConsentsFinished(){
        Boolean isTutorialPatientConsentsFinished = tutorialPatientConsentsFinishedLive.getValue();
        return isTutorialPatientConsentsFinished != null && isTutorialPatientConsentsFinished;
    }

    public static boolean isTutorialNewPatientStarted(){
        Boolean isTutorialNewPatientStarted = tutorialNewPatientStartedLive.getValue();
        return isTutorialNewPatientStarted != null && isTutorialNewPatientStarted;
    }

    public static boolean isTutorialNewPatientFinished(){
        Boolean isTutorialNewPatientFinished = tutorialNewPatientFinishedLive.getValue();
        return isTutorialNewPatientFinished != null && isTutorialNewPatientFinished;
    }


    /**
     * Returns true when a start dialog is open after this call, including one still showing from
     * an earlier call. Returns false when context is null, when tooltips are disabled or when the
     * tutorial has already started.
     */
    public static boolean showTutorialStartDialog(Context context, Runnable onStart, Runnable onSkip ){
        if(context == null){
            return false;
        }

        boolean dialogNeeded = isToolTipsEnabled() && !isTutorialStated();
        // Checked before dialogNeeded, so a second caller gets true while the dialog is open and
        // no duplicate dialog appears.
        if(dialogShown){
            return true;
        }
        if(!dialogNeeded){
            return false;
        }

        DialogUtils.showAlert(context,
                context.getString(R.string.Tutorial),
                context.getString(R.string.thank_you_for_using_irejuvenation_your_cosmetic_injections_companion_we_are_going_to_show_you_step_b),
                context.getString(R.string.Start),
                context.getString(R.string.Dismiss),
                () -> {
                    // Resetting first clears the step flags from any earlier run before started is
                    // set to true again.
                    resetTutorials();
                    startTutorial();
                    if(onStart != null){
                        onStart.run();
                    }

                },
                () -> {
                    // Skipping turns tooltips off, and setToolTipsEnable resets once more and
                    // persists the choice. Later calls then find the dialog not needed.
                    resetTutorials();
                    setToolTipsEnable(false);
                    if(onSkip != null){
                        onSkip.run();
                    }
                })
        .setOnDismissListener(dialog -> dialogShown = false);

        // Set after showAlert returns; the dismiss listener clears it, so a new dialog can appear
        // once this one closes.
        dialogShown = true;
        return true;
    }
}
