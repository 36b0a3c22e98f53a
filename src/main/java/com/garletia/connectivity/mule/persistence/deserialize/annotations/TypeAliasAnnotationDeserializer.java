/*
 * Builds a TypeAliasAnnotation from the entry keyed "typeAlias".
 */
package com.garletia.connectivity.mule.persistence.deserialize.annotations;

import java.util.Map;

import org.mule.metadata.api.annotation.TypeAliasAnnotation;

/**
 * A {@link TypeAnnotationDeserializer} implementation to create {@link TypeAliasAnnotation} objects
 */
public class TypeAliasAnnotationDeserializer extends TypeAnnotationDeserializer<TypeAliasAnnotation> {

  public TypeAliasAnnotationDeserializer()  {
    super(TypeAliasAnnotation.class);
  }

  @Override
  public String getKey() {
    return "typeAlias";
  }

  @Override
  public TypeAliasAnnotation create(Object data) {
    // The data is a map whose "value" entry carries the alias name, so a bare string here fails
    // with ClassCastException.
    final Map<?, ?> mapData = (Map<?, ?>) data;
    String value = (String) mapData.get("value");
    return new TypeAliasAnnotation(value);
  }
}
