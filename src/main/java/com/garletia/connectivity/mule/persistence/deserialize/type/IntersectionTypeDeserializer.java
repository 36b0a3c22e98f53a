/*
 * Rebuilds an intersection type by resolving every element of the "of" list through the type
 * loader and adding each one as a member. The intersection's own annotations are attached after
 * that.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.IntersectionTypeBuilder;
import org.mule.metadata.api.model.IntersectionType;

/**
 * Intersection type deserializer
 */
public class IntersectionTypeDeserializer extends AbstractTypeDeserializer<IntersectionType, IntersectionTypeBuilder> {

  IntersectionTypeDeserializer() {
    super(BaseTypeBuilder::intersectionType);
  }

  @Override
  public IntersectionTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder,
                                           MetadataTypeLoader typeLoader) {
    IntersectionTypeBuilder intersectionTypeBuilder = supplier.get(baseBuilder);
    // The "of" key must hold a list; members are added in list order, each from a fresh
    // volatile-format builder, and an empty list adds no members.
    for (Object intersectedType : (List<Object>) typeObject.get("of")) {
      intersectionTypeBuilder.of(typeLoader.buildType(intersectedType,
                                                      new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
    }
    parseAnnotations(typeObject, intersectionTypeBuilder);
    return intersectionTypeBuilder;
  }

}
