/*
 * Shows the splash layout, creates the database and repository singletons on a background thread,
 * and then opens MainActivity and closes itself.
 */
package com.calnetor.irejuvenation.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnetor.irejuvenation.ImportExportManager;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.reposotory.AppDatabase;
import com.calnetor.irejuvenation.reposotory.CalendarRepository;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.reposotory.ConsultationRepository;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.reposotory.QuestionnaireRepository;
import com.calnetor.irejuvenation.utils.APPExecutors;

public class SplashActivity extends AppCompatActivity {
    /**
     * A per-instance flag, so a recreated SplashActivity would start initialization again.
     */
    private boolean mInitStarted;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, but only the first call schedules the background initialization.
        super.onResume();

        if (!mInitStarted) {
            mInitStarted = true;
            initializeInternalData();
        }
    }

    void initializeInternalData() {
        // load all repositories
        APPExecutors.mBackgroundExecutor.execute(() -> {
            AppDatabase.getInstance();
            CalendarRepository.getInstance();
            ARJAccount.getInstance();
            ProfileRepository.getInstance();
            ConsentsRepository.getInstance();
            ProductRepository.getInstance();
            ConsultationRepository.getInstance();
            QuestionnaireRepository.getInstance();
            ProcedureRepository.getInstance();
            PatientRepository.getInstance();

            // Runs only after every getInstance call above has returned.
            ImportExportManager.checkAndEnsureImportSampleData();

            // Posted to the main thread once initialization has finished, so MainActivity starts
            // only after all of it is done.
            APPExecutors.mainHandler.post(this::startMainActivity);
        });
    }

    void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash screen, so Back from MainActivity does not return to it.
        finish();
    }
}
