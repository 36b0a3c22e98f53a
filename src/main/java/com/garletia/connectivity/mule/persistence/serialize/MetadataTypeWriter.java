package com.garletia.connectivity.mule.persistence.serialize;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.mule.metadata.api.model.MetadataType;

/**
 * Lets the Gson adapter write a metadata type into an existing JsonWriter instead of producing a
 * separate string.
 */
public interface MetadataTypeWriter {

  /**
   * Write the {@link MetadataType} structure using an {@link JsonWriter}.
   *
   * @param metadataType The {@link MetadataType} object.
   * @param writer       The {@link JsonWriter} used to create the structure.
   */
  void write(MetadataType metadataType, JsonWriter writer) throws IOException;
}
