/*
 * Rebuilds an object type. Object-level flags and annotations come first, then one field for each
 * entry of the "fields" list, with its key, key flags, key and field annotations, and a value type
 * resolved through the type loader. A key is either a regex pattern or a qualified name parsed
 * from a "{namespace}local" string, and only name keys may carry attributes. Flags such as
 * "ordered", "required" and "repeated" are read as strings, not booleans.
 */
package com.garletia.connectivity.mule.persistence.deserialize.type;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.utils.SerializerUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.builder.AttributeFieldTypeBuilder;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.builder.ObjectFieldTypeBuilder;
import org.mule.metadata.api.builder.ObjectKeyBuilder;
import org.mule.metadata.api.builder.ObjectTypeBuilder;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.ObjectType;

/**
 * Object type deserializer
 */
public class ObjectTypeDeserializer extends AbstractTypeDeserializer<ObjectType, ObjectTypeBuilder> {

  ObjectTypeDeserializer() {
    super(BaseTypeBuilder::objectType);
  }

  @Override
  public ObjectTypeBuilder buildType(Map<?, ?> typeObject, BaseTypeBuilder baseBuilder, MetadataTypeLoader typeLoader) {
    ObjectTypeBuilder objectTypeBuilder = supplier.get(baseBuilder);

    if (typeObject.containsKey("ordered")) {
      // The value must be a String or the cast fails; parseBoolean gives true only for "true" in
      // any letter case, so any other text sets false.
      objectTypeBuilder.ordered(Boolean.parseBoolean((String) typeObject.get("ordered")));
    }

    if (typeObject.containsKey("open")) {
      // The open type is resolved onto the builder returned by the no-argument openWith, and the
      // result is passed back to openWith.
      objectTypeBuilder.openWith(typeLoader.buildType(typeObject.get("open"), objectTypeBuilder.openWith()));
    }

    // Object annotations are attached here, before any field is added; this override does not call
    // parseAnnotations.
    SerializerUtils.getAnnotations(typeObject)
        .forEach(objectTypeBuilder::with);

    // The "fields" key must hold a list, and each entry must be a map whose "key" is also a map.
    for (Object fieldObject : (List<Object>) typeObject.get("fields")) {
      Map<?, ?> field = (Map<?, ?>) fieldObject;
      ObjectFieldTypeBuilder fieldBuilder = objectTypeBuilder.addField();

      Map<?, ?> key = (Map<?, ?>) field.get("key");

      buildFieldKey(key, fieldBuilder, typeLoader);

      if (key.containsKey("required")) {
        fieldBuilder.required(Boolean.parseBoolean((String) key.get("required")));
      }

      if (key.containsKey("repeated")) {
        fieldBuilder.repeated(Boolean.parseBoolean((String) key.get("repeated")));
      }

      // Annotations inside the key map go onto the key through withKeyAnnotation, while those on
      // the field map itself go onto the field through with.
      SerializerUtils.getAnnotations(key)
          .forEach(fieldBuilder::withKeyAnnotation);

      SerializerUtils.getAnnotations(field)
          .forEach(fieldBuilder::with);

      Object valueElement = field.get("model");

      // A map model gets a fresh volatile-format builder; any other value is resolved onto the
      // field's own value builder taken from the no-argument value().
      if (valueElement instanceof Map<?, ?>) {
        Map<?, ?> valueObject = (Map<?, ?>) valueElement;
        fieldBuilder.value(typeLoader.buildType(valueObject, new BaseTypeBuilder(SerializerUtils.VOLATILE_FORMAT)));
      } else {
        fieldBuilder.value(typeLoader.buildType(valueElement, fieldBuilder.value()));
      }
    }

    return objectTypeBuilder;
  }

  /**
   * A key whose annotations include "pattern" uses its name as a regex; otherwise the name becomes
   * a QName, and only then are "attributes" read, so pattern keys never get attributes.
   */
  private void buildFieldKey(Map<?, ?> key, ObjectFieldTypeBuilder fieldBuilder, MetadataTypeLoader typeLoader) {
    String keyName = (String) key.get("name");
    if (isPattern(key)) {
      fieldBuilder.key(Pattern.compile(keyName));
    } else {
      ObjectKeyBuilder keyBuilder = fieldBuilder.key(parseKey(keyName));
      if (key.containsKey("attributes")) {
        parseAttributes(key, keyBuilder, typeLoader, SerializerUtils.VOLATILE_FORMAT);
      }
    }
  }

  /**
   * Each attribute entry needs a "key" map holding a "name" and a "model" map; the model is built
   * on a fresh builder in the given format, which buildFieldKey always passes as the volatile
   * format.
   */
  private void parseAttributes(Map<?, ?> value, ObjectKeyBuilder objectKeyBuilder, MetadataTypeLoader typeLoader,
                               MetadataFormat format) {
    for (Object attributeJsonElement : (List<Object>) value.get("attributes")) {
      AttributeFieldTypeBuilder attributeFieldTypeBuilder = objectKeyBuilder.addAttribute();
      Map<?, ?> attribute = (Map<?, ?>) attributeJsonElement;
      Map<?, ?> attributeKey = (Map<?, ?>) attribute.get("key");
      String attributeKeyName = (String) attributeKey.get("name");

      if (isPattern(attributeKey)) {
        attributeFieldTypeBuilder.pattern(Pattern.compile(attributeKeyName));
      } else {
        attributeFieldTypeBuilder.name(parseKey(attributeKeyName));
      }

      if (attributeKey.containsKey("required")) {
        // As for fields, only the string "true" in any letter case makes the attribute required.
        attributeFieldTypeBuilder.required(Boolean.parseBoolean((String) attributeKey.get("required")));
      }

      Map<?, ?> attributeModel = (Map<?, ?>) attribute.get("model");
      attributeFieldTypeBuilder.value(typeLoader.buildType(attributeModel, new BaseTypeBuilder(format)));
    }
  }

  /**
   * Splits "{uri}local" names: "{urn:a}item" gives namespace "urn:a" and local part "item".
   * Without a leading brace or a closing brace, the whole string becomes the local part. The key
   * must be non-empty for charAt(0).
   */
  static QName parseKey(String key) {
    if (key.charAt(0) == '{') {
      int pos = key.indexOf('}', 1);
      if (pos != -1) {
        String namespaceUri = key.substring(1, pos);
        String localName = key.substring(pos + 1);
        return new QName(namespaceUri, localName);
      }
    }
    return new QName(key);
  }

  /**
   * True when any annotation on the map is named "pattern"; a value that is not a map is never a
   * pattern.
   */
  private boolean isPattern(Object value) {
    if (value instanceof Map) {
      for (TypeAnnotation typeAnnotation : SerializerUtils.getAnnotations((Map<?, ?>) value)) {
        if (typeAnnotation.getName().equals("pattern")) {
          return true;
        }
      }
    }
    return false;
  }
}
