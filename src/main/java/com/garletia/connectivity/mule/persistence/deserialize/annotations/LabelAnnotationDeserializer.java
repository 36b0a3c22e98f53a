/*
 * Wraps the value stored under "label" in a LabelAnnotation; unlike the description and type alias
 * deserializers, the data is the string itself rather than a map.
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import org.mule.metadata.api.annotation.LabelAnnotation;

/**
 * JSON deserializer for the {@link LabelAnnotation}
 */
public class LabelAnnotationDeserializer extends TypeAnnotationDeserializer<LabelAnnotation> {

  public LabelAnnotationDeserializer()  {
    super(LabelAnnotation.class);
  }

  @Override
  public String getKey() {
    return "label";
  }

  @Override
  public LabelAnnotation create(Object data) {
    return new LabelAnnotation((String) data);
  }
}
