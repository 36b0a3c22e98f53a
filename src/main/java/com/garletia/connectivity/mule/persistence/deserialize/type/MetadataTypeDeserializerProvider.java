/*
 * Registry that maps type-name strings from serialized metadata to the deserializer that rebuilds
 * that type. The constructor fills a fixed table once, and get only reads it. An unknown name
 * yields an empty Optional, leaving the caller to decide how to fail.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.MetadataType;

/**
 * Provider for {@link MetadataType} deserializers.
 */
public class MetadataTypeDeserializerProvider {

  /**
   * Names are matched exactly and case-sensitively, e.g. "DateTime" matches but "datetime" does
   * not.
   */
  private final Map<String, TypeDeserializer<?>> typeDeserializers = new HashMap<>();

  public MetadataTypeDeserializerProvider() {
    typeDeserializers.put("Any", new AnyTypeDeserializer());
    typeDeserializers.put("Array", new ArrayTypeDeserializer());
    typeDeserializers.put("Boolean", new BooleanTypeDeserializer());
    typeDeserializers.put("Binary", new BinaryTypeDeserializer());
    typeDeserializers.put("Date", new DateTypeDeserializer());
    typeDeserializers.put("DateTime", new DateTimeTypeDeserializer());
    typeDeserializers.put("Intersection", new IntersectionTypeDeserializer());
    typeDeserializers.put("Function", new FunctionTypeDeserializer());
    typeDeserializers.put("Object", new ObjectTypeDeserializer());
    typeDeserializers.put("Number", new NumberTypeDeserializer());
    typeDeserializers.put("String", new StringTypeDeserializer());
    typeDeserializers.put("Time", new TimeTypeDeserializer());
    typeDeserializers.put("Tuple", new TupleTypeDeserializer());
    typeDeserializers.put("Union", new UnionTypeDeserializer());
    // Nothing, Null and Void carry no nested data or annotations, so these lambdas call the
    // matching BaseTypeBuilder method directly and ignore typeObject and typeLoader; the raw casts
    // make their builders fit TypeDeserializer<MetadataType>.
    typeDeserializers.put("Nothing", (TypeDeserializer<MetadataType>) (typeObject, baseBuilder, typeLoader) -> (TypeBuilder) baseBuilder
        .nothingType());
    typeDeserializers.put("Null", (TypeDeserializer<MetadataType>) (typeObject, baseBuilder, typeLoader) -> (TypeBuilder) baseBuilder
        .nullType());
    typeDeserializers.put("Void", (TypeDeserializer<MetadataType>) (typeObject, baseBuilder, typeLoader) -> (TypeBuilder) baseBuilder.voidType());
  }

  /**
   * Never returns null; a name not in the table, or a null name, yields Optional.empty().
   */
  public Optional<TypeDeserializer<? extends MetadataType>> get(String typeName) {
    return Optional.ofNullable(typeDeserializers.get(typeName));
  }
}
