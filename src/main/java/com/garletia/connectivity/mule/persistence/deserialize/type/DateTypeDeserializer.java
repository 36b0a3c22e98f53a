/*
 * Deserializer for the date type; the base class does all the work, attaching only the type
 * object's annotations.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.DateTypeBuilder;
import org.mule.metadata.api.model.DateType;

/**
 * Date type deserializer
 */
public class DateTypeDeserializer extends AbstractTypeDeserializer<DateType, DateTypeBuilder> {

  DateTypeDeserializer() {
    super(BaseTypeBuilder::dateType);
  }

}
