/*
 * Checks the sample patient's photo gallery end to end: it starts with the empty-state text, a
 * photo taken through the camera screen gives the adapter one item, and deleting that photo in the
 * viewer brings the count back to zero and the empty-state text back.
 */
package com.calnetor.irejuvenation.procedures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;

import org.junit.Test;

public class PhotoGalleryTest extends ProceduresTestCase {

    @Test
    public void galleryAddsListsAndDeletesAPhoto() throws Exception {
        openPatientFile();
        click("Photos");
        assertTrue(showsText("No photos yet"));
        clickId(R.id.gallery_add_button);
        clickId(R.id.btn_take_photo);
        RecyclerView photos = (RecyclerView) find(R.id.gallery_recycler);
        assertEquals(1, photos.getAdapter().getItemCount());
        screenshot("r5-gallery");
        click(photos.getChildAt(0));
        clickId(R.id.photo_viewer_delete);
        click("Yes");
        assertEquals(0, photos.getAdapter().getItemCount());
        assertTrue(showsText("No photos yet"));
    }
}
