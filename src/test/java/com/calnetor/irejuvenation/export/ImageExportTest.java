/*
 * Drives the image export from the patient file to two destinations and checks what comes out.
 * exportImages walks the menus, selects every front and left picture and returns the adapter's
 * selection count, so each test can compare the files or attachments against it. The first test
 * adds a body procedure, saves to the public Pictures folder and checks that each file decodes.
 * The second mails the images, checks that they are distinct content URIs that open through the
 * app's provider, and checks that an encoded path out of the share folder is refused.
 */
package com.calnetor.irejuvenation.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJBaseProcedureConsultation;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.image.ExportImageAdapter;
import com.calnetor.irejuvenation.ui.fragments.procedure.export.image.ProcedureImageExportFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;

public class ImageExportTest extends ExportTestCase {

    /** From the patient file: Export, Image export, all front and left pictures, Done; gives how many were picked. */
    private int exportImages(MainActivity main, String destination) throws Exception {
        // Needs startApp to have run with the patient list showing, since the clicks go by visible
        // text.
        click("Sample Patient");
        await(() -> showsText("PRP 1"), "the patient file lists the procedures");
        shadowOf(main).clickMenuItem(R.id.menu_procedures_export);
        settle();
        click("Image export");
        View list = fragment(main, ProcedureImageExportFragment.class).getView();
        await(() -> textIn(list, "PRP 1") != null, "the export lists the procedures");
        click("Select all front");
        click("Select all left");
        screenshot("e2-image-export");
        // Read from the adapter before Done is tapped; callers use it as the expected number of
        // saved files or attachments.
        int selected = ((ExportImageAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter())
                .getSelectedImages().size();
        click("Done");
        click(destination);
        return selected;
    }

    @Test
    public void imagesOfAProcedureAreSavedToPictures() throws Exception {
        MainActivity main = startApp();
        // a body procedure (made where skin types are unlocked, synced here), stored as the procedure form stores the
        // photo screen's result: a photo in front keeps no body type there, the sides keep their body templates
        ARJPatient patient = PatientRepository.getInstance().loadAll().get(0);
        ARJProcedure body = new ARJProcedure();
        body.setProcedureType(ARJProcedureType.ARJProcedureTypeLaserBody);
        body.setName("Laser body 1");
        body.setPatientId(patient.getPatientId());
        body.setPatient(patient);
        for (ARJBaseProcedureConsultation p : PatientRepository.getInstance().getProcedureAndConsultations(patient.getPatientId())) {
            // Reuses the stored front photo of the sample PRP 1 procedure, so the body procedure
            // has a real bitmap to export.
            if ("PRP 1".equals(p.getName())) body.setFrontFacePhoto(BitmapResource.fromPath(((ARJProcedure) p).getFrontFacePhotoPath(false)));
        }
        body.setBodyLeft(ARJMaskBodyType.ARJMaskBodyBack);
        body.setBodyRight(ARJMaskBodyType.ARJMaskBodyFront);
        ProcedureRepository.getInstance().save(body, true);
        settle();
        int selected = exportImages(main, "To photo library");
        click("Ok");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Polls until at least as many files as were selected exist; listFiles returns null while
        // the folder is absent, hence the null check.
        await(() -> pictures.listFiles() != null && pictures.listFiles().length >= selected, "each picture is saved");
        assertTrue(selected > 3);
        for (File image : pictures.listFiles()) {
            assertTrue(image.getName().startsWith("procedure_image_"));
            assertTrue(BitmapFactory.decodeFile(image.getPath()).getWidth() > 0);
        }
    }

    /** E4: the mail's attachment opens through the app's provider; a path out of the share folder does not. */
    @Test
    public void mailedImagesOpenThroughTheProviderAndNothingOutsideTheShareFolderDoes() throws Exception {
        MainActivity main = startApp();
        int selected = exportImages(main, "By email");
        await(() -> !external.isEmpty(), "a mail is sent");
        Intent mail = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> images = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The set drops duplicates, so equal sizes mean every selected image became its own URI.
        assertEquals(selected, new HashSet<>(images).size());
        Uri image = images.get(0);
        // The URI is the provider authority followed by the file name only, with no folder in its
        // path.
        assertEquals("content://com.calnetor.irejuvenation/" + image.getLastPathSegment(), image.toString());
        try (InputStream in = main.getContentResolver().openInputStream(image)) {
            assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
        }

        // A file named secret is put in the share folder's parent, so a path that leaves the
        // folder would have a real file to open.
        new File(main.getDir("share", 0).getParentFile(), "secret").createNewFile();
        try {
            // %2F decodes to a slash, making the last segment ../secret. The test passes only if
            // opening throws one of the two caught exceptions; the AssertionError is not caught
            // here, so it fails the test when a stream opens.
            main.getContentResolver().openInputStream(Uri.parse("content://com.calnetor.irejuvenation/..%2Fsecret")).close();
            throw new AssertionError("a file outside the share folder was served");
        } catch (IllegalArgumentException | FileNotFoundException refused) {
            // refused as the provider means to
        }
    }
}
