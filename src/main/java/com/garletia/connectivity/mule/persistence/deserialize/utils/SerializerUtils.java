/*
 * Turns the "annotations" map of a serialized type into annotation objects. A static registry maps
 * each annotation key to its deserializer. getAnnotations walks the map's entries, drops the
 * format annotation unless asked to keep it, and hands each remaining value to the matching
 * deserializer. The class also holds the metadata format given to freshly created member builders.
 */
package com.garletia.connectivity.mule.persistence.deserialize.utils;

import com.garletia.connectivity.mule.persistence.deserialize.annotations.DefaultValueAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.DescriptionAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.EnumAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.FormatAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.LabelAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.SemanticTermsAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.TypeAliasAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.deserialize.annotations.TypeAnnotationDeserializer;
import com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.model.MetadataFormat;

public class SerializerUtils {

  private SerializerUtils() {}

  /**
   * Keys come from each deserializer's getKey. Collectors.toMap throws IllegalStateException on a
   * duplicate key, so two deserializers sharing a key would make class initialization fail.
   */
  private static final Map<String, TypeAnnotationDeserializer<? extends TypeAnnotation>> ANNOTATION_DESERIALIZERS =
      Stream.of(
                new DescriptionAnnotationDeserializer(),
                new LabelAnnotationDeserializer(),
                new SemanticTermsAnnotationDeserializer(),
                new DefaultValueAnnotationDeserializer(),
                new TypeAliasAnnotationDeserializer(),
                new FormatAnnotationDeserializer(),
                new EnumAnnotationDeserializer())
          .collect(Collectors.toMap(TypeAnnotationDeserializer::getKey, Function.identity()));

  /**
   * Same as the two-argument form, with format annotations always left out.
   */
  public static List<TypeAnnotation> getAnnotations(Map<?, ?> type) {
    return getAnnotations(type, false);
  }

  public static List<TypeAnnotation> getAnnotations(Map<?, ?> type, boolean isFormatEnabled) {
    Map<?, ?> annotations = (Map<?, ?>) type.get("annotations");
    if (annotations == null) {
      return Collections.emptyList();
    }
    // An entry whose key equals the FormatAnnotation class name is kept only when isFormatEnabled
    // is true. The result is unmodifiable, and a type with no annotations map yields an empty
    // list.
    return annotations.entrySet().stream()
        .filter(annotation -> isFormatEnabled || !FormatAnnotation.class.getName().equals(annotation.getKey()))
        .flatMap(annotation -> parseTypeAnnotation((String) annotation.getKey(), annotation.getValue()).stream())
        .collect(Collectors.toUnmodifiableList());
  }

  /**
   * A key missing from the registry fails the whole getAnnotations call instead of being skipped.
   * A known key always yields a present Optional, so flatMap adds exactly one annotation per kept
   * entry.
   */
  private static Optional<? extends TypeAnnotation> parseTypeAnnotation(String key, Object value) {
    TypeAnnotationDeserializer<?> typeAnnotationDeserializer = ANNOTATION_DESERIALIZERS.get(key);
    if (typeAnnotationDeserializer == null) {
      throw new UnsupportedOperationException("Don't know how to deserialize '" + key + "'");
    }
    return Optional.of(typeAnnotationDeserializer.create(value));
  }

  /**
   * Format given to the per-member builders in UnionTypeDeserializer.
   */
  public static final MetadataFormat VOLATILE_FORMAT = new MetadataFormat("", "id");
}
