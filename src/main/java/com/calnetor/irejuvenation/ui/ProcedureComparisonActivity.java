/*
 * Shows two of a patient's procedures side by side so their face photos can be compared. onCreate
 * puts the procedure list into a ProcedureComparisonModel, loading it from the patient repository
 * or reusing it after recreation. It shows the first entry in the first view and the last entry in
 * the second. Each view's previous and next buttons move that view's own index and redraw it
 * through displayFirstProcedure or displaySecondProcedure, which both call
 * displayProcedureOnImageView. In portrait that method joins the left, front and right photos on a
 * background executor; in landscape it shows the one photo chosen by faceOrientation. Panning one
 * image view re-centres the other, and onSaveInstanceState keeps both indexes and the orientation.
 */
package com.calnetor.irejuvenation.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class ProcedureComparisonActivity extends AppCompatActivity {
    /**
     * Intent extra key the caller sets; onCreate reads from it the patient whose procedures are
     * compared.
     */
    public static final String PATIENT_ID = "patient_id";
    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate when the ViewModel
     * still holds the list.
     */
    private static final String ID = "id";
    private static final String FIRST_INDEX = "first_index";
    private static final String SECOND_INDEX = "second_index";
    private static final String FACE_ORIENTATION = "face_orientation";

    /**
     * Values for faceOrientation; they pick the photo shown in landscape and the segment that is
     * checked.
     */
    private static final int FRONT_FACE = 0;
    private static final int LEFT_FACE = 1;
    private static final int RIGHT_FACE = 2;

    @BindView(R.id.back_button) TextView backButton;
    @BindView(R.id.injection_switch)SwitchCompat injectionSwitch;
    @BindView(R.id.first_image) SubsamplingScaleImageView firstImageView;
    @BindView(R.id.second_image) SubsamplingScaleImageView secondImageView;
    @BindView(R.id.first_left_previous) ImageButton firstLeftPreviousButton;
    @BindView(R.id.first_right_next) ImageButton firstRightNextButton;
    @BindView(R.id.first_procedure_name) TextView firstProcedureNameTextView;
    @BindView(R.id.first_procedure_date) TextView firstProcedureDateTextView;
    @BindView(R.id.second_left_previous) ImageButton secondProcedurePreviousButton;
    @BindView(R.id.second_right_next) ImageButton secondProcedureRightNextButton;
    @BindView(R.id.second_procedure_name) TextView secondProcedureNameTextView;
    @BindView(R.id.second_procedure_date) TextView secondProcedureDateTextView;
    /**
     * Nullable because the binding looks this id up as optional, so every use below checks it for
     * null first.
     */
    @BindView(R.id.segmented_photo) @Nullable SegmentedGroup segmentedGroup;

    /**
     * A ViewModel outlives configuration changes, so the list loaded once is reused when the
     * activity is recreated.
     */
    private ProcedureComparisonModel procedureComparisonModel;
    private String patientId;
    /**
     * Positions in the procedure list for the first and second view; a fresh load sets them to 0
     * and size - 1, so with 3 procedures they start at 0 and 2.
     */
    private int firstIndex = 0;
    private int secondIndex = 0;
    /**
     * Holds FRONT_FACE, LEFT_FACE or RIGHT_FACE; it is read only in landscape and when restoring
     * the checked segment.
     */
    private int faceOrientation = 0;

    /**
     * Maximum zoom passed to setMaxScale on both image views.
     */
    static final float MAX_SCALE_FACTORY = 2F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.procedure_comparison_activity);
        procedureComparisonModel = ViewModelProviders.of(this).get(ProcedureComparisonModel.class);

        patientId = getIntent().getStringExtra(PATIENT_ID);

        // Views are bound here, before backButton and the other fields are used below.
        ButterKnife.bind(this);

        // Compound drawables come in left, top, right, bottom order, so index 0 is the left icon,
        // tinted with MULTIPLY.
        Drawable[] drawables = backButton.getCompoundDrawables();
        //noinspection ConstantConditions
        if (drawables[0] != null) {
            drawables[0].setColorFilter(ContextCompat.getColor(this, R.color.colorBlueiOs), PorterDuff.Mode.MULTIPLY);
        }

        backButton.setOnClickListener(v -> finish());

        // A fresh start, or a recreation whose ViewModel holds no list, subscribes to the
        // repository. Otherwise the ViewModel already holds the list, and the saved indexes are
        // restored instead.
        if (savedInstanceState == null || procedureComparisonModel.getArjProcedureList() == null) {
            // Runs on every emission from the repository, and each emission resets both indexes to
            // the first and last entry and redraws both views.
            PatientRepository.getInstance().getProcedures(patientId).observe(this, new Observer<List<ARJProcedure>>() {
                @Override
                public void onChanged(List<ARJProcedure> arjProcedures) {
                    procedureComparisonModel.setArjProcedureList(arjProcedures);
                    // enableControls sets all controls first, and the boundary checks below then
                    // turn off the arrows that cannot move; an empty list leaves everything
                    // disabled and returns before anything is displayed.
                    enableControls(procedureComparisonModel.getArjProcedureList().size() > 0);
                    if (arjProcedures.size() == 0) return;
                    List<ARJProcedure> procedureList = procedureComparisonModel.getArjProcedureList();

                    firstIndex = 0;
                    // Example: with 3 procedures, firstIndex is 0, so its previous arrow is off
                    // and next is on; secondIndex is 2, so its previous is on and next is off.
                    // With 1 procedure both indexes are 0 and the single-entry branch turns off
                    // all four arrows.
                    secondIndex = procedureList.size() - 1;

                    displayFirstProcedure(procedureList.get(firstIndex), injectionSwitch.isChecked());
                    displaySecondProcedure(procedureList.get(secondIndex), injectionSwitch.isChecked());

                    if (procedureList.size() == 1) {
                        firstLeftPreviousButton.setEnabled(false);
                        firstRightNextButton.setEnabled(false);
                        secondProcedurePreviousButton.setEnabled(false);
                        secondProcedureRightNextButton.setEnabled(false);
                    } else {
                        if (firstIndex == 0) {
                            firstLeftPreviousButton.setEnabled(false);
                            firstRightNextButton.setEnabled(true);
                        } else if (firstIndex == procedureList.size() - 1) {
                            firstLeftPreviousButton.setEnabled(true);
                            firstRightNextButton.setEnabled(false);
                        }

                        if (secondIndex == 0) {
                            secondProcedurePreviousButton.setEnabled(false);
                            secondProcedureRightNextButton.setEnabled(true);
                        } else if (secondIndex == procedureList.size() - 1) {
                            secondProcedurePreviousButton.setEnabled(true);
                            secondProcedureRightNextButton.setEnabled(false);
                        }
                    }
                }
            });
        } else {
            enableControls(procedureComparisonModel.getArjProcedureList().size() > 0);

            // The patient id saved in the bundle replaces the one just read from the intent.
            patientId = savedInstanceState.getString(ID);
            firstIndex = savedInstanceState.getInt(FIRST_INDEX);
            secondIndex = savedInstanceState.getInt(SECOND_INDEX);
            faceOrientation = savedInstanceState.getInt(FACE_ORIENTATION);
            // With an empty list the controls stay disabled and neither view is filled.
            if (procedureComparisonModel.getArjProcedureList().size() > 0) {
                displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), injectionSwitch.isChecked());
                displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), injectionSwitch.isChecked());

                if (procedureComparisonModel.getArjProcedureList().size() == 1) {
                    firstLeftPreviousButton.setEnabled(false);
                    firstRightNextButton.setEnabled(false);
                    secondProcedurePreviousButton.setEnabled(false);
                    secondProcedureRightNextButton.setEnabled(false);
                } else {
                    if (firstIndex == 0) {
                        firstLeftPreviousButton.setEnabled(false);
                        firstRightNextButton.setEnabled(true);
                    } else if (firstIndex == procedureComparisonModel.getArjProcedureList().size() - 1) {
                        firstLeftPreviousButton.setEnabled(true);
                        firstRightNextButton.setEnabled(false);
                    }

                    if (secondIndex == 0) {
                        secondProcedurePreviousButton.setEnabled(false);
                        secondProcedureRightNextButton.setEnabled(true);
                    } else if (secondIndex == procedureComparisonModel.getArjProcedureList().size() - 1) {
                        secondProcedurePreviousButton.setEnabled(true);
                        secondProcedureRightNextButton.setEnabled(false);
                    }
                }
            }
        }

        firstImageView.setMaxScale(MAX_SCALE_FACTORY);
        secondImageView.setMaxScale(MAX_SCALE_FACTORY);
        // Each view gets a listener that pushes its centre and scale to the other, so panning
        // either view pans both.
        firstImageView.setOnStateChangedListener(new CustomStateChangedListener<>(firstImageView, secondImageView));
        secondImageView.setOnStateChangedListener(new CustomStateChangedListener<>(secondImageView, firstImageView));

        // Moving back always leaves a later entry, so next is re-enabled; reaching index 0 turns
        // off previous, for example going from 1 to 0.
        firstLeftPreviousButton.setOnClickListener(v -> {
            --firstIndex;
            if (firstIndex == 0) {
                firstLeftPreviousButton.setEnabled(false);
                firstRightNextButton.setEnabled(true);
            } else {
                firstLeftPreviousButton.setEnabled(true);
                firstRightNextButton.setEnabled(true);
            }

            displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), injectionSwitch.isChecked());
        });

        secondProcedurePreviousButton.setOnClickListener(v -> {
            --secondIndex;
            if (secondIndex == 0) {
                secondProcedurePreviousButton.setEnabled(false);
                secondProcedureRightNextButton.setEnabled(true);
            } else {
                secondProcedurePreviousButton.setEnabled(true);
                secondProcedureRightNextButton.setEnabled(true);
            }

            displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), injectionSwitch.isChecked());
        });

        // Moving forward always leaves an earlier entry; with 3 procedures, going from 1 to 2
        // reaches size - 1 and turns off next.
        firstRightNextButton.setOnClickListener(v -> {
            ++firstIndex;
            if (firstIndex == procedureComparisonModel.getArjProcedureList().size() - 1) {
                firstLeftPreviousButton.setEnabled(true);
                firstRightNextButton.setEnabled(false);
            } else {
                firstLeftPreviousButton.setEnabled(true);
                firstRightNextButton.setEnabled(true);
            }

            displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), injectionSwitch.isChecked());
        });

        secondProcedureRightNextButton.setOnClickListener(v -> {
            ++secondIndex;
            if (secondIndex == procedureComparisonModel.getArjProcedureList().size() - 1) {
                secondProcedurePreviousButton.setEnabled(true);
                secondProcedureRightNextButton.setEnabled(false);
            } else {
                secondProcedurePreviousButton.setEnabled(true);
                secondProcedureRightNextButton.setEnabled(true);
            }

            displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), injectionSwitch.isChecked());
        });

        // Both branches redraw both views with the photo set that matches the new switch state.
        injectionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), true);
                displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), true);
            } else {
                displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), false);
                displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), false);
            }
        });

        // The saved orientation is checked before the listener is attached, so this restore does
        // not trigger a redraw.
        if (segmentedGroup != null) {
            switch (faceOrientation) {
                case FRONT_FACE:
                    segmentedGroup.check(R.id.front_button);
                    break;
                case LEFT_FACE:
                    segmentedGroup.check(R.id.left_button);
                    break;
                case RIGHT_FACE:
                    segmentedGroup.check(R.id.right_button);
                    break;
            }

            // A new segment updates faceOrientation and redraws both views; in portrait the joined
            // image does not depend on it.
            segmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.front_button:
                        faceOrientation = FRONT_FACE;
                        break;
                    case R.id.left_button:
                        faceOrientation = LEFT_FACE;
                        break;
                    case R.id.right_button:
                        faceOrientation = RIGHT_FACE;
                        break;
                }

                displayFirstProcedure(procedureComparisonModel.getArjProcedureList().get(firstIndex), injectionSwitch.isChecked());
                displaySecondProcedure(procedureComparisonModel.getArjProcedureList().get(secondIndex), injectionSwitch.isChecked());
            });
        }
    }

    /**
     * Mirrors one view's position onto another: each centre change of originImageView sets
     * imageView to the origin's current scale and the new centre. onScaleChanged is empty, so a
     * zoom reaches the other view only through a centre change.
     */
    public static class CustomStateChangedListener<T extends SubsamplingScaleImageView> implements SubsamplingScaleImageView.OnStateChangedListener {
        private T originImageView;
        private T imageView;

        public CustomStateChangedListener(T originImageView, T imageView) {
            this.originImageView = originImageView;
            this.imageView = imageView;
        }

        @Override
        public void onScaleChanged(float newScale, int origin) {
        }

        @Override
        public void onCenterChanged(PointF newCenter, int origin) {
            imageView.setScaleAndCenter(originImageView.getScale(), newCenter);
        }
    }

    /**
     * Fills the first view's name, its relative "time ago" date text and its image.
     */
    private void displayFirstProcedure(ARJProcedure procedure, boolean injection) {
        firstProcedureNameTextView.setText(procedure.getName());
        firstProcedureDateTextView.setText(FormatterUtils.formatTimeAgo(this, procedure.getPerformedAt()));

        displayProcedureOnImageView(firstImageView, procedure, injection);
    }

    private void displaySecondProcedure(ARJProcedure procedure, boolean injection) {
        secondProcedureNameTextView.setText(procedure.getName());
        secondProcedureDateTextView.setText(FormatterUtils.formatTimeAgo(this, procedure.getPerformedAt()));

        displayProcedureOnImageView(secondImageView, procedure, injection);
    }

    /**
     * disableImageCash is called on the procedure before any of its photos are read. In portrait
     * the combined bitmap is built off the main thread and then posted to mainHandler, because the
     * view must be updated on the UI thread. In landscape the single photo is fetched and set on
     * the calling thread.
     */
    private void displayProcedureOnImageView(final SubsamplingScaleImageView imageView, ARJProcedure procedure, boolean injection) {
        procedure.disableImageCash();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            APPExecutors.mBackgroundExecutor.execute(() -> {
                final Bitmap result = ImageProcessor.uniteImages(ProcedureComparisonActivity.this, procedure.getLeftFacePhoto(injection), procedure.getFrontFacePhoto(injection), procedure.getRightFacePhoto(injection));

                APPExecutors.mainHandler.post(() -> setImageBitmap(imageView, result));
            });
        } else {
            switch (faceOrientation) {
                case FRONT_FACE:
                    setImageBitmap(imageView,  procedure.getFrontFacePhoto(injection));
                    break;
                case LEFT_FACE:
                    setImageBitmap(imageView,  procedure.getLeftFacePhoto(injection));
                    break;
                case RIGHT_FACE:
                    setImageBitmap(imageView,  procedure.getRightFacePhoto(injection));
                    break;
            }
        }
    }

    /**
     * A null bitmap leaves the current image in place. A new image keeps the view's current scale
     * and centre, so changing procedure keeps the same zoomed region. Before the first image has
     * loaded, getCenter is null and no saved state is passed.
     */
    private void setImageBitmap(SubsamplingScaleImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            ImageSource is = ImageSource.bitmap(bitmap);
            PointF center = imageView.getCenter();
            float scale = imageView.getScale();
            imageView.setImage(is, null, center != null ? new ImageViewState(scale, center, 0) : null);
        }
    }


    /**
     * Each segment child is enabled on its own, because setEnabled on a ViewGroup does not change
     * its children.
     */
    private void enableControls(boolean enable) {
        injectionSwitch.setEnabled(enable);
        if (segmentedGroup != null) {
            segmentedGroup.setEnabled(enable);
            for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                segmentedGroup.getChildAt(i).setEnabled(enable);
            }
        }
        firstLeftPreviousButton.setEnabled(enable);
        firstRightNextButton.setEnabled(enable);
        secondProcedurePreviousButton.setEnabled(enable);
        secondProcedureRightNextButton.setEnabled(enable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ID, patientId);
        outState.putInt(FIRST_INDEX, firstIndex);
        outState.putInt(SECOND_INDEX, secondIndex);
        outState.putInt(FACE_ORIENTATION, faceOrientation);
    }
}
