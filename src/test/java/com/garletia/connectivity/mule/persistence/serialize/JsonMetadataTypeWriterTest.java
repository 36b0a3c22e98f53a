/*
 * Round-trips metadata types between MetadataTypeLoader and JsonMetadataTypeWriter. PERSON is
 * loaded into an ObjectType, written, loaded again and written a second time. Both writes must
 * match, and each field must survive the trip. The loader's reference resolver records every
 * reference it is asked for and always answers with the shared Address builder, so the test can
 * count resolutions. A second test checks that the Gson adapter wrapping the same writer emits the
 * same JSON tree when the type sits inside a larger map.
 */
package com.garletia.connectivity.mule.persistence.serialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.mule.metadata.api.annotation.TypeIdAnnotation;
import org.mule.metadata.api.builder.ObjectTypeBuilder;
import org.mule.metadata.api.model.ArrayType;
import org.mule.metadata.api.model.FunctionType;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.api.model.ObjectType;

class JsonMetadataTypeWriterTest {

  /**
   * Single quotes are accepted because Gson parses string input leniently. The fixture covers a
   * namespaced field name with an attribute, an enum annotation, a format annotation, a reference
   * to Address and a function with one parameter marked 'required': false. It also has an array
   * item of '#/..', which the assertSame below expects to load as the person object itself.
   */
  private static final String PERSON = "{'format': 'java', 'type': 'Object',"
      + " 'annotations': {'description': {'value': 'A person'}}, 'open': {'type': 'String'}, 'fields': ["
      + "{'key': {'name': '{urn:people}name', 'required': 'true',"
      + "  'attributes': [{'key': {'name': 'lang', 'required': 'false'}, 'model': {'type': 'String'}}]},"
      + " 'model': {'type': 'String', 'annotations': {'enum': {'type': '[Ljava.lang.String;', 'values': ['Ann', 'Bo']}}}},"
      + "{'key': {'name': 'age'}, 'model': {'type': 'Number',"
      + "  'annotations': {'com.garletia.connectivity.mule.persistence.metadata.FormatAnnotation': {'value': 'int32'}}}},"
      + "{'key': {'name': 'children', 'repeated': 'true'}, 'model': {'type': 'Array', 'item': '#/..'}},"
      + "{'key': {'name': 'home'}, 'model': {'type': '@ref:Address'}},"
      + "{'key': {'name': 'greet'}, 'model': {'format': 'json', 'type': 'Function',"
      + "  'parameters': [{'name': 'who', 'required': false, 'type': {'type': 'String'}}], 'returnType': {'type': 'String'}}}]}";

  private final ObjectTypeBuilder address = new ObjectTypeBuilder(MetadataFormat.JAVA).id("Address");
  private final List<String> references = new ArrayList<>();
  private final MetadataTypeLoader loader = new MetadataTypeLoader(reference -> {
    references.add(reference);
    return Optional.of(address);
  });
  private final JsonMetadataTypeWriter writer = new JsonMetadataTypeWriter(
      objectType -> objectType.getAnnotation(TypeIdAnnotation.class).map(TypeIdAnnotation::getValue), true);

  private MetadataType load(String json) {
    return loader.load(new Gson().fromJson(json, Map.class)).orElseThrow();
  }

  @Test
  void writesTheJsonThatTheLoaderReadsBack() {
    // The street field is added before the first load, so whatever the loader builds from this
    // shared builder carries it.
    address.addField().key("street").value().stringType();
    ObjectType original = (ObjectType) load(PERSON);
    String written = writer.toString(original);
    ObjectType person = (ObjectType) load(written);

    // The second write is compared with the first, not with PERSON, because the writer's text need
    // not match the hand-written single-quoted input.
    assertEquals(written, writer.toString(person));
    // Exactly two resolutions are expected, one for each load of the home field across the two
    // loads in this test.
    assertEquals(List.of("@ref:Address", "@ref:Address"), references);
    assertTrue(written.contains("\"type\": \"@ref:Address\""));
    assertSame(person, ((ArrayType) person.getFieldByName("children").orElseThrow().getValue()).getType());
    // 'required': false on the parameter in PERSON must load as an optional parameter, and that
    // must survive the write and the reload.
    assertTrue(((FunctionType) person.getFieldByName("greet").orElseThrow().getValue()).getParameters().get(0).isOptional());
    // These fields are compared with the first load rather than with literals, so any annotation
    // or attribute lost on the round trip makes the objects differ.
    assertEquals(original.getFieldByName("name"), person.getFieldByName("name"));
    assertEquals(original.getFieldByName("age"), person.getFieldByName("age"));
    assertEquals(original.getOpenRestriction(), person.getOpenRestriction());
  }

  @Test
  void gsonAdapterWritesTheSameJsonInsideALargerDocument() {
    MetadataType person = load(PERSON);
    Gson gson = new GsonBuilder()
        .registerTypeHierarchyAdapter(MetadataType.class, new BaseMetadataTypeGsonTypeAdapter(writer) {})
        .create();

    String document = gson.toJson(Map.of("name", "getPerson", "outputType", person));

    // Parsed trees are compared, so differences in whitespace or indentation between the
    // standalone and embedded output do not fail the test.
    assertEquals(JsonParser.parseString(writer.toString(person)),
                 JsonParser.parseString(document).getAsJsonObject().get("outputType"));
  }
}
