package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.StringTypeBuilder;
import org.mule.metadata.api.model.StringType;

/**
 * String type deserializer
 */
public class StringTypeDeserializer extends AbstractTypeDeserializer<StringType, StringTypeBuilder> {

  /**
   * String carries only annotations.
   */
  StringTypeDeserializer() {
    super(BaseTypeBuilder::stringType);
  }
}
