/*
 * Stores questionnaires locally and hands them out, mostly through LiveData that a background
 * executor fills in. Building an instance checks two stored flags and, on first use or a pending
 * forced import, seeds the two default consultation questionnaires from raw text resources, one
 * question per line. Saves and deletes run on the executor and post their result later. The cloud
 * callbacks and the direct load methods query the DAO on the calling thread.
 */
package com.calnetor.irejuvenation.reposotory;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calnetor.irejuvenation.MainApplication;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.SyncScheduleRepository;
import com.calnetor.irejuvenation.reposotory.dao.QuestionnaireDao;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.ResourceUtils;
import com.calnetor.irejuvenation.utils.StorageUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireRepository extends BaseRepository {
    /**
     * Both flags read as true when they have never been written, so the first construction on a
     * new install runs the import.
     */
    private static final String QUESTIONNAIRE_FORCE_IMPORT = "QUESTIONNAIRE_FORCE_IMPORT_1";
    private static final String QUESTIONNAIRE_FIRST_USE = "QUESTIONNAIRE_FIRST_USE_1";
    private static final String QUESTIONNAIRE_IMPORT_LANGUAGE = "QUESTIONNAIRE_IMPORT_LANGUAGE";
    private QuestionnaireDao dao;

    /**
     * Returns a new repository on every call, so the constructor's import check runs again each
     * time.
     */
    public static QuestionnaireRepository getInstance() {
        return new QuestionnaireRepository();
    }

    public QuestionnaireRepository() {
        dao = AppDatabase.getInstance().getQuestionnaireDao();
        initializeInternal();
    }

    private void initializeInternal() {
        boolean firstUseState = AppSettings.getInstance().getBoolean(QUESTIONNAIRE_FIRST_USE, true);
        // The language is captured on the calling thread and written to settings only at the end
        // of the background import.
        String language = ARJHelper.getCurrentLanguage();
        boolean needForceImport = AppSettings.getInstance().getBoolean(QUESTIONNAIRE_FORCE_IMPORT, true);
        // The flag check runs on the calling thread, while all database work is handed to the
        // executor.
        if (firstUseState || needForceImport) {
            executor.execute(() -> {
                Context context = MainApplication.getInstance();
                // Import the default questionnaires that are not stored yet
                boolean needFirstQuestionnaire = true;
                boolean needNextQuestionnaire = true;

                // A default counts as present only when both the localized title and the fixed id
                // match. For example, a stored first consultation titled in another language is
                // not matched, so it is imported again under the current title.
                List<ARJQuestionnaire> questionnaires = dao.loadAll();
                if (!Utils.isEmpty(questionnaires)) {
                    for (ARJQuestionnaire questionnaire : questionnaires) {
                        if (context.getString(R.string.first_consultation).equals(questionnaire.getTitle())) {
                            if ("1".equalsIgnoreCase(questionnaire.getQuestionnaireId())) {
                                needFirstQuestionnaire = false;
                            }
                        } else if (context.getString(R.string.next_consultations).equals(questionnaire.getTitle())) {
                            if ("2".equals(questionnaire.getQuestionnaireId())) {
                                needNextQuestionnaire = false;
                            }
                        }
                    }
                }
                // On first use the save passes false as the sync flag, and on a later forced
                // import it passes true. save generates a new id only when isNew() is true.
                if (needFirstQuestionnaire) {
                    ARJQuestionnaire questionnaire = loadQuestionnaireModelFromRawResource(context.getString(R.string.first_consultation), R.raw.first);
                    questionnaire.setQuestionnaireId("1");
                    save(questionnaire, !firstUseState);
                }
                if (needNextQuestionnaire) {
                    ARJQuestionnaire questionnaire = loadQuestionnaireModelFromRawResource(context.getString(R.string.next_consultations), R.raw.next);
                    questionnaire.setQuestionnaireId("2");
                    save(questionnaire, !firstUseState);
                }
                // These flags are written once the save tasks have been submitted to the executor,
                // not once they finish.
                AppSettings.getInstance().setBoolean(QUESTIONNAIRE_FIRST_USE, false);
                AppSettings.getInstance().setString(QUESTIONNAIRE_IMPORT_LANGUAGE, language);
                AppSettings.getInstance().setBoolean(QUESTIONNAIRE_FORCE_IMPORT, false);
            });
        }
    }

    /**
     * Saves with the sync flag set to true.
     */
    public LiveData<Long> save(ARJQuestionnaire questionnaire) {
        return save(questionnaire, true);
    }

    /**
     * Returns at once. The LiveData later receives the row id returned by the DAO insert, posted
     * from the executor thread.
     */
    public LiveData<Long> save(ARJQuestionnaire questionnaire, boolean sync) {
        final MutableLiveData<Long> savedId = new MutableLiveData<>();
        executor.execute(() -> {
            // The id is assigned first, and the storage path is computed from the questionnaire
            // after that.
            if (questionnaire.isNew()) {
                String uuid = ARJHelper.generateEntityId();
                questionnaire.setQuestionnaireId(uuid);
            }
            questionnaire.setPath(StorageUtils.getQuestionaireDataPath(questionnaire));
            // The model's own save runs with the sync flag before the DAO insert.
            questionnaire.save(sync);
            long newId = AppDatabase.getInstance().getQuestionnaireDao().insert(questionnaire);
            savedId.postValue(newId);
        });
        return savedId;
    }

    /**
     * The delete is scheduled for sync before the local row is removed. A bare Object is then
     * posted only to signal that the work is done.
     */
    public LiveData<Object> delete(ARJQuestionnaire questionnaire) {
        final MutableLiveData<Object> liveData = new MutableLiveData<>();
        executor.execute(() -> {
            SyncScheduleRepository.getInstance().scheduleDeleteAction(questionnaire);
            AppDatabase.getInstance().getQuestionnaireDao().delete(questionnaire);
            liveData.postValue(new Object());
        });
        return liveData;
    }

    public LiveData<List<ARJQuestionnaire>> getListOfQuestionnaire() {
        return dao.loadAllLive();
    }

    /**
     * Splits the raw text on newline characters, one question per line. With Java's split,
     * "A\n\nB" gives three questions, one of them empty, while trailing newlines add none.
     */
    private ARJQuestionnaire loadQuestionnaireModelFromRawResource(String title, int resId) {
        String result = ResourceUtils.readRawFile(MainApplication.getInstance(), resId);
        String[] questions = result.split("\n");
        ARJQuestionnaire questionnaire = new ARJQuestionnaire();
        questionnaire.setTitle(title);
        List<ARJQuestion> arjQuestions = new ArrayList<>();
        questionnaire.setQuestions(arjQuestions);
        for (String questionStr : questions) {
            ARJQuestion question = new ARJQuestion();
            question.content = questionStr;
            arjQuestions.add(question);
        }
        return questionnaire;
    }

    /**
     * Reads the raw consultation text on the executor and posts the whole string without parsing
     * it.
     */
    public LiveData<String> getConsultationQuestionnaire() {
        final MutableLiveData<String> questionnaire = new MutableLiveData<>();
        executor.execute(() -> {
            String questionnaireStr = ResourceUtils.readRawFile(MainApplication.getInstance(), R.raw.medical_questionnaire);
            questionnaire.postValue(questionnaireStr);
        });
        return questionnaire;
    }

    /**
     * Stores a remote questionnaire under the given path. Values of any other type are ignored.
     */
    @Override
    public void updateFromCloud(Object value, String path, String serverReceivedDate) {
        if (value instanceof ARJQuestionnaire) {
            ARJQuestionnaire remoteQuestionnaire = (ARJQuestionnaire) value;
            remoteQuestionnaire.setPath(path);
            QuestionnaireDao dao = AppDatabase.getInstance().getQuestionnaireDao();
            dao.insert(remoteQuestionnaire);
        }
    }

    /**
     * Removes the local row stored at that path, and does nothing when no row exists there.
     */
    @Override
    public void deleteFromCloud(String path) {
        QuestionnaireDao dao = AppDatabase.getInstance().getQuestionnaireDao();
        ARJQuestionnaire exitQuestionnaire = dao.loadByPath(path);
        if (exitQuestionnaire != null) {
            dao.delete(exitQuestionnaire);
        }
    }

    /**
     * Runs the query on the calling thread, unlike the LiveData-returning methods.
     */
    public List<ARJQuestionnaire> loadAll() {
        QuestionnaireDao dao = AppDatabase.getInstance().getQuestionnaireDao();
        return dao.loadAll();
    }

    @Override
    public Object loadByPath(String path) {
        QuestionnaireDao dao = AppDatabase.getInstance().getQuestionnaireDao();
        return dao.loadByPath(path);
    }

    public int getTotalQuestionnaires() {
        return AppDatabase.getInstance().getQuestionnaireDao().count();
    }
}
