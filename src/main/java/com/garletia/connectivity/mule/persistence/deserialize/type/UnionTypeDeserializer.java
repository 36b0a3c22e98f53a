/*
 * Rebuilds a union metadata type from a parsed map. Each entry of its "of" list is built through
 * the shared type loader and added as a member. The map's annotations are then applied to the
 * union builder, which is returned unbuilt.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.UnionTypeBuilder;
import org.mule.metadata.api.model.UnionType;

public class UnionTypeDeserializer extends AbstractTypeDeserializer<UnionType, UnionTypeBuilder> {

  UnionTypeDeserializer() {
    super(BaseTypeBuilder::unionType);
  }

  @Override
  public UnionTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    UnionTypeBuilder unionTypeBuilder = supplier.get(baseBuilder);
    // If the map has no "of" entry this is null, and the loop below fails with
    // NullPointerException.
    List<?> typeElements = (List<?>) typeObject.get("of");
    for (Object typeElement : typeElements) {
      // Each member gets a fresh base builder in the volatile format, so members never share
      // builder state with the union or with each other.
      unionTypeBuilder.of(typeLoader.buildType(typeElement, new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
    }
    parseAnnotations(typeObject, unionTypeBuilder);
    return unionTypeBuilder;
  }
}
