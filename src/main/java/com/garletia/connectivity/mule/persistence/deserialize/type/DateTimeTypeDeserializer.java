/*
 * Deserializer for the date-time type; the base class does all the work, attaching only the type
 * object's annotations.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.DateTimeBuilder;
import org.mule.metadata.api.model.DateTimeType;

/**
 * DateTime type deserializer
 */
public class DateTimeTypeDeserializer extends AbstractTypeDeserializer<DateTimeType, DateTimeBuilder> {

  DateTimeTypeDeserializer() {
    super(BaseTypeBuilder::dateTimeType);
  }

}
