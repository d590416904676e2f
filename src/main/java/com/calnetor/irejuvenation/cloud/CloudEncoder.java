/*
 * Builds one shared Gson that turns the app's model objects into JSON for the cloud and reads them
 * back. Enum-like types are written as a plain number (an ordinal, an id or a value) and read back
 * through each type's parse method. Several deserializers first rename or unwrap older field
 * layouts and then hand the tree to a plain Gson. Two exclusion strategies drop fields marked with
 * the ignore annotations, one for each direction. The three adapter factories convert fields whose
 * JSON may be a string, an object or a number into a String or a color Integer. Callers get the
 * encoder from getInstance and then call encodeToJson or decode.
 */
package com.calnetor.irejuvenation.cloud;

import com.calnetor.commonlib.DASProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJAccount;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;
import com.calnetor.irejuvenation.datamodel.ARJMaskType;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProductMeasurement;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.datamodel.ARJQuestionnaire;
import com.calnetor.irejuvenation.datamodel.calendar.DASEvent;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.Frame;
import com.calnetor.irejuvenation.drawview.PointFX;
import com.calnetor.irejuvenation.drawview.svg.SvgPath;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.consultationquestionnaire.QuestionType;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class CloudEncoder {
    /**
     * Built once in the private constructor; every encodeToJson and decode call goes through this
     * one configured Gson.
     */
    private Gson gson;
    /**
     * Created on the first getInstance call, which runs under the class lock, so concurrent first
     * calls build at most one encoder.
     */
    static CloudEncoder instance;
    /**
     * Plain Gson with no custom adapters or exclusion strategies. The compatibility deserializers
     * below bind their reshaped JSON with it, so they are never called again for the same value,
     * which the context's Gson would do.
     */
    private static Gson slaveGson = new Gson();

    private CloudEncoder() {
        // Each registerTypeAdapter routes one type to its encoder. setLenient makes the parser
        // accept input that strict JSON rejects, such as unquoted names. Dates use
        // UTF_8_DATA_FORMAT, which is declared as a static field and so is already set when this
        // runs.
        gson = new GsonBuilder()
        .setDateFormat(UTF_8_DATA_FORMAT)
        .addSerializationExclusionStrategy(new CloudSerializationIgnoreExclusionStrategy())
        .addDeserializationExclusionStrategy(new CloudDeserializationIgnoreExclusionStrategy())
                .registerTypeAdapter(ARJProcedureType.class, new ProcedureTypeEncoder())
                .registerTypeAdapter(ARJMaskType.class, new MaskTypeEncoder())
                .registerTypeAdapter(ARJMaskBodyType.class, new MaskBodyTypeEncoder())
                .registerTypeAdapter(ARJProductMeasurement.class, new ProductMeasurementEncoder())
                .registerTypeAdapter(ARJProductType.class, new ProductTypeEncoder())
                .registerTypeAdapter(SvgPath.class, new SvgPathEncoder())
                .registerTypeAdapter(DASEvent.DASEventRepeatType.class, new DASEventRepeatTypeEncoder())
                .registerTypeAdapter(DASProcedureType.class, new DASProcedureTypeEncoder())
                .registerTypeAdapter(QuestionType.class, new QuestionTypeEncoder())
                .registerTypeAdapter(ARJAccount.ARJUserType.class, new ARJUserTypeEncoder())
                .registerTypeAdapter(ARJQuestionnaire.class, new QuestionnaireCompTypeDecoder())
                .registerTypeAdapter(Frame.class, new FrameCompTypeEncoderDecoder())
                .registerTypeAdapter(PointFX.class, new PointFxCompTypeDecoder())
                .registerTypeAdapter(ARJJab.class, new ARJJabCompTypeEncoderDecoder())
                .setLenient().create();

    }

    public static synchronized CloudEncoder getInstance() {

        if(instance == null) {
            instance = new CloudEncoder();
        }

        return instance;

    }

    /**
     * A null object gives Java null, not the four-character text "null" that gson.toJson would
     * return.
     */
    public String encodeToJson(Object obj) {

        if(obj != null) {
            return gson.toJson(obj);
        }

        return null;
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException for malformed text,
     * so callers must handle both.
     */
    public <T> T decode(String data, Class<T> classOfT) {
        return gson.fromJson(data,classOfT);
    }

    /**
     * Gives callers the full configured Gson, for example to decode generic types through a
     * TypeToken, which decode cannot do.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Date-time down to seconds, followed by Z, which SimpleDateFormat writes as a numeric zone
     * offset such as +0000.
     */
    private static String UTF_8_DATA_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * Profile objects are much more complex in that they can contain a user object.
     * So we will specially handle them differently.
     */
    public static class ProfileAdapterFactory implements TypeAdapterFactory {

        /**
         * Ignores both gson and type and returns the same String adapter for any type asked for,
         * so it only fits fields that hold a String.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return (TypeAdapter<T>) new TypeAdapter<String>() {

                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    // JsonWriter writes a null string as JSON null.
                    out.value(value);
                }

                @Override
                public String read(JsonReader reader) throws IOException {
                    // Peeking does not consume the token, so each branch below can still read it
                    // in its own way.
                    JsonToken token = reader.peek();
                    if(token == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }

                    if(token == JsonToken.STRING) {

                        return reader.nextString();
                    }

                    // Any other token is parsed as a tree. From an object only the "cloudUserID"
                    // member is kept; a primitive gives its plain text: {"cloudUserID":"a1"} yields
                    // "a1", and a bare number 42 yields "42". A missing member yields null.
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(reader);
                    if(element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        element = obj.get("cloudUserID");
                    }

                    if(element != null) {
                        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
                    }

                    return null;
                }
            };
        }
    }


    /**
     * ConsultationQuestionnaires are much more complex in that they can contain an encoded object.
     * So we will specially handle them differently.
     */
    public static class ConsultationQuestionnaireAdapterFactory implements TypeAdapterFactory {

        /**
         * Shared by every adapter this factory creates, and used only by write; read makes its own
         * local parser.
         */
        JsonParser parser = new JsonParser();

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The model keeps the questions as raw JSON text. write wraps that text in an envelope
            // object, and read takes the questions member back out as text.
            return (TypeAdapter<T>) new TypeAdapter<String>() {

                @Override
                public void write(JsonWriter out, String value) throws IOException {

                    if(value != null) {

                        // Example: the string [{"id":1}] is parsed into an array and written as
                        // {"objectType":"ARJConsultationQuestionnaire","version":0,"modelVersion":1,"questions":[{"id":1}]}.
                        JsonElement val = parser.parse(value);


                        JsonObject obj = new JsonObject();
                        obj.addProperty("objectType", "ARJConsultationQuestionnaire");
                        obj.addProperty("version", 0);
                        obj.addProperty("modelVersion", 1);
                        obj.add("questions", val);
                        // The string must already be valid JSON text: malformed text fails at the
                        // parse above.
                        out.jsonValue(obj.toString());
                    } else {
                        // A null string is written as JSON null, not as an envelope with empty
                        // questions.
                        out.nullValue();
                    }
                }

                @Override
                public String read(JsonReader reader) throws IOException {

                    JsonToken token = reader.peek();
                    if(token == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }

                    if(token == JsonToken.STRING) {

                        // A string token is returned unchanged, so data that was stored as plain
                        // text reads back without unwrapping.
                        return reader.nextString();
                    }

                    JsonParser parser = new JsonParser();
                    // An object gives the text of its questions member, so {"questions":[1,2]}
                    // yields "[1,2]". An object without that member yields null. Any other token,
                    // such as a bare array or a number, yields its own JSON text.
                    JsonElement element = parser.parse(reader);
                    if(element.isJsonObject()) {
                        JsonObject obj = element.getAsJsonObject();
                        element = obj.get("questions");
                    }

                    if(element != null) {
                        return element.toString();
                    }

                    return null;
                }
            };
        }
    }

    /**
     * Helper Json Adapter class for Color properties.
     */
    public static class  ColorAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Maps a color between the model's Integer and JSON. read accepts either a number or a
            // hex string. write produces the hex string made by DASColorUtils.
            return (TypeAdapter<T>) new TypeAdapter<Integer>() {

                @Override
                public void write(JsonWriter out, Integer value) throws IOException {
                    if(value != null) {
                        String val = DASColorUtils.intRGBColorToHexString(value);
                        out.value(val);
                    }
                }

                @Override
                public Integer read(JsonReader reader) throws IOException {

                    JsonToken token = reader.peek();
                    if(token == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    }

                    if(token == JsonToken.NUMBER) {

                        // A number is taken directly as the packed color int. nextInt throws if
                        // the number has a fraction or lies outside the int range.
                        return reader.nextInt();

                    } else if (token == JsonToken.STRING) {

                        String value = reader.nextString();
                        // The hex text is converted by DASColorUtils; a string token is consumed
                        // before the conversion runs.
                        return DASColorUtils.hexStringColorToIntARGBColor(value);

                    }

                    return null;
                }
            };
        }
    }

        // ARJJab Custom Parser
        static class ARJJabCompTypeEncoderDecoder implements JsonSerializer<ARJJab>,  JsonDeserializer<ARJJab> {

            // Get instance of GSON.
            Gson gson = getGson();

            /**
             * Older data names the product with a primitive under "product". It is moved to
             * "productId" before binding, so {"product":"p7"} binds as {"productId":"p7"}. An
             * object under "product" is left where it is. The edit changes the caller's tree in
             * place.
             */
            @Override
            public ARJJab deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                final JsonObject jsonObject = json.getAsJsonObject();

                //handle named product
                if(jsonObject.has("product") && jsonObject.get("product").isJsonPrimitive()) {

                    JsonPrimitive prim = jsonObject.getAsJsonPrimitive("product");
                    jsonObject.remove("product");
                    jsonObject.add("productId", prim);
                }

                // Binds with this class's own Gson and not through the context, because the
                // context's Gson sends ARJJab back to this deserializer and would loop without
                // end.
                return gson.fromJson(json, typeOfT);
            }

            @Override
            public JsonElement serialize(ARJJab src, Type typeOfSrc, JsonSerializationContext context) {
                // Uses the private Gson for the same reason as deserialize: the context's Gson
                // would route ARJJab back to this serializer.
                return gson.toJsonTree(src);
            }

            /**
             * Runs once for each encoder instance, from the field initializer. It builds a Gson
             * with the same date format and exclusion strategies and most of the main Gson's
             * adapters, but without an adapter for ARJJab, which is what lets the two methods
             * above delegate to it.
             */
            Gson getGson() {

                return new GsonBuilder()
                        .setDateFormat(UTF_8_DATA_FORMAT)
                        .addSerializationExclusionStrategy(new CloudSerializationIgnoreExclusionStrategy())
                        .addDeserializationExclusionStrategy(new CloudDeserializationIgnoreExclusionStrategy())
                        .registerTypeAdapter(ARJProcedureType.class, new ProcedureTypeEncoder())
                        .registerTypeAdapter(ARJMaskType.class, new MaskTypeEncoder())
                        .registerTypeAdapter(ARJMaskBodyType.class, new MaskBodyTypeEncoder())
                        .registerTypeAdapter(ARJProductMeasurement.class, new ProductMeasurementEncoder())
                        .registerTypeAdapter(ARJProductType.class, new ProductTypeEncoder())
                        .registerTypeAdapter(SvgPath.class, new SvgPathEncoder())
                        .registerTypeAdapter(DASEvent.DASEventRepeatType.class, new DASEventRepeatTypeEncoder())
                        .registerTypeAdapter(DASProcedureType.class, new DASProcedureTypeEncoder())
                        .registerTypeAdapter(QuestionType.class, new QuestionTypeEncoder())
                        .registerTypeAdapter(ARJQuestionnaire.class, new QuestionnaireCompTypeDecoder())
                        .registerTypeAdapter(Frame.class, new FrameCompTypeEncoderDecoder())
                        .registerTypeAdapter(PointFX.class, new PointFxCompTypeDecoder())

                        .setLenient().create();

            }

        }

    // Points may arrive either as a JSON object or as a JSON-encoded string.
    static class PointFxCompTypeDecoder implements JsonDeserializer<PointFX> {

        @Override
        public PointFX deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if(json.isJsonNull()) {
                return null;
            }

            // A primitive carries the point's JSON as text, which is parsed a second time; an
            // object is bound directly. Both paths use slaveGson, so the point's own fields get
            // only Gson's default handling.
            if(json.isJsonPrimitive()) {

                String val = json.getAsString();
                return slaveGson.fromJson(val, PointFX.class);

            } else {
                return slaveGson.fromJson(json, PointFX.class);
            }


        }

    }


    // Frames may arrive as a JSON-encoded string or as an object using "width"/"height" instead of "w"/"h".
    static class FrameCompTypeEncoderDecoder implements JsonDeserializer<Frame> {

        @Override
        public Frame deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if(json.isJsonNull()) {
                return null;
            }

            if(json.isJsonPrimitive()) {

                String val = json.getAsString();
                // The string form is parsed as it is, so the width and height renaming below
                // applies only to the object form.
                return slaveGson.fromJson(val, Frame.class);

            } else {

                final JsonObject jsonObject = json.getAsJsonObject();

                // Renames in place, so {"width":10,"height":5} becomes {"w":10,"h":5}. If both
                // width and w are present, width's value wins, because add replaces an existing
                // member.
                if(jsonObject.has("width")) {
                    JsonPrimitive pt = jsonObject.getAsJsonPrimitive("width");
                    jsonObject.remove("width");
                    jsonObject.add("w", pt);
                }

                if(jsonObject.has("height")) {
                    JsonPrimitive pt = jsonObject.getAsJsonPrimitive("height");
                    jsonObject.remove("height");
                    jsonObject.add("h", pt);
                }
            }

            // json and jsonObject are the same tree, so the renamed members are the ones bound
            // here.
            return slaveGson.fromJson(json, Frame.class);
        }

    }

    //ARJQuestionnaire Custom Parser
    static class QuestionnaireCompTypeDecoder implements JsonDeserializer<ARJQuestionnaire> {

        @Override
        public ARJQuestionnaire deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            // The input must be an object. A questions member must be an array, because
            // getAsJsonArray throws on any other kind of value. That array is moved under the name
            // internalQuestions, so {"questions":[...]} is bound as {"internalQuestions":[...]}.
            final JsonObject jsonObject = json.getAsJsonObject();

            if(jsonObject.has("questions")) {
                JsonArray arr = jsonObject.getAsJsonArray("questions");
                jsonObject.remove("questions");
                jsonObject.add("internalQuestions", arr);
            }

            // Uses slaveGson so this deserializer is not entered again for the same questionnaire.
            return slaveGson.fromJson(jsonObject, ARJQuestionnaire.class);
        }
    }

    /**
     * Writes a QuestionType as its id. It reads the value back through parseValue using the
     * primitive's string form, so the number 3 and the string "3" read the same way. Objects and
     * arrays read as null.
     */
    static class QuestionTypeEncoder implements JsonSerializer<QuestionType>, JsonDeserializer<QuestionType> {

        public QuestionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if (json.isJsonPrimitive()) {

                String value = json.getAsString();
                return QuestionType.parseValue(value);
            }

            return null;
        }

        @Override
        public JsonElement serialize(QuestionType src, Type typeOfSrc, JsonSerializationContext context) {

            if(src != null) {
                return new JsonPrimitive(src.getId());
            }

            return null;
        }
    }

    /**
     * Writes the user type as its id and reads an int back through ARJUserType.parse. Any
     * exception, such as a non-numeric string, is swallowed and gives null, and so does a
     * non-primitive value.
     */
    static class ARJUserTypeEncoder implements JsonSerializer<ARJAccount.ARJUserType>, JsonDeserializer<ARJAccount.ARJUserType> {

        public ARJAccount.ARJUserType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {

                if (json.isJsonPrimitive()) {

                    int value = json.getAsInt();
                    return ARJAccount.ARJUserType.parse(value);
                }

            } catch (Exception ex) {

            }

            return null;
        }

        @Override
        public JsonElement serialize(ARJAccount.ARJUserType src, Type typeOfSrc, JsonSerializationContext context) {

            if(src != null) {
                return new JsonPrimitive(src.getId());
            }

            return null;
        }
    }



    /**
     * Accepts either the numeric id or the constant's name. For a name, getAsInt throws a
     * NumberFormatException and the catch looks the name up with valueOf. A name that matches no
     * constant makes valueOf throw IllegalArgumentException out of this method. Writing always
     * uses getId.
     */
    static class DASProcedureTypeEncoder implements JsonSerializer<DASProcedureType>, JsonDeserializer<DASProcedureType> {

        @Override
        public DASProcedureType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {

                if(json != null) {
                    int value = json.getAsInt();
                    return DASProcedureType.parse(value);
                }

            } catch (Exception ex) {
                String val = json.getAsString();
                return DASProcedureType.valueOf(val);
            }

            return null;
        }

        @Override
        public JsonElement serialize(DASProcedureType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getId());
        }
    }

    /**
     * Reads numbers or names the same way as DASProcedureTypeEncoder, but writes the ordinal
     * instead of an id, so a round trip depends on parse accepting ordinals.
     */
    static class DASEventRepeatTypeEncoder implements JsonSerializer<DASEvent.DASEventRepeatType>, JsonDeserializer<DASEvent.DASEventRepeatType> {

        @Override
        public DASEvent.DASEventRepeatType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            try {

                if(json != null) {
                    int value = json.getAsInt();
                    return DASEvent.DASEventRepeatType.parse(value);
                }

            } catch (Exception ex) {
                String val = json.getAsString();
                return DASEvent.DASEventRepeatType.valueOf(val);
            }

            return null;
        }

        @Override
        public JsonElement serialize(DASEvent.DASEventRepeatType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.ordinal());
        }
    }


    /**
     * Used only when reading. A field carrying either annotation is not set from the JSON, so it
     * keeps the value it had after construction.
     */
    static class CloudDeserializationIgnoreExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            return f.getAnnotation(IgnoreSerializationAndDeserialization.class) != null
                    || f.getAnnotation(IgnoreDeserialization.class) != null;

        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Only single fields are excluded; no whole class ever is.
            return false;
        }
    }

    /**
     * Used only when writing. A field carrying either annotation is left out of the output
     * entirely.
     */
    static class CloudSerializationIgnoreExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            return f.getAnnotation(IgnoreSerializationAndDeserialization.class) != null
                    || f.getAnnotation(IgnoreSerialization.class) != null;

        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    /**
     * Written as the ordinal and read back through ARJProductType.parse. getAsInt throws on a
     * value that is not numeric.
     */
    static class ProductTypeEncoder implements JsonSerializer<ARJProductType>, JsonDeserializer<ARJProductType> {

        @Override
        public ARJProductType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            int value = json.getAsInt();
            return ARJProductType.parse(value);
        }

        @Override
        public JsonElement serialize(ARJProductType src, Type typeOfSrc, JsonSerializationContext context) {

            return new JsonPrimitive((src.ordinal()));
        }
    }

    /**
     * Same ordinal scheme as ProductTypeEncoder, read back through ARJProductMeasurement.parse.
     */
    static class ProductMeasurementEncoder implements JsonSerializer<ARJProductMeasurement>, JsonDeserializer<ARJProductMeasurement> {

        @Override
        public ARJProductMeasurement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            int value = json.getAsInt();
            return ARJProductMeasurement.parse(value);
        }

        @Override
        public JsonElement serialize(ARJProductMeasurement src, Type typeOfSrc, JsonSerializationContext context) {

            return new JsonPrimitive((src.ordinal()));
        }

    }

    /**
     * Same ordinal scheme, read back through ARJMaskType.parse.
     */
    static class MaskTypeEncoder implements JsonSerializer<ARJMaskType>, JsonDeserializer<ARJMaskType> {

        @Override
        public ARJMaskType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            int value = json.getAsInt();
            return ARJMaskType.parse(value);
        }

        @Override
        public JsonElement serialize(ARJMaskType src, Type typeOfSrc, JsonSerializationContext context) {

            return new JsonPrimitive((src.ordinal()));
        }
    }


    /**
     * Writes getValue instead of the ordinal. Null or non-primitive input falls back to
     * ARJMaskNone instead of failing, and a null value is written as ARJMaskNone's value.
     */
    static class MaskBodyTypeEncoder implements JsonSerializer<ARJMaskBodyType>, JsonDeserializer<ARJMaskBodyType> {

        @Override
        public ARJMaskBodyType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            if(json != null && json.isJsonPrimitive()) {
                int value = json.getAsInt();
                return ARJMaskBodyType.parse(value);
            }

            return ARJMaskBodyType.ARJMaskNone;
        }

        @Override
        public JsonElement serialize(ARJMaskBodyType src, Type typeOfSrc, JsonSerializationContext context) {

            if(src == null) {

                src = ARJMaskBodyType.ARJMaskNone;
            }

            return new JsonPrimitive((src.getValue()));
        }
    }

    /**
     * Same ordinal scheme, read back through ARJProcedureType.parse.
     */
    static class ProcedureTypeEncoder implements JsonSerializer<ARJProcedureType>, JsonDeserializer<ARJProcedureType> {

        @Override
        public JsonElement serialize(ARJProcedureType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive((src.ordinal()));
        }

        @Override
        public ARJProcedureType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            int value = json.getAsInt();
            return ARJProcedureType.parse(value);
        }
    }



    /**
     * Stores a path as the string from getSvgPath. Text that SvgPath.parse rejects reads as null
     * instead of failing the whole document. getAsString still throws for an object or an array,
     * because it runs outside the try block.
     */
    static class SvgPathEncoder implements JsonSerializer<SvgPath>, JsonDeserializer<SvgPath> {

        @Override
        public SvgPath deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

            String value = json.getAsString();

            try {

                return SvgPath.parse(value);

            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public JsonElement serialize(SvgPath src, Type typeOfSrc, JsonSerializationContext context) {
            String ret  = src.getSvgPath();
            return new JsonPrimitive(ret);
        }
    }
}
