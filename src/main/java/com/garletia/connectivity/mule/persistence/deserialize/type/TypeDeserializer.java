package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;

import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.MetadataType;

/**
 * Defines a function for deserializing a {@link TypeBuilder} from a map based type object
 */
@FunctionalInterface
public interface TypeDeserializer<T extends MetadataType> {

  /**
   * Reads one serialized type map. Nested types are built through typeLoader so that deserializers
   * can recurse.
   */
  TypeBuilder<T> buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder,
                           MetadataTypeLoader typeLoader);

}
