package com.calnetor.irejuvenation.ui.photoview;

import com.calnetor.irejuvenation.utils.StorageUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One extra photo of a procedure or consultation: the image file and its thumbnail, which
 * StorageUtils keeps in the thumbnails folder beside it.
 */
public class Photo implements Serializable {

    private final String path;
    private final String thumbnailPath;

    public Photo(String path, String thumbnailPath) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * The image files of the folder, oldest first (names are creation timestamps). Sub-folders,
     * such as the thumbnails, are skipped. A missing folder gives an empty list.
     */
    public static List<Photo> getPhotosFromFolder(String folderPath) {
        List<Photo> photos = new ArrayList<>();
        if (folderPath == null) {
            return photos;
        }
        File[] files = new File(folderPath).listFiles(File::isFile);
        if (files == null) {
            return photos;
        }
        Arrays.sort(files, (f1, f2) -> f1.getName().compareTo(f2.getName()));
        for (File file : files) {
            String path = file.getAbsolutePath();
            photos.add(new Photo(path, StorageUtils.getThumbnailFileForImage(path)));
        }
        return photos;
    }

    public String getPath() {
        return path;
    }

    /**
     * Falls back to the image itself while no thumbnail has been made.
     */
    public String getThumbnailPath() {
        if (thumbnailPath != null && new File(thumbnailPath).exists()) {
            return thumbnailPath;
        }
        return path;
    }
}
