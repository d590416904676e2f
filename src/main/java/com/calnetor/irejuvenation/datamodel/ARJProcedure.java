/*
 * Holds a procedure record: its jabs, the products they use, the procedure and mask types, a body
 * type per view, and which face photos are present. It turns these into photos, templates and a
 * cloud sync payload. Jabs refer to products by id; on its first call getJabs binds each non-null
 * jab to the matching entry in the products list, and setJabs and addJabToProcedure keep that list
 * in step with the jabs. Photo getters resolve a path through StorageUtils, load it through a
 * path-keyed soft-reference cache, and fall back to a drawable template chosen by mask type, body
 * type, orientation and patient sex. The face photo setters keep the faceOrientations bit flags in
 * step with the in-memory photos, and contentBody encodes a deep copy under its cloud id.
 */
package com.calnetor.irejuvenation.datamodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.cloud.CloudEncoder;
import com.calnetor.irejuvenation.cloud.IgnoreSerializationAndDeserialization;
import com.calnetor.irejuvenation.cloud.network.CloudSynchronizable;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.reposotory.CloudIdHelper;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.utils.StorageUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.SerializationUtils;

public class ARJProcedure extends ARJBaseProcedureConsultation implements CloudSynchronizable {


    /**
     * Return codes of validateProcedure; any value other than VALIDATION_OK means a thread jab
     * failed the point-order check.
     */
    public static final int VALIDATION_OK = 0;
    public static final int VALIDATION_ERROR_THREAD_POINTS = 1;

    /**
     * Maps a photo file path to a soft reference of its decoded bitmap, so the system may reclaim
     * bitmaps under memory pressure and a cleared entry simply reads as a miss. Being transient,
     * it is not carried into a serialized copy.
     */
    @IgnoreSerializationAndDeserialization
    transient HashMap<String, SoftReference<Bitmap>> mCachedBitmaps = new HashMap<>();

    /**
     * Gates both cache reads and writes; while false, getBitmap loads from file on every call, but
     * existing entries are kept and become visible again once re-enabled.
     */
    @IgnoreSerializationAndDeserialization
    transient boolean mCashEnabled = true;

    /**
     * Bit set of ARJPhotoFaceOrientation ids for which a face photo has been set; the three face
     * photo setters maintain it and hasFacePhotoOrientation reads it.
     */
    int faceOrientations;
    /**
     * Each jab carries a product id; getJabs binds it to the matching instance in products, so
     * jabs and the products list share objects.
     */
    List<ARJJab> jabs;
    List<ARJProduct> products;

    ARJProcedureType procedureType;
    ARJMaskType maskType;
    /**
     * Body type chosen for each view; defTemplateResId uses it to pick a template when the mask
     * type is Body or BodyAndFace.
     */
    ARJMaskBodyType bodyFront;
    ARJMaskBodyType bodyRight;
    ARJMaskBodyType bodyLeft;

    /**
     * Held only in memory; setting it through setFrontFacePhoto also sets or clears the front
     * orientation flag.
     */
    @IgnoreSerializationAndDeserialization
    transient BitmapResource frontFacePhoto;

    @IgnoreSerializationAndDeserialization
    transient BitmapResource rightFacePhoto;

    @IgnoreSerializationAndDeserialization
    transient BitmapResource leftFacePhoto;

    public void disableImageCash() {
        mCashEnabled = false;
    }

    public void enableImageCash() {
        mCashEnabled = true;
    }


    /**
     * Picks the face template drawable for an orientation by patient sex; an orientation with no
     * case leaves -1, which callers treat as no template.
     */
    private int getFaceTemplateImageResource(ARJPhotoFaceOrientation faceOrientation) {
        int resId = -1;
        switch (faceOrientation) {
            case ARJPhotoFaceOrientationFront: {
                resId = (isFemale() ? R.drawable.picture_template_female_front : R.drawable.picture_template_male_front);
                break;
            }
            case ARJPhotoFaceOrientationLeft: {
                resId = (isFemale() ? R.drawable.picture_template_female_left : R.drawable.picture_template_male_left);
                break;
            }
            case ARJPhotoFaceOrientationRight: {
                resId = (isFemale() ? R.drawable.picture_template_female_right : R.drawable.picture_template_male_right);
                break;
            }
        }

        return resId;
    }

    /**
     * For thread procedures, asks each jab to normalize its start and end thread points; other
     * procedure types are left untouched. Going through getJabs binds products to jabs first.
     */
    public void ensureProcedureEditionFinished() {
        if (getProcedureType() == ARJProcedureType.ARJProcedureTypeThreads) {
            List<ARJJab> jabs = getJabs();
            if (jabs != null) {
                for (ARJJab jab : jabs) {
                    jab.ensureThreadStartEndPointsFormat();
                }
            }
        }
    }

    /**
     * Only thread procedures are checked; every other type returns VALIDATION_OK. Each jab needs
     * at least two thread points, with the first a start point, the last an end point and none in
     * between marked as either. For example start, mid, end passes; start, end, mid fails on its
     * last point; a lone start point fails the size check. The first failing jab ends the check.
     */
    public int validateProcedure() {
        if (procedureType == ARJProcedureType.ARJProcedureTypeThreads) {
            List<ARJJab> jabs = getJabs();
            if (jabs != null) {
                for (ARJJab jab : jabs) {
                    List<ARJJab.ARJJabThreadPoint> threadPoints = jab.getThreadPoints();
                    if (threadPoints != null && threadPoints.size() >= 2) {
                        int threadPointsCount = threadPoints.size();
                        if (threadPoints.get(0).isStartPoint() && threadPoints.get(threadPointsCount - 1).isEndPoint()) {

                            for (int i = 1; i < threadPointsCount - 1; i++) {
                                if (threadPoints.get(i).isStartPoint() || threadPoints.get(i).isEndPoint()) {
                                    return ARJProcedure.VALIDATION_ERROR_THREAD_POINTS;
                                }
                            }

                        } else {
                            return ARJProcedure.VALIDATION_ERROR_THREAD_POINTS;
                        }
                    } else {
                        return ARJProcedure.VALIDATION_ERROR_THREAD_POINTS;
                    }
                }
            }
        }

        return ARJProcedure.VALIDATION_OK;
    }

    /**
     * Maps a body type straight to a drawable, ignoring maskType unlike defTemplateResId. Null
     * becomes ARJMaskNone, which has no case, so it and any other unlisted type give null. The
     * bitmap is decoded anew on each call and is not cached.
     */
    public Bitmap getDefaultBitmapByMaskBodyType(ARJMaskBodyType maskBodyType) {
        if (maskBodyType == null) maskBodyType = ARJMaskBodyType.ARJMaskNone;
        int resId = -1;
        switch (maskBodyType) {
            case ARJMaskBodyFront: {
                resId = isFemale() ? R.drawable.picture_template_female_body_front : R.drawable.picture_template_male_body_front;
                break;
            }
            case ARJMaskBodyBack: {
                resId = isFemale() ? R.drawable.picture_template_female_body_back : R.drawable.picture_template_male_body_back;
                break;
            }
            case ARJMaskFaceFront: {
                resId = getFaceTemplateImageResource(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
                break;
            }
            case ARJMaskFaceLeft: {
                resId = getFaceTemplateImageResource(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
                break;
            }
            case ARJMaskFaceRight: {
                resId = getFaceTemplateImageResource(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);
                break;
            }
        }

        if (resId != -1) {
            return BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
        }
        return null;
    }

    /**
     * Returns null when maskType is ARJMaskTypeNone; otherwise returns the face template for the
     * orientation and sex, or null for an orientation with no case.
     */
    @Deprecated
    private static Bitmap getDefaultBitmap(ARJPhotoFaceOrientation photoFaceOrientation, ARJMaskType maskType, boolean isFemale) {
        Context context = MainApplication.getInstance();
        Bitmap bitmap = null;
        if (maskType != ARJMaskType.ARJMaskTypeNone) {
            if (isFemale) {
                switch (photoFaceOrientation) {
                    case ARJPhotoFaceOrientationFront: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_female_front);
                        break;
                    }

                    case ARJPhotoFaceOrientationLeft: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_female_left);
                        break;
                    }
                    case ARJPhotoFaceOrientationRight: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_female_right);
                        break;
                    }
                }
            } else {
                switch (photoFaceOrientation) {
                    case ARJPhotoFaceOrientationFront: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_male_front);
                        break;
                    }

                    case ARJPhotoFaceOrientationLeft: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_male_left);
                        break;
                    }
                    case ARJPhotoFaceOrientationRight: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_template_male_right);
                        break;
                    }
                }

            }
        }
        return bitmap;

    }

    @Override
    public String getMorePhotosDir() {
        return StorageUtils.getProcedureMorePhotosDir(this);
    }

    public BitmapResource getFrontAddedFacePhoto() {
        return frontFacePhoto;
    }

    public BitmapResource getRightAddedFacePhoto() {
        return rightFacePhoto;
    }

    public BitmapResource getLeftAddedFacePhoto() {
        return leftFacePhoto;
    }

    /**
     * Without a patient, the female templates are chosen.
     */
    public boolean isFemale() {
        ARJPatient patient = getPatient();
        if (patient != null) {
            return patient.isFemale();
        }
        return true;
    }

    /**
     * The photo and its orientation flag change together, so passing null clears both the photo
     * and the flag that getFacePhotoUri checks.
     */
    public void setFrontFacePhoto(BitmapResource frontFacePhoto) {
        this.frontFacePhoto = frontFacePhoto;
        boolean orientation = frontFacePhoto != null;
        if (orientation) {
            addFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
        } else {
            removeFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
        }
    }

    public void setRightFacePhoto(BitmapResource rightFacePhoto) {
        this.rightFacePhoto = rightFacePhoto;
        boolean orientation = rightFacePhoto != null;
        if (orientation) {
            addFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);
        } else {
            removeFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);
        }
    }

    public void setLeftFacePhoto(BitmapResource leftFacePhoto) {
        this.leftFacePhoto = leftFacePhoto;
        boolean orientation = leftFacePhoto != null;
        if (orientation) {
            addFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
        } else {
            removeFacePhotoOrientationFlag(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
        }
    }

    public ARJProcedureType getProcedureType() {
        return procedureType;
    }

    /**
     * Derives maskType from the procedure type and overwrites any value set earlier through
     * setMaskType, so a custom mask must be set after this call. A null type leaves maskType
     * unchanged. Example: Peeling gives BodyAndFace, so the body types then steer template choice.
     */
    public void setProcedureType(ARJProcedureType procedureType) {
        this.procedureType = procedureType;
        if (procedureType != null) {
            switch (procedureType) {
                case ARJProcedureTypeStandard:
                case ARJProcedureTypeLaser:
                case ARJProcedureTypeBotoxFillersMeso:
                case ARJProcedureTypePRP:
                case ARJProcedureTypeFAT:
                case ARJProcedureTypeThreads:
                case ARJProcedureTypeLaserFace:
                    maskType = ARJMaskType.ARJMaskTypeFaces;
                    break;
                case ARJProcedureTypeMicroneedling:
                case ARJProcedureTypePeeling:
                case ARJProcedureTypeRadioFrequency:
                    maskType = ARJMaskType.ARJMaskTypeBodyAndFace;

                    break;
                case ARJProcedureTypeLaserBody:
                    maskType = ARJMaskType.ARJMaskTypeBody;
                    break;
                default:
                    maskType = ARJMaskType.ARJMaskTypeNone;
                    break;

            }
        }

    }

    /**
     * Set by the first getJabs call once products are bound to jabs; setJabs and setProducts leave
     * it as is, so a list given to setJabs later is returned without rebinding.
     */
    @IgnoreSerializationAndDeserialization
    boolean productInJabsLoaded = false;

    /**
     * On the first call, replaces each non-null jab's product with the instance in products whose
     * id matches exactly, or with null when none matches; later calls return the list directly.
     * Products must therefore be loaded before the first call, because a jab bound to null is not
     * retried.
     */
    public List<ARJJab> getJabs() {
        if (!productInJabsLoaded) {
            List<ARJJab> jabs = this.jabs;

            if (jabs != null) {
                for (ARJJab jab : jabs) {
                    if (jab != null) {
                        jab.setProduct(getProductById(jab.getProductId()));
                    }
                }
            }

            productInJabsLoaded = true;
        }
        return jabs;
    }

    /**
     * Calling getJabs first binds the existing jabs before the new one is appended. A jab with no
     * product is added without touching products.
     */
    public void addJabToProcedure(ARJJab jabToAdd) {
        List<ARJJab> jabs = getJabs();
        if (jabs == null) {
            jabs = new ArrayList<>();
            setJabs(jabs);
        }
        if (jabToAdd.getProduct() != null) {
            // first add product in procedure
            ARJProduct productInProcedure = getProductById(jabToAdd.getProductId());
            // When the procedure already has a product with this id, the jab is pointed at that
            // instance, so every jab shares one object and in-place updates from
            // replaceProductInProcedure reach it.
            if (productInProcedure != null) {
                jabToAdd.setProduct(productInProcedure); // in case there is a newer version of product
            } else {
                addProductInProcedure(jabToAdd.getProduct()); // maybe there is no such product
            }
        }
        jabs.add(jabToAdd);
    }

    /**
     * Stores the list as given and merges each jab's product into products, skipping any already
     * present by ARJProduct.equals; an existing products list is extended in place. A null list
     * clears jabs and leaves products alone.
     */
    public void setJabs(List<ARJJab> jabs) {
        this.jabs = jabs;
        if (jabs != null) {
            List<ARJProduct> products = this.products;
            if (products == null) {
                products = new ArrayList<>();
            }
            for (ARJJab jab : jabs) {
                ARJProduct product = jab.getProduct();
                if (product != null && !products.contains(product)) {
                    products.add(product);
                }
            }
            setProducts(products);
        }
    }

    /**
     * Creates and stores an empty list on first use, so the returned list is the live one and
     * additions to it stay in the procedure.
     */
    public List<ARJProduct> getProducts() {
        if (products == null) products = new ArrayList<>();
        return products;
    }

    /**
     * @param product product to replace in procedure products list
     * @return true if product was found and replaced, else false
     */
    public boolean replaceProductInProcedure(ARJProduct product) {
        if (product != null && products != null) {
            for (int i = 0; i < products.size(); i++) {
                ARJProduct po = products.get(i);
                // Ids match without regard to case here, unlike getProductById. The existing
                // instance takes the new data through importGenericInfo instead of being swapped
                // out, so jabs already holding it see the change.
                if (po.getProductId().equalsIgnoreCase(product.getProductId())) {
                    po.importGenericInfo(product);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Exact, case-sensitive id match that returns the first hit, or null when the list or the id
     * is null or nothing matches.
     */
    public ARJProduct getProductById(String productId) {
        List<ARJProduct> products = this.products;
        if (products != null && productId != null) {
            for (ARJProduct product : products) {
                if (productId.equals(product.getProductId())) {
                    return product;
                }
            }
        }
        return null;
    }

    public void setProducts(List<ARJProduct> products) {
        this.products = products;
    }

    /**
     * Ignores null and any product already present by ARJProduct.equals.
     */
    public void addProductInProcedure(ARJProduct product) {
        if (product == null) return;
        if (products == null) {
            products = new ArrayList<>();
        }
        if (!products.contains(product)) {
            products.add(product);
        }
    }

    /**
     * Removes every jab whose product equals prodToRemove; the product itself stays in products.
     */
    public void removeProductFromProcedure(ARJProduct prodToRemove) {
        if (prodToRemove != null) {
            for (int i = 0; i < jabs.size(); i++) {
                ARJJab jab = jabs.get(i);
                ARJProduct product = jab.getProduct();
                if (prodToRemove.equals(product)) {
                    jabs.remove(i);
                    // Decrementing i revisits the index that the next jab shifted into: for jabs
                    // A, A, B and product A, index 0 is removed twice, then B at index 0 is kept.
                    i--;
                }
            }
        }
    }

    public ARJMaskBodyType getBodyLeft() {
        return bodyLeft;
    }

    public void setBodyLeft(ARJMaskBodyType bodyLeft) {
        this.bodyLeft = bodyLeft;
    }

    public ARJMaskBodyType getBodyFront() {
        return bodyFront;
    }

    public void setBodyFront(ARJMaskBodyType bodyFront) {
        this.bodyFront = bodyFront;
    }

    public ARJMaskBodyType getBodyRight() {
        return bodyRight;
    }

    public void setBodyRight(ARJMaskBodyType bodyRight) {
        this.bodyRight = bodyRight;
    }

    public ARJMaskType getMaskType() {
        return maskType;
    }

    public void setMaskType(ARJMaskType maskType) {
        this.maskType = maskType;
    }

    /**
     * Returns null unless the orientation flag is set; the flag decides, not whether the file
     * exists. The URI uses the false variant of the photo path.
     */
    public Uri getFacePhotoUri(ARJPhotoFaceOrientation orientation) {
        String path;
        Uri uri = null;
        if (hasFacePhotoOrientation(orientation)) {
            path = StorageUtils.getProcedurePhotoPath(this, orientation, false);
            File file = new File(path);
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Tries three sources in order: the path for the requested variant; then, only when
     * inProcedure is true, the false variant; then the template drawable for bodyLeft and the left
     * orientation. Both file loads go through the path-keyed cache. The front and right getters
     * below repeat this sequence with their own body type.
     */
    public Bitmap getLeftFacePhoto(boolean inProcedure) {
        String leftPhotoPath = StorageUtils.getProcedureLeftPhotoPath(this, inProcedure);
        Bitmap photo = getBitmap(leftPhotoPath);

        // fall back to the photo outside the procedure
        if (photo == null) {
            if (inProcedure) {
                leftPhotoPath = StorageUtils.getProcedureLeftPhotoPath(this, false);
                photo = getBitmap(leftPhotoPath);
            }
        }

        // load default bitmap (template)
        if (photo == null) {
            int resId = defTemplateResId(this, bodyLeft, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
            photo = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
        }

        return photo;
    }


    public Bitmap getFrontFacePhoto(boolean inProcedure) {
        String frontPhotoPath = StorageUtils.getProcedureFrontPhotoPath(this, inProcedure);
        Bitmap photo = getBitmap(frontPhotoPath);

        if (photo == null) {
            if (inProcedure) {
                frontPhotoPath = StorageUtils.getProcedureFrontPhotoPath(this, false);
                photo = getBitmap(frontPhotoPath);
            }
        }

        if (photo == null) {
            int resId = defTemplateResId(this, bodyFront, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
            photo = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
        }
        return photo;
    }

    public Bitmap getRightFacePhoto(boolean inProcedure) {
        String rightPhotoPath = StorageUtils.getProcedureRightPhotoPath(this, inProcedure);
        Bitmap photo = getBitmap(rightPhotoPath);

        if (photo == null) {
            if (inProcedure) {
                rightPhotoPath = StorageUtils.getProcedureRightPhotoPath(this, false);
                photo = getBitmap(rightPhotoPath);
            }
        }

        if (photo == null) {
            int resId = defTemplateResId(this, bodyRight, ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);
            photo = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
        }

        return photo;
    }

    public String getRightFacePhotoPath(boolean inProcedure) {
        return StorageUtils.getProcedureRightPhotoPath(this, inProcedure);
    }

    public String getFrontFacePhotoPath(boolean preview) {
        return StorageUtils.getProcedureFrontPhotoPath(this, preview);
    }

    public String getLeftFacePhotoPath(boolean preview) {
        return StorageUtils.getProcedureLeftPhotoPath(this, preview);
    }

    /**
     * Returns the true-variant path when that file exists, else the false-variant path without
     * checking that it exists; the front and left versions below work the same way.
     */
    public String getRightFacePhotoPreviewPath() {
        if (FileManager.isFileExistsAtPath(StorageUtils.getProcedureRightPhotoPath(this, true))) {
            return StorageUtils.getProcedureRightPhotoPath(this, true);
        }

        return StorageUtils.getProcedureRightPhotoPath(this, false);
    }

    public String getPreviewForFrontFacePhotoPath() {
        if (FileManager.isFileExistsAtPath(StorageUtils.getProcedureFrontPhotoPath(this, true))) {
            return StorageUtils.getProcedureFrontPhotoPath(this, true);
        }
        return StorageUtils.getProcedureFrontPhotoPath(this, false);
    }

    public String getPreviewForLeftFacePhotoPath() {
        if (FileManager.isFileExistsAtPath(StorageUtils.getProcedureLeftPhotoPath(this, true))) {
            return StorageUtils.getProcedureLeftPhotoPath(this, true);
        }

        return StorageUtils.getProcedureLeftPhotoPath(this, false);

    }

    /**
     * Body and BodyAndFace masks choose by bodyType; a null bodyType is treated as ARJMaskNone.
     * Body types with no case fall through to the face templates chosen by
     * orientation. Faces masks choose by orientation only. A null mask type or any other mask type
     * gives -1.
     */
    public static int defTemplateResId(ARJProcedure procedure, ARJMaskBodyType bodyType, ARJPhotoFaceOrientation photoFaceOrientation) {
        // Example: a Body mask with a null bodyType becomes ARJMaskNone, matches no inner case,
        // drops into the Faces block and, for the left orientation, returns the left face template
        // for the patient's sex.
        boolean isFemale = procedure.isFemale();
        ARJMaskType maskType = procedure.getMaskType();
        if (maskType != null) {
            switch (maskType) {
                case ARJMaskTypeBody:
                case ARJMaskTypeBodyAndFace: {
                    if (bodyType == null) bodyType = ARJMaskBodyType.ARJMaskNone;
                    switch (bodyType) {
                        case ARJMaskBodyFront: {
                            return isFemale ? R.drawable.picture_template_female_body_front : R.drawable.picture_template_male_body_front;
                        }
                        case ARJMaskBodyBack: {
                            return isFemale ? R.drawable.picture_template_female_body_back : R.drawable.picture_template_male_body_back;
                        }
                        case ARJMaskFaceFront: {
                            return isFemale ? R.drawable.picture_template_female_front : R.drawable.picture_template_male_front;
                        }
                        case ARJMaskFaceLeft: {
                            return isFemale ? R.drawable.picture_template_female_left : R.drawable.picture_template_male_left;
                        }
                        case ARJMaskFaceRight: {
                            return isFemale ? R.drawable.picture_template_female_right : R.drawable.picture_template_male_right;
                        }
                    }
                    // other body types fall through to the face templates by orientation
                }

                case ARJMaskTypeFaces: {

                    switch (photoFaceOrientation) {
                        case ARJPhotoFaceOrientationFront: {

                            return isFemale ? R.drawable.picture_template_female_front : R.drawable.picture_template_male_front;
                        }

                        case ARJPhotoFaceOrientationLeft: {

                            return isFemale ? R.drawable.picture_template_female_left : R.drawable.picture_template_male_left;
                        }
                        case ARJPhotoFaceOrientationRight: {

                            return isFemale ? R.drawable.picture_template_female_right : R.drawable.picture_template_male_right;
                        }
                    }
                    // Reached only when the orientation has no case, which leads to -1.
                    break;
                }
            }
        }

        return -1;
    }

    /**
     * Pairs each view with its own body type; -1 means no template applies.
     */
    public int getFrontTemplateResId() {
        return defTemplateResId(this, getBodyFront(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront);
    }

    public int getLeftTemplateResId() {
        return defTemplateResId(this, getBodyLeft(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft);
    }

    public int getRightTemplateResId() {
        return defTemplateResId(this, getBodyRight(), ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight);
    }

    /**
     * Linear search over a freshly built summary; each entry's product, taken from products by id,
     * is compared with the argument by ARJProduct.equals.
     */
    public ARJProductInProcedure getProductInProcedureForProduct(ARJProduct product) {
        List<ARJProductInProcedure> productsInProcedure = getProductsInProcedure(false);
        for (ARJProductInProcedure productInProcedure : productsInProcedure) {
            if (productInProcedure.getProduct().equals(product)) {
                return productInProcedure;
            }
        }
        return null;
    }

    /**
     * Builds one summary entry per distinct product, in the order each product first appears among
     * the jabs; the map finds an existing entry and the list keeps that order. Each jab adds one
     * to its entry's injection count, its quantity to quantityInjected as a BigDecimal, and its
     * other quantity to otherQuantity. Example: jabs A 0.5, A 0.25 and B 1 give A two more
     * injections and 0.75 injected, and B one injection and 1. Null jabs and jabs without a
     * product are skipped.
     */
    public List<ARJProductInProcedure> getProductsInProcedure(boolean only_products) {
        HashMap<ARJProduct, ARJProductInProcedure> productsInProcedure = new HashMap<>();
        List<ARJProductInProcedure> list = new ArrayList<>();

        List<ARJJab> jabs = getJabs();
        if (jabs != null) {
            for (ARJJab jab : jabs) {
                ARJProduct product = jab != null ? jab.getProduct() : null;
                if (jab != null && product != null) {
                    ARJProductInProcedure productInProcedure = productsInProcedure.get(product);
                    if (productInProcedure == null) {
                        productInProcedure = new ARJProductInProcedure();
                        productInProcedure.setProduct(getProductById(product.getProductId()));
                        productsInProcedure.put(product, productInProcedure);
                        list.add(productInProcedure);
                    }
                    productInProcedure.setInjectionsCount(productInProcedure.getInjectionsCount() + 1);
                    // A new entry may start with a null quantityInjected, so it is set to zero
                    // before the first addition.
                    if (productInProcedure.quantityInjected == null) {
                        productInProcedure.quantityInjected = BigDecimal.ZERO;
                    }
                    productInProcedure.quantityInjected = productInProcedure.quantityInjected.add(BigDecimal.valueOf(jab.getQuantity()));

                    productInProcedure.otherQuantity = productInProcedure.otherQuantity + jab.getOtherQuantity();
                }
            }
        }

        return list;
    }


    /**
     * Cache lookup, then file load. A failed load is cached as a soft reference to null, which
     * reads as a miss, so the file is tried again on the next call.
     */
    private Bitmap getBitmap(String fileName) {
        Bitmap bitmap = getFromCache(fileName);
        if (bitmap == null) {
            bitmap = FileManager.loadImage(fileName);
            putInCache(fileName, bitmap);
        }
        return bitmap;
    }

    private Bitmap getFromCache(String key) {
        if (mCashEnabled) {
            SoftReference<Bitmap> bitmap = mCachedBitmaps.get(key);
            if (bitmap != null) {
                return bitmap.get();
            }
        }
        return null;
    }

    private void putInCache(String key, Bitmap bitmap) {
        if (!mCashEnabled) return;
        mCachedBitmaps.put(key, new SoftReference<>(bitmap));
    }

    public int getFaceOrientations() {
        return faceOrientations;
    }

    public void setFaceOrientations(int faceOrientations) {
        this.faceOrientations = faceOrientations;
    }

    private void addFacePhotoOrientationFlag(ARJPhotoFaceOrientation orientation) {
        // Or-ing an id that is already present leaves the flags unchanged, so repeated calls are
        // harmless.
        faceOrientations = faceOrientations | orientation.id;
    }

    private void removeFacePhotoOrientationFlag(ARJPhotoFaceOrientation orientation) {
        // Clears the orientation's bits and keeps only the low eight bits. Example: flags 0b0110
        // with an id of 0b0010 give 0b0100.
        faceOrientations = (faceOrientations & ~orientation.id) & 0xFF;
    }

    /**
     * True if any bit of the orientation's id is set in the flags.
     */
    public boolean hasFacePhotoOrientation(ARJPhotoFaceOrientation orientation) {
        return (faceOrientations & orientation.id) != 0;
    }


    @Override
    public String cloudIdentifier() {
        // Derived from procedureId through CloudIdHelper, the same conversion contentBody applies
        // to the copy's id.
        return CloudIdHelper.getCloudId(procedureId);
    }

    @Override
    public String type() {
        return "ARJProcedure";
    }

    @Override
    public String path() {
        // A stored file path wins; otherwise the path is computed from the procedure.
        return getFilePath() != null ? getFilePath() : StorageUtils.getDataPathForProcedure(this);
    }

    @Override
    public String contentBody() {
        // Serializes a deep copy so that the id change below leaves this object alone. Java
        // serialization does not carry transient fields such as the cached bitmaps and photos into
        // the clone.
        ARJProcedure copy = SerializationUtils.clone(this);

        // The copy takes this object's jabs list, already bound to products by getJabs, and
        // setJabs merges those products into the copy's products. The value returned by getInvoice
        // on the next line is not used.
        copy.setJabs(getJabs());
        copy.getInvoice();

        copy.setProcedureId(CloudIdHelper.getCloudId(procedureId));

        return CloudEncoder.getInstance().encodeToJson(copy);
    }


    @Override
    public boolean equals(final Object o) {
        // Two procedures are equal when their procedureId values match ignoring case. A null id on
        // this side is compared as an empty string, and equalsIgnoreCase returns false for a null
        // other id, so two distinct procedures with null ids are never equal.
        if (this == o) return true;
        if (!(o instanceof ARJProcedure)) return false;
        final ARJProcedure other = (ARJProcedure) o;
        String id = procedureId != null ? procedureId : "";
        return id.equalsIgnoreCase(other.procedureId);
    }

    @Override
    public int hashCode() {
        // Lowercasing with Locale.ROOT gives ids that differ only in case the same hash, in line
        // with the case-insensitive equals; a null id hashes to 0.
        return procedureId != null ? procedureId.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints the cache map along with the stored and inherited fields, including notes and
        // consent texts in full.
        return "ARJProcedure{" +
                "mCachedBitmaps=" + mCachedBitmaps +
                ", faceOrientations=" + faceOrientations +
                ", jabs=" + jabs +
                ", products=" + products +
                ", procedureType=" + procedureType +
                ", maskType=" + maskType +
                ", frontFacePhoto=" + frontFacePhoto +
                ", rightFacePhoto=" + rightFacePhoto +
                ", leftFacePhoto=" + leftFacePhoto +
                ", procedureId='" + procedureId + '\'' +
                ", patientId='" + patientId + '\'' +
                ", name='" + name + '\'' +
                ", notes='" + notes + '\'' +
                ", performedAt=" + performedAt +
                ", consentTitle='" + consentTitle + '\'' +
                ", consentText='" + consentText + '\'' +
                ", consentSignedAt=" + consentSignedAt +
                ", consentHealthDataTitle='" + consentHealthDataTitle + '\'' +
                ", consentHealthDataText='" + consentHealthDataText + '\'' +
                ", consentHealthDataSignedAt=" + consentHealthDataSignedAt +
                ", invoiceId=" + invoiceId +
                '}';
    }
}
