/*
 * Option dialog that lists two export targets, photo library and email, under an export-images
 * title, using BaseOptionDialog's title and content setters. It calls setCancelableOutside(false)
 * once its view is created.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.image;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.dialog.BaseOptionDialog;

import java.util.ArrayList;

public class ExportImagesTypeDialog extends BaseOptionDialog {

    public static final String TAG = "ExportImagesTypeDialog";
    /**
     * These values equal the positions of the options added in onViewCreated: photo library first,
     * email second.
     */
    public static final int EXPORT_TO_PHOTO_LIBRARY = 0;
    public static final int EXPORT_TO_EMAIL = 1;

    public static ExportImagesTypeDialog newInstance() {
        return new ExportImagesTypeDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.to_photo_library));
        list.add(getString(R.string.by_email));
        setTitle(getString(R.string.export_images));
        setContents(list);
        setCancelableOutside(false);
    }



}
