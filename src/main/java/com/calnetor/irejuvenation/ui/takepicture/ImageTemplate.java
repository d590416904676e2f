/*
 * A Parcelable holder for an image URI, an ARJMaskBodyType, or both. writeToParcel writes an int
 * bit mask first, then only the fields that are present, URI before body type. The parcel
 * constructor checks the same bits in the same order, so both sides must keep that order. Fields
 * absent when written come back as null.
 */
package com.calnetor.irejuvenation.ui.takepicture;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;

public class ImageTemplate implements Parcelable {
    /**
     * Separate bits of the parcel header. With both fields set, the header is 1 | 4 = 5.
     */
    private static final int CONTENT_TEMPLATE_MASK = 0x00000004;
    private static final int CONTENT_URI = 1;

    private Uri imageUri;
    private ARJMaskBodyType maskBodyType;

    @SuppressWarnings("unchecked")
    protected ImageTemplate(Parcel in) {
        // A URI-only template writes 1, so only the URI is read here and maskBodyType stays null.
        int contentMask = in.readInt();
        if ((contentMask & CONTENT_URI) != 0)
            imageUri = in.readParcelable(Uri.class.getClassLoader());
        if ((contentMask & CONTENT_TEMPLATE_MASK) != 0)
            maskBodyType = (ARJMaskBodyType) in.readSerializable();
    }

    public static final Creator<ImageTemplate> CREATOR = new Creator<ImageTemplate>() {
        @NonNull
        @Override
        public ImageTemplate createFromParcel(Parcel in) {
            return new ImageTemplate(in);
        }

        @NonNull
        @Override
        public ImageTemplate[] newArray(int size) {
            return new ImageTemplate[size];
        }
    };

    /**
     * Both fields start null, so an empty template parcels as header 0 with nothing after it.
     */
    public ImageTemplate() { }

    public boolean hasImageUri() {
        return imageUri != null;
    }

    public boolean hasMaskBodyType() {
        return maskBodyType != null;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public ARJMaskBodyType getMaskBodyType() {
        return maskBodyType;
    }

    public static ImageTemplate fromUri(Uri uri) {
        ImageTemplate template = new ImageTemplate();
        template.imageUri = uri;
        return template;
    }

    public static ImageTemplate fromMaskBodyType(ARJMaskBodyType maskBodyType) {
        ImageTemplate template = new ImageTemplate();
        template.maskBodyType = maskBodyType;
        return template;
    }

    /**
     * Null-tolerant form of the instance check: a null template counts as having no URI.
     */
    public static boolean hasImageUri(ImageTemplate template) {
        if (template != null)
            return template.imageUri != null;
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // This mask serves as the parcel header in writeToParcel.
    private int getContentMask() {
        int contentMask = 0;
        if (imageUri != null)
            contentMask |= CONTENT_URI;
        if (maskBodyType != null)
            contentMask |= CONTENT_TEMPLATE_MASK;
        return contentMask;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int contentMask = getContentMask();
        dest.writeInt(contentMask);
        if ((contentMask & CONTENT_URI) != 0)
            dest.writeParcelable(imageUri, flags);
        if ((contentMask & CONTENT_TEMPLATE_MASK) != 0)
            dest.writeSerializable(maskBodyType);
    }

    @NonNull
    @Override
    public String toString() {
        return "ImageTemplate{" +
            "imageUri=" + imageUri +
            ", maskBodyType=" + maskBodyType +
            '}';
    }
}
