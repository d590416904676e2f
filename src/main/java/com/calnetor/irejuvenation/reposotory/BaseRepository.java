/*
 * Base for repositories that mirror cloud files: one static single-thread executor runs background
 * work from every subclass one task at a time, and the cloud hooks do nothing unless overridden.
 */
package com.calnetor.irejuvenation.reposotory;

import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class BaseRepository {

    protected static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Turns a deleted local file into a scheduled remote image delete, keyed by its absolute path.
     */
    public static FileManager.OnFileDeleteCallback scheduleRemoteDeleteCallback = file -> {
        SyncScheduleRepository.getInstance().scheduleDeleteImage(file.getAbsolutePath());
    };

    public Object loadByPath(String path){
        return null;
    }

    public void updateFromCloud(Object data, String filePath, String cloudPath){

    }

    public void deleteFromCloud(String path){

    }
}
