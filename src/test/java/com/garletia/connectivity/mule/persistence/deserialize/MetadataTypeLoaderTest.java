/*
 * Checks that MetadataTypeLoader rebuilds types from maps that Gson parses out of JSON text.
 * Covered are objects with fields, self-references, unions, functions, date and number formats,
 * custom formats, enums and "@ref:" types. The errors for an unknown type name, a format without
 * an id and a boolean enum are checked too. The shared loader resolves only "@ref:Text", to a Java
 * string type; every other reference resolves to nothing.
 */
package com.garletia.connectivity.mule.persistence.deserialize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garletia.connectivity.mule.persistence.deserialize.exception.MetadataDeserializingException;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.mule.metadata.api.annotation.EnumAnnotation;
import org.mule.metadata.api.annotation.IntAnnotation;
import org.mule.metadata.api.annotation.NumberRangeAnnotation;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.model.ArrayType;
import org.mule.metadata.api.model.DateTimeType;
import org.mule.metadata.api.model.DateType;
import org.mule.metadata.api.model.FunctionType;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.api.model.NumberType;
import org.mule.metadata.api.model.ObjectFieldType;
import org.mule.metadata.api.model.ObjectType;
import org.mule.metadata.api.model.StringType;
import org.mule.metadata.api.model.UnionType;

class MetadataTypeLoaderTest {

  /**
   * The JSON key of a format annotation is FormatAnnotation's class name, the same key
   * JsonMetadataTypeWriter writes.
   */
  private static final String FORMAT_KEY = "com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation";

  private final MetadataTypeLoader loader = new MetadataTypeLoader(
      reference -> reference.equals("@ref:Text") ? Optional.of(BaseTypeBuilder.create(MetadataFormat.JAVA).stringType())
          : Optional.empty());

  /**
   * Gson accepts the single quotes in these strings and turns each JSON number into a Double.
   * orElseThrow fails on an unresolved reference, so the test that expects one calls loader.load
   * directly.
   */
  private MetadataType load(String json) {
    return loader.load(new Gson().fromJson(json, Map.class)).orElseThrow();
  }

  /**
   * Example: typed("Number", "{}") gives {'format': 'java', 'type': 'Number', 'annotations': {}}.
   */
  private static String typed(String type, String annotations) {
    return "{'format': 'java', 'type': '" + type + "', 'annotations': " + annotations + "}";
  }

  @Test
  void loadsATypeFromParsedJson() {
    // The fields cover a required string with a description, an int32 number, and an array whose
    // item "#/.." points one level out past the array to the person itself. Also covered are a
    // two-member union and a function with one optional parameter. Field required is the string
    // 'true'; parameter required is a boolean.
    ObjectType person = (ObjectType) load("{'format': 'java', 'type': 'Object', 'fields': ["
        + "{'key': {'name': 'name', 'required': 'true'},"
        + " 'model': {'type': 'String', 'annotations': {'description': {'value': 'Full name'}}}},"
        + "{'key': {'name': 'age'}, 'model': {'type': 'Number', 'annotations': {'" + FORMAT_KEY + "': {'value': 'int32'}}}},"
        + "{'key': {'name': 'friends'}, 'model': {'type': 'Array', 'item': '#/..'}},"
        + "{'key': {'name': 'id'}, 'model': {'type': 'Union', 'of': [{'type': 'String'}, {'type': 'Number'}]}},"
        + "{'key': {'name': 'greet'}, 'model': {'type': 'Function',"
        + " 'parameters': [{'name': 'who', 'required': false, 'type': {'type': 'String'}}]}}]}");

    assertEquals(MetadataFormat.JAVA, person.getMetadataFormat());
    ObjectFieldType name = person.getFieldByName("name").orElseThrow();
    assertTrue(name.isRequired());
    assertInstanceOf(StringType.class, name.getValue());
    assertEquals(Optional.of("Full name"), name.getValue().getDescription());
    // The int32 format must add the integer flag and an Integer.MAX_VALUE upper bound.
    MetadataType age = person.getFieldByName("age").orElseThrow().getValue();
    assertTrue(age.getAnnotation(IntAnnotation.class).isPresent());
    assertEquals(Optional.of(Integer.MAX_VALUE), age.getAnnotation(NumberRangeAnnotation.class).orElseThrow().getTo());
    // assertSame proves the self-reference yields the very same object, so the loaded graph is
    // cyclic.
    assertSame(person, ((ArrayType) person.getFieldByName("friends").orElseThrow().getValue()).getType());
    // Union members must keep their JSON order.
    List<MetadataType> id = ((UnionType) person.getFieldByName("id").orElseThrow().getValue()).getTypes();
    assertInstanceOf(StringType.class, id.get(0));
    assertInstanceOf(NumberType.class, id.get(1));
    FunctionType greet = (FunctionType) person.getFieldByName("greet").orElseThrow().getValue();
    assertEquals("who", greet.getParameters().get(0).getName());
    // 'required': false loads as an optional parameter.
    assertTrue(greet.getParameters().get(0).isOptional());

    // The loader wraps the failure, so the message naming the unknown type is on the cause.
    MetadataDeserializingException unknown =
        assertThrows(MetadataDeserializingException.class, () -> load("{'format': 'java', 'type': 'Mystery'}"));
    assertEquals("Unsupported MetadataType 'Mystery' found.", unknown.getCause().getMessage());
  }

  @Test
  void stringWithDateFormatLoadsAsDateOrDateTime() {
    // A date format turns a String into a DateType and date-time into a DateTimeType, while int32,
    // which is not a date format, leaves a plain StringType.
    assertInstanceOf(DateType.class, load(typed("String", "{'" + FORMAT_KEY + "': {'value': 'date'}}")));
    assertInstanceOf(DateTimeType.class, load(typed("String", "{'" + FORMAT_KEY + "': {'value': 'date-time'}}")));
    assertInstanceOf(StringType.class, load(typed("String", "{'" + FORMAT_KEY + "': {'value': 'int32'}}")));
  }

  @Test
  void numberFormatsSetIntegerFlagAndRange() {
    // Columns: format name, expected integer flag, expected lower bound, expected upper bound;
    // null bounds mean none is set. The last row shows a non-number format on a Number adds
    // neither flag nor range.
    Object[][] cases = {
        {"int32", true, Integer.MIN_VALUE, Integer.MAX_VALUE},
        {"int64", true, Long.MIN_VALUE, Long.MAX_VALUE},
        {"integer", true, null, null},
        {"float", false, -Float.MAX_VALUE, Float.MAX_VALUE},
        {"double", false, -Double.MAX_VALUE, Double.MAX_VALUE},
        {"date", false, null, null}};
    // Each row's format name is the assertion message, so a failing row names itself.
    for (Object[] expected : cases) {
      MetadataType number = load(typed("Number", "{'" + FORMAT_KEY + "': {'value': '" + expected[0] + "'}}"));
      assertEquals(expected[1], number.getAnnotation(IntAnnotation.class).isPresent(), (String) expected[0]);
      Optional<NumberRangeAnnotation> range = number.getAnnotation(NumberRangeAnnotation.class);
      // A null expected bound becomes Optional.empty, which matches either no range at all or a
      // range missing that end.
      assertEquals(Optional.ofNullable(expected[2]), range.flatMap(NumberRangeAnnotation::getFrom), (String) expected[0]);
      assertEquals(Optional.ofNullable(expected[3]), range.flatMap(NumberRangeAnnotation::getTo), (String) expected[0]);
    }
  }

  @Test
  void formatMapNeedsAnId() {
    // A format given as an object instead of a common id string keeps its id and label.
    MetadataType custom = load("{'format': {'id': 'yaml', 'label': 'YAML', 'validMimeTypes': ['application/yaml']},"
        + " 'type': 'String'}");
    assertEquals("yaml", custom.getMetadataFormat().getId());
    assertEquals(Optional.of("YAML"), custom.getMetadataFormat().getLabel());

    // Without 'id' the format is rejected; the message is on the cause.
    MetadataDeserializingException missingId = assertThrows(MetadataDeserializingException.class,
        () -> load("{'format': {'label': 'YAML', 'validMimeTypes': []}, 'type': 'String'}"));
    assertEquals("MetadataFormat object is malformed. 'id' property is required", missingId.getCause().getMessage());
  }

  @Test
  void enumsOfStringsAndNumbers() {
    // The enum's 'type' is the JVM name of the array class: String[] here, Number[] below.
    EnumAnnotation<?> strings = load(typed("String", "{'enum': {'type': '[Ljava.lang.String;', 'values': ['a', 'b']}}"))
        .getAnnotation(EnumAnnotation.class).orElseThrow();
    assertArrayEquals(new String[] {"a", "b"}, strings.getValues());
    EnumAnnotation<?> numbers = load(typed("Number", "{'enum': {'type': '[Ljava.lang.Number;', 'values': [1, 2.5]}}"))
        .getAnnotation(EnumAnnotation.class).orElseThrow();
    // Gson parses 1 as the Double 1.0, so the loaded Number[] holds 1.0.
    assertArrayEquals(new Number[] {1.0, 2.5}, numbers.getValues());

    // A Boolean[] enum is refused; the cause is an UnsupportedOperationException.
    MetadataDeserializingException booleans = assertThrows(MetadataDeserializingException.class,
        () -> load(typed("Boolean", "{'enum': {'type': '[Ljava.lang.Boolean;', 'values': [true]}}")));
    assertInstanceOf(UnsupportedOperationException.class, booleans.getCause());
  }

  @Test
  void refTypesGoThroughTheReferenceHandler() {
    // Both a top-level reference and one nested in a field go through the handler.
    assertInstanceOf(StringType.class, load("{'type': '@ref:Text'}"));
    ObjectType holder = (ObjectType) load("{'format': 'java', 'type': 'Object', 'fields': ["
        + "{'key': {'name': 'text'}, 'model': {'type': '@ref:Text'}}]}");
    assertInstanceOf(StringType.class, holder.getFieldByName("text").orElseThrow().getValue());
    // A reference the handler does not resolve gives an empty Optional rather than an exception.
    assertFalse(loader.load(new Gson().fromJson("{'type': '@ref:Other'}", Map.class)).isPresent());
  }
}
