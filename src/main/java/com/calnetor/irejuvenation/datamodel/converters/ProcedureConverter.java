package com.calnetor.irejuvenation.datamodel.converters;

import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.ARJSignedConsent;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Room type converters for the procedure and consultation columns. Enums are stored by constant
 * name; lists and nested objects are stored as JSON (see BaseConverter). Null converts to null in
 * both directions.
 */
public class ProcedureConverter extends BaseConverter {

    public static String consetSignedConsentsList(List<ARJSignedConsent> consents) {
        return consents != null ? sJsonSerializer.toJson(consents) : null;
    }

    public static List<ARJSignedConsent> consetSignedConsentsList(String value) {
        if (value != null) {
            return sJsonSerializer.fromJson(value, new TypeToken<List<ARJSignedConsent>>() {}.getType());
        }
        return null;
    }

    public static String convertSignedConsentTo(ARJSignedConsent consent) {
        return consent != null ? sJsonSerializer.toJson(consent) : null;
    }

    public static ARJSignedConsent convertSignedConsentFrom(String value) {
        return value != null ? sJsonSerializer.fromJson(value, ARJSignedConsent.class) : null;
    }

    public static String convertJabsTo(List<ARJJab> jabs) {
        return jabs != null ? sJsonSerializer.toJson(jabs) : null;
    }

    public static List<ARJJab> convertJabsFrom(String value) {
        if (value != null) {
            return sJsonSerializer.fromJson(value, new TypeToken<List<ARJJab>>() {}.getType());
        }
        return null;
    }

    public static String convertProductList(List<ARJProduct> products) {
        return products != null ? sJsonSerializer.toJson(products) : null;
    }

    public static List<ARJProduct> reverseConvertProductList(String value) {
        if (value != null) {
            return sJsonSerializer.fromJson(value, new TypeToken<List<ARJProduct>>() {}.getType());
        }
        return null;
    }

    public static String convertQuestionnaireTo(ARJQuestionnaire questionnaire) {
        return questionnaire != null ? sJsonSerializer.toJson(questionnaire) : null;
    }

    public static ARJQuestionnaire convertQuestionnaireFrom(String value) {
        return value != null ? sJsonSerializer.fromJson(value, ARJQuestionnaire.class) : null;
    }

    public static String convertQuestionsTo(List<ARJQuestion> questions) {
        return questions != null ? sJsonSerializer.toJson(questions) : null;
    }

    public static List<ARJQuestion> convertQuestionsFrom(String value) {
        if (value != null) {
            return sJsonSerializer.fromJson(value, new TypeToken<List<ARJQuestion>>() {}.getType());
        }
        return null;
    }

    public static String convertProcedureType(ARJProcedureType type) {
        return type != null ? type.name() : null;
    }

    public static ARJProcedureType convertProcedureType(String value) {
        return value != null ? ARJProcedureType.valueOf(value) : null;
    }

    public static String convertMask(ARJMaskType type) {
        return type != null ? type.name() : null;
    }

    public static ARJMaskType convertMask(String value) {
        return value != null ? ARJMaskType.valueOf(value) : null;
    }

    public static String convertBodyType(ARJMaskBodyType type) {
        return type != null ? type.name() : null;
    }

    public static ARJMaskBodyType convertBodyType(String value) {
        return value != null ? ARJMaskBodyType.valueOf(value) : null;
    }
}
