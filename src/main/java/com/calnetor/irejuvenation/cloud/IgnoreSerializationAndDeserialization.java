package com.calnetor.irejuvenation.cloud;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets both exclusion strategies find this annotation on fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.METHOD})

// Marker interface to modal objects meaning we will neither attempt to deserialize or serialize this value.
public @interface IgnoreSerializationAndDeserialization {

}
