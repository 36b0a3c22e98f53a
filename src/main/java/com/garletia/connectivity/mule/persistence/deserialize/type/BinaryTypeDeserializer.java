/*
 * Deserializer for the binary type; the base class does all the work, attaching only the type
 * object's annotations.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.BinaryTypeBuilder;
import org.mule.metadata.api.model.BinaryType;

/**
 * Binary type deserializer
 */
public class BinaryTypeDeserializer extends AbstractTypeDeserializer<BinaryType, BinaryTypeBuilder> {

  BinaryTypeDeserializer() {
    super(BaseTypeBuilder::binaryType);
  }
}
