/*
 * Deserializer for the any type; it relies fully on the base class, so only the type object's
 * annotations reach the builder.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.AnyTypeBuilder;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.model.AnyType;

/**
 * Any type deserializer
 */
public class AnyTypeDeserializer extends AbstractTypeDeserializer<AnyType, AnyTypeBuilder> {

  AnyTypeDeserializer() {
    super(BaseTypeBuilder::anyType);
  }

}
