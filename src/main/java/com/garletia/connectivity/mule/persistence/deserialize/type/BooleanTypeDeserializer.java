/*
 * Deserializer for the boolean type; the base class does all the work, attaching only the type
 * object's annotations.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.BooleanTypeBuilder;
import org.mule.metadata.api.model.BooleanType;

/**
 * Boolean type deserializer
 */
public class BooleanTypeDeserializer extends AbstractTypeDeserializer<BooleanType, BooleanTypeBuilder> {

  BooleanTypeDeserializer() {
    super(BaseTypeBuilder::booleanType);
  }
}
