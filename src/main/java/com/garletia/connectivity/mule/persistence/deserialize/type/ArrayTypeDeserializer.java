/*
 * Rebuilds an array type: the type under the "item" key is resolved through the type loader and
 * set as the element type, then the array's own annotations are attached.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.Map;

import org.mule.metadata.api.builder.ArrayTypeBuilder;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.model.ArrayType;

/**
 * Array type deserializer
 */
public class ArrayTypeDeserializer extends AbstractTypeDeserializer<ArrayType, ArrayTypeBuilder> {

  ArrayTypeDeserializer() {
    super(BaseTypeBuilder::arrayType);
  }

  @Override
  public ArrayTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    ArrayTypeBuilder arrayTypeBuilder = supplier.get(baseBuilder);
    // The item is built on a fresh volatile-format builder rather than on baseBuilder, so the
    // element type stays separate from the array builder; the loader receives the raw value, which
    // need not be a map.
    arrayTypeBuilder.of(typeLoader.buildType(typeObject.get("item"),
                                             new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
    parseAnnotations(typeObject, arrayTypeBuilder);
    return arrayTypeBuilder;
  }
}
