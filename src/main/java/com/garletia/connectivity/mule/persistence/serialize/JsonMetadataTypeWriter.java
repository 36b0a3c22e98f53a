/*
 * Turns a MetadataType tree into JSON by a depth-first walk. writeType opens one object per type
 * and writes its format when it differs from the enclosing one, then its type name and its
 * annotations. It then hands arrays, unions, tuples, intersections, functions and objects to
 * helpers that call writeType again for each nested type. A stack of the types being written lets
 * a type met again inside itself be written as a relative "#" path instead of being walked
 * forever. A nested object type that the resolver names is written as an "@ref:" string.
 * Annotations are assembled as a Gson JsonObject and then streamed into the same writer.
 */
package com.garletia.connectivity.mule.persistence.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garletia.connectivity.mule.persistence.deserialize.utils.MetadataTypeConstants;
import com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation;
import com.garletia.connectivity.mule.persistence.metadata.MetadataFormatType;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;

import org.mule.metadata.api.annotation.DefaultValueAnnotation;
import org.mule.metadata.api.annotation.DescriptionAnnotation;
import org.mule.metadata.api.annotation.EnumAnnotation;
import org.mule.metadata.api.annotation.IntAnnotation;
import org.mule.metadata.api.annotation.LabelAnnotation;
import org.mule.metadata.api.annotation.NumberRangeAnnotation;
import org.mule.metadata.api.annotation.TypeAliasAnnotation;
import org.mule.metadata.api.annotation.TypeAnnotation;
import org.mule.metadata.api.model.AnyType;
import org.mule.metadata.api.model.ArrayType;
import org.mule.metadata.api.model.AttributeFieldType;
import org.mule.metadata.api.model.AttributeKeyType;
import org.mule.metadata.api.model.BinaryType;
import org.mule.metadata.api.model.BooleanType;
import org.mule.metadata.api.model.DateTimeType;
import org.mule.metadata.api.model.DateType;
import org.mule.metadata.api.model.FunctionParameter;
import org.mule.metadata.api.model.FunctionType;
import org.mule.metadata.api.model.IntersectionType;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.api.model.NothingType;
import org.mule.metadata.api.model.NullType;
import org.mule.metadata.api.model.NumberType;
import org.mule.metadata.api.model.ObjectFieldType;
import org.mule.metadata.api.model.ObjectKeyType;
import org.mule.metadata.api.model.ObjectType;
import org.mule.metadata.api.model.StringType;
import org.mule.metadata.api.model.TimeType;
import org.mule.metadata.api.model.TupleType;
import org.mule.metadata.api.model.UnionType;
import org.mule.metadata.api.model.VoidType;
import org.mule.runtime.extension.api.declaration.type.annotation.SemanticTermsTypeAnnotation;

/**
 * Writes a {@link MetadataType} in the JSON form that MetadataTypeLoader reads back.
 */
public class JsonMetadataTypeWriter extends AbstractJsonMetadataTypeWriter {

  /**
   * The type names that MetadataTypeDeserializerProvider registers; no model interface here extends
   * another, so a type matches one entry at most.
   */
  private static final Map<Class<? extends MetadataType>, String> TYPE_NAMES = Map.ofEntries(
      Map.entry(AnyType.class, "Any"),
      Map.entry(ArrayType.class, "Array"),
      Map.entry(BinaryType.class, "Binary"),
      Map.entry(BooleanType.class, "Boolean"),
      Map.entry(DateType.class, "Date"),
      Map.entry(DateTimeType.class, "DateTime"),
      Map.entry(FunctionType.class, "Function"),
      Map.entry(IntersectionType.class, "Intersection"),
      Map.entry(NothingType.class, "Nothing"),
      Map.entry(NullType.class, "Null"),
      Map.entry(NumberType.class, "Number"),
      Map.entry(ObjectType.class, "Object"),
      Map.entry(StringType.class, "String"),
      Map.entry(TimeType.class, "Time"),
      Map.entry(TupleType.class, "Tuple"),
      Map.entry(UnionType.class, "Union"),
      Map.entry(VoidType.class, "Void"));

  /**
   * Writes the annotations object into the writer, which keeps its own indentation.
   */
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

  /**
   * Gives the identifier under which a nested object type is written as a reference; an empty
   * result makes that type be written out in full.
   */
  private final ReferenceResolver referenceResolver;

  /**
   * prettyPrint is a field of the base class; the resolver is kept for every type this instance
   * writes.
   */
  public JsonMetadataTypeWriter(ReferenceResolver referenceResolver, boolean prettyPrint) {
    this.referenceResolver = referenceResolver;
    this.prettyPrint = prettyPrint;
  }

  /**
   * Starts with no enclosing format, so the top-level type always gets a "format" key, since
   * equals(null) is false for any format.
   */
  @Override
  protected void write(MetadataType metadataType) throws IOException {
    writeType(metadataType, null);
  }

  /**
   * Writes a type nested in one of the given format; a null format marks the top-level type.
   */
  private void writeType(MetadataType type, MetadataFormat enclosingFormat) throws IOException {
    // Identity search of the types now open. Example: when an object P has a field that is an
    // array of P, the stack holds [P, array] by the time P comes up again. So enclosing is 0, and
    // the value is "#" plus "/.." repeated 2 - 1 - 0 = 1 time, giving "#/..", as
    // MetadataTypeLoaderTest expects for its friends field.
    int enclosing = indexInTypeStack(type);
    if (enclosing >= 0) {
      // A type met again inside itself: MetadataTypeLoader counts the "/"-separated parts, "#" for
      // the enclosing type and one "/.." more for each level further out.
      writer.value("#" + "/..".repeat(typeStack.size() - 1 - enclosing));
      return;
    }
    // Only object types below the top level are offered to the resolver, so the top-level type is
    // written out even if the resolver knows it.
    Optional<String> reference = type instanceof ObjectType && !typeStack.isEmpty()
        ? referenceResolver.getIdentifier((ObjectType) type) : Optional.empty();
    if (reference.isPresent()) {
      // The reference stands for the whole type: no format, annotations or fields are written for
      // it, and it is not pushed on the stack.
      writer.beginObject().name("type").value("@ref:" + reference.get()).endObject();
      return;
    }

    writer.beginObject();
    MetadataFormat format = type.getMetadataFormat();
    // Nested types are passed the format of the type holding them, so a tree in one format writes
    // "format" only at its root.
    if (!format.equals(enclosingFormat)) {
      writer.name("format");
      writeFormat(format);
    }
    // Finds the model interface the type implements; a type matching no entry stops the write with
    // UnsupportedOperationException.
    writer.name("type").value(TYPE_NAMES.entrySet().stream()
        .filter(entry -> entry.getKey().isInstance(type)).map(Map.Entry::getValue).findFirst()
        .orElseThrow(() -> new UnsupportedOperationException("Unsupported MetadataType " + type.getClass().getName())));
    // Annotations come before any nested content; only a number type gets a derived format, and
    // numberFormat may return null, which adds none.
    writeAnnotations(type.getAnnotations(), type instanceof NumberType ? numberFormat(type) : null);

    // Pushed only while its own children are written, so the stack holds the chain of enclosing
    // types that indexInTypeStack searches; the pop below must match this push.
    typeStack.push(type);
    if (type instanceof ArrayType) {
      writer.name("item");
      writeType(((ArrayType) type).getType(), format);
    } else if (type instanceof UnionType) {
      writeTypes(((UnionType) type).getTypes(), format);
    } else if (type instanceof TupleType) {
      writeTypes(((TupleType) type).getTypes(), format);
    } else if (type instanceof IntersectionType) {
      writeTypes(((IntersectionType) type).getTypes(), format);
    } else if (type instanceof FunctionType) {
      writeFunction((FunctionType) type, format);
    } else if (type instanceof ObjectType) {
      writeObject((ObjectType) type, format);
    }
    typeStack.pop();
    writer.endObject();
  }

  /**
   * Compares by reference, not equals, so two equal but distinct types are both written in full.
   * It searches innermost first so the shortest "/.." path is produced, and returns -1 when the
   * type is not open.
   */
  private int indexInTypeStack(MetadataType type) {
    for (int i = typeStack.size() - 1; i >= 0; i--) {
      if (typeStack.get(i) == type) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The common formats are written as their bare id string. Any other format becomes an object
   * with its id, its label when it has one, and validMimeTypes, which is written even when empty.
   */
  private void writeFormat(MetadataFormat format) throws IOException {
    if (MetadataTypeConstants.COMMON_METADATA_FORMATS.contains(format)) {
      writer.value(format.getId());
      return;
    }
    writer.beginObject().name("id").value(format.getId());
    if (format.getLabel().isPresent()) {
      writer.name("label").value(format.getLabel().get());
    }
    writer.name("validMimeTypes").beginArray();
    for (String mimeType : format.getValidMimeTypes()) {
      writer.value(mimeType);
    }
    writer.endArray().endObject();
  }

  /**
   * Union, tuple and intersection members all go under "of" in list order, each passed the
   * enclosing format.
   */
  private void writeTypes(List<MetadataType> types, MetadataFormat format) throws IOException {
    writer.name("of").beginArray();
    for (MetadataType member : types) {
      writeType(member, format);
    }
    writer.endArray();
  }

  private void writeFunction(FunctionType type, MetadataFormat format) throws IOException {
    writer.name("parameters").beginArray();
    for (FunctionParameter parameter : type.getParameters()) {
      // The flag is inverted, so an optional parameter is written with "required": false. Unlike
      // object fields, the value is a JSON boolean, not a string.
      writer.beginObject().name("name").value(parameter.getName()).name("required").value(!parameter.isOptional());
      writer.name("type");
      writeType(parameter.getType(), format);
      writer.endObject();
    }
    writer.endArray();
    // A function without a return type gets no "returnType" key at all.
    if (type.getReturnType().isPresent()) {
      writer.name("returnType");
      writeType(type.getReturnType().get(), format);
    }
  }

  private void writeObject(ObjectType type, MetadataFormat format) throws IOException {
    // Written as the string "true" or "false", like required and repeated below.
    writer.name("ordered").value(String.valueOf(type.isOrdered()));
    // The open restriction is written as a nested type under "open"; when absent, no "open" key is
    // written.
    if (type.getOpenRestriction().isPresent()) {
      writer.name("open");
      writeType(type.getOpenRestriction().get(), format);
    }
    writer.name("fields").beginArray();
    for (ObjectFieldType field : type.getFields()) {
      ObjectKeyType key = field.getKey();
      // Each field becomes {"key": {...}, "annotations"?, "model": ...}. The key object holds the
      // name, required, repeated, the key's own annotations and any attributes.
      writer.beginObject().name("key").beginObject();
      // A name is written as "{namespace}local", or local alone, which ObjectTypeDeserializer parses
      // back; a pattern is written as its expression.
      writer.name("name").value(key.isName() ? key.getName().toString() : key.getPattern().pattern());
      writer.name("required").value(String.valueOf(field.isRequired()));
      writer.name("repeated").value(String.valueOf(field.isRepeated()));
      writeAnnotations(key.getAnnotations(), null);
      if (!key.getAttributes().isEmpty()) {
        writer.name("attributes").beginArray();
        for (AttributeFieldType attribute : key.getAttributes()) {
          writer.beginObject().name("key").beginObject();
          AttributeKeyType attributeKey = attribute.getKey();
          writer.name("name").value(attributeKey.isName() ? attributeKey.getName().toString()
                                        : attributeKey.getPattern().pattern());
          writer.name("required").value(String.valueOf(attribute.isRequired())).endObject();
          writer.name("model");
          writeType(attribute.getValue(), format);
          writer.endObject();
        }
        writer.endArray();
      }
      // Closes the key object, so the field's annotations that follow sit beside "key" and
      // "model", apart from the key's annotations written inside it.
      writer.endObject();
      writeAnnotations(field.getAnnotations(), null);
      writer.name("model");
      writeType(field.getValue(), format);
      writer.endObject();
    }
    writer.endArray();
  }

  /**
   * The format that NumberTypeDeserializer turns back into the type's integer flag and range, if
   * any.
   */
  private static String numberFormat(MetadataType type) {
    boolean integer = type.getAnnotation(IntAnnotation.class).isPresent();
    Optional<NumberRangeAnnotation> range = type.getAnnotation(NumberRangeAnnotation.class);
    // Only a range with both ends set can name a sized format; a half-open range falls through to
    // the plain integer case.
    if (range.isPresent() && range.get().getFrom().isPresent() && range.get().getTo().isPresent()) {
      // Both bounds are compared as doubles, so Long.MIN_VALUE and Long.MAX_VALUE bounds match
      // after both sides convert to the same double.
      double from = range.get().getFrom().get().doubleValue();
      double to = range.get().getTo().get().doubleValue();
      // Example: IntAnnotation with range Integer.MIN_VALUE to Integer.MAX_VALUE gives INT_32,
      // while the same flag with range 0 to 10 matches no case and gives INTEGER.
      if (integer && from == Integer.MIN_VALUE && to == Integer.MAX_VALUE) {
        return MetadataFormatType.INT_32.getValue();
      }
      if (integer && from == Long.MIN_VALUE && to == Long.MAX_VALUE) {
        return MetadataFormatType.INT_64.getValue();
      }
      if (!integer && from == -Float.MAX_VALUE && to == Float.MAX_VALUE) {
        return MetadataFormatType.FLOAT.getValue();
      }
      if (!integer && from == -Double.MAX_VALUE && to == Double.MAX_VALUE) {
        return MetadataFormatType.DOUBLE.getValue();
      }
    }
    // A non-integer number with no matching range gets null, so writeAnnotations writes no format
    // for it.
    return integer ? MetadataFormatType.INTEGER.getValue() : null;
  }

  /**
   * Writes the annotations that SerializerUtils reads back, under its keys and in the shape each
   * deserializer reads, and the given format, if any; the others are left out.
   */
  private void writeAnnotations(Collection<TypeAnnotation> annotations, String format) throws IOException {
    // Kept annotations all go into one JsonObject; two annotations under the same key leave only
    // the last, since adding replaces the earlier entry.
    JsonObject written = new JsonObject();
    for (TypeAnnotation annotation : annotations) {
      if (annotation instanceof DescriptionAnnotation) {
        written.add("description", valueObject(((DescriptionAnnotation) annotation).getValue()));
      } else if (annotation instanceof LabelAnnotation) {
        written.addProperty("label", ((LabelAnnotation) annotation).getValue());
      } else if (annotation instanceof DefaultValueAnnotation) {
        written.addProperty("default", ((DefaultValueAnnotation) annotation).getValue());
      } else if (annotation instanceof TypeAliasAnnotation) {
        written.add("typeAlias", valueObject(((TypeAliasAnnotation) annotation).getValue()));
      } else if (annotation instanceof SemanticTermsTypeAnnotation) {
        JsonArray terms = new JsonArray();
        // Copying the terms into a TreeSet writes them sorted and without duplicates, so the
        // output does not depend on the order the annotation holds them in.
        new TreeSet<>(((SemanticTermsTypeAnnotation) annotation).getSemanticTerms()).forEach(terms::add);
        JsonObject semanticTerms = new JsonObject();
        semanticTerms.add("semanticTerms", terms);
        written.add(SemanticTermsTypeAnnotation.class.getName(), semanticTerms);
      } else if (annotation instanceof EnumAnnotation) {
        writeEnum(((EnumAnnotation<?>) annotation).getValues(), written);
      }
    }
    if (format != null) {
      // The derived number format goes under FormatAnnotation's class name as {"value": ...}, the
      // same key the loader test builds as FORMAT_KEY.
      written.add(FormatAnnotation.class.getName(), valueObject(format));
    }
    // With nothing kept, no "annotations" key is written at all.
    if (written.size() > 0) {
      writer.name("annotations");
      GSON.toJson(written, writer);
    }
  }

  /**
   * Enums of strings or numbers only, under the JVM name of their array class, which
   * EnumAnnotationDeserializer reads.
   */
  private static void writeEnum(Object[] values, JsonObject annotations) {
    JsonArray array = new JsonArray();
    if (values instanceof String[]) {
      Arrays.stream((String[]) values).forEach(array::add);
    } else if (values instanceof Number[]) {
      Arrays.stream((Number[]) values).forEach(array::add);
    } else {
      // An enum of any other element type, such as booleans, is dropped without error and leaves
      // no "enum" key.
      return;
    }
    JsonObject enumObject = new JsonObject();
    enumObject.addProperty("type", values instanceof String[] ? String[].class.getName() : Number[].class.getName());
    enumObject.add("values", array);
    annotations.add("enum", enumObject);
  }

  /**
   * The {"value": ...} wrapper used for description, typeAlias and the number format.
   */
  private static JsonObject valueObject(String value) {
    JsonObject object = new JsonObject();
    object.addProperty("value", value);
    return object;
  }
}
