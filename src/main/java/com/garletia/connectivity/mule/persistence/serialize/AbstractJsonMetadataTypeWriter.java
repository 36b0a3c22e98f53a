/*
 * Serializes a MetadataType to JSON through Gson's JsonWriter and leaves the traversal to a
 * subclass's write(MetadataType). toString builds an in-memory writer and routes through
 * write(MetadataType, JsonWriter), which stores the writer in a field the subclass reads; the
 * writer and type stack are held per instance, not per call.
 */
package com.garletia.connectivity.mule.persistence.serialize;

import com.google.gson.stream.JsonWriter;
import com.garletia.connectivity.mule.persistence.serialize.exception.MetadataSerializingException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Stack;

import org.mule.metadata.api.TypeWriter;
import org.mule.metadata.api.model.MetadataType;

/**
 * A JSON {@link MetadataType} writer, based on Gson.
 *
 * @see JsonWriter
 * @see MetadataType
 */
public abstract class AbstractJsonMetadataTypeWriter implements TypeWriter, MetadataTypeWriter {

  private static final String INDENT_TAB = "  ";

  protected JsonWriter writer;
  protected Stack<MetadataType> typeStack = new Stack<>();
  protected boolean prettyPrint;

  public String toString(MetadataType structure) {
    try {
      StringWriter out = new StringWriter();
      writer = new JsonWriter(out);

      // Without prettyPrint the output is compact; with it, each nesting level is indented by two
      // spaces.
      if (prettyPrint) {
        writer.setIndent(INDENT_TAB);
      }

      write(structure, writer);
      return out.toString();
    } catch (IOException e) {
      throw new MetadataSerializingException("the given MetadataType", e);
    }
  }

  @Override
  public void write(MetadataType metadataType, JsonWriter writer) throws IOException {
    this.writer = writer;
    write(metadataType);
    // A fresh stack is set only after the subclass returns normally, so the next call starts
    // empty.
    typeStack = new Stack<>();
  }

  protected abstract void write(MetadataType metadataType) throws IOException;

}
