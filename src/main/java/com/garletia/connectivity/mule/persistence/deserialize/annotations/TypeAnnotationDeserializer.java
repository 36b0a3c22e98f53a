package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import org.mule.metadata.api.annotation.TypeAnnotation;

/**
 * Base class to convert {@link TypeAnnotation} objects from JSON documents
 */
public abstract class TypeAnnotationDeserializer<T extends TypeAnnotation> {

  /**
   * The annotation class supplies the default lookup key.
   */
  private final Class<T> annotationClass;

  protected TypeAnnotationDeserializer(Class<T> annotationClass) {
    this.annotationClass = annotationClass;
  }

  /**
   * @return a unique key value for a {@link TypeAnnotation} object.
   */
  public String getKey() {
    // Subclasses may override this key, and the keys must stay unique across deserializers.
    return annotationClass.getName();
  }

  /**
   * Creates a new {@link TypeAnnotation} object with the json object
   *
   * @return the generated {@link TypeAnnotation} object
   */
  public abstract T create(Object data);
}
