/*
 * Rebuilds a tuple type by resolving each element of the "of" list through the type loader and
 * appending it. The tuple's own annotations are attached after that.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.TupleTypeBuilder;
import org.mule.metadata.api.model.TupleType;

/**
 * Tuple type deserializer
 */
public class TupleTypeDeserializer extends AbstractTypeDeserializer<TupleType, TupleTypeBuilder> {

  TupleTypeDeserializer() {
    super(BaseTypeBuilder::tupleType);
  }

  @Override
  public TupleTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    TupleTypeBuilder tupleTypeBuilder = supplier.get(baseBuilder);
    // List order becomes element position, so the first entry is element 0; each element gets its
    // own volatile-format builder, and the "of" key must hold a list.
    for (Object typeElement : (List<Object>) typeObject.get("of")) {
      tupleTypeBuilder.of(typeLoader.buildType(typeElement, new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
    }
    parseAnnotations(typeObject, tupleTypeBuilder);
    return tupleTypeBuilder;
  }

}
