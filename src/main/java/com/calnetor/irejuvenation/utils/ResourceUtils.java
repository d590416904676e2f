package com.calnetor.irejuvenation.utils;

import android.content.Context;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {
    /**
     * Every line is returned ending in "\n", including the last one. On any error it returns
     * whatever was read so far, which may be empty but is never null. Bytes are read with the
     * platform default charset.
     */
    public static String readRawFile(Context context, int resourceId) {

        StringBuffer buffer = new StringBuffer();

        // create a buffered reader to read the file
        BufferedReader bufReader = null;
        try {
            InputStream rawTextStream = context.getResources().openRawResource(resourceId);
            bufReader = new BufferedReader(new InputStreamReader(rawTextStream));

            String line = null;
            // read the text file line by line
            while ((line = bufReader.readLine()) != null) {
                // append data to a string buffer
                buffer.append(line);
                buffer.append("\n");
            }

        } catch (Exception genericException) {
            // generic catch all for  unknown exceptions
            genericException.printStackTrace();
        } finally {
            // close the buffered reader
            if (null != bufReader) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // return a string containing the file contents
        return buffer.toString();
    }

    /**
     * Converts dp to pixels, truncating toward zero. 10dp at density 2.75 gives 27.5, which
     * becomes 27.
     */
    public static int dipSize(Context context,int dpValue){
        return   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                context.getResources().getDisplayMetrics());
    }
}
