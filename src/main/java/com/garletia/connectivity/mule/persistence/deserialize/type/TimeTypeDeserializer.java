package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.TimeTypeBuilder;
import org.mule.metadata.api.model.TimeType;

/**
 * Time type deserializer
 */
public class TimeTypeDeserializer extends AbstractTypeDeserializer<TimeType, TimeTypeBuilder> {

  /**
   * Time carries only annotations.
   */
  TimeTypeDeserializer() {
    super(BaseTypeBuilder::timeType);
  }

}
