/*
 * Base deserializer shared by the type-specific subclasses. A supplier picks which specific
 * builder to take from the given BaseTypeBuilder, and the default buildType only attaches the type
 * object's annotations to it, ignoring the type loader. Subclasses for compound types override
 * buildType but reuse the supplier and parseAnnotations.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.builder.WithAnnotation;
import org.mule.metadata.api.model.MetadataType;

public class AbstractTypeDeserializer<T extends MetadataType, B extends TypeBuilder<T> & WithAnnotation<B>>
    implements TypeDeserializer<T> {

  final TypeBuilderSupplier<B> supplier;

  AbstractTypeDeserializer(TypeBuilderSupplier<B> supplier) {
    this.supplier = supplier;
  }

  @Override
  public B buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    // A new builder is taken per call, so one deserializer instance can serve many type objects.
    B withAnnotation = supplier.get(baseBuilder);
    parseAnnotations(typeObject, withAnnotation);
    return withAnnotation;
  }

  /**
   * Each annotation returned for the map is attached with with, in the order the returned
   * collection yields them.
   */
  void parseAnnotations(Map<?, ?> typeObject, WithAnnotation<?> withAnnotation) {
    SerializerUtils.getAnnotations(typeObject).forEach(withAnnotation::with);
  }
}
