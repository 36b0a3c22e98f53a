/*
 * Lets Gson serialize MetadataType values by handing each one, with Gson's own JsonWriter, to the
 * injected MetadataTypeWriter; it only writes.
 */
package com.garletia.connectivity.mule.persistence.serialize;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.mule.metadata.api.model.MetadataType;

/**
 * A Gson {@link TypeAdapter} for the {@link MetadataType} class.
 *
 */
public abstract class BaseMetadataTypeGsonTypeAdapter extends TypeAdapter<MetadataType> {

  private final MetadataTypeWriter jsonMetadataTypeWriter;

  public BaseMetadataTypeGsonTypeAdapter(MetadataTypeWriter writer) {
    jsonMetadataTypeWriter = writer;
  }

  @Override
  public void write(JsonWriter jsonWriter, MetadataType metadataType) throws IOException {
    jsonMetadataTypeWriter.write(metadataType, jsonWriter);
  }

  @Override
  public MetadataType read(JsonReader jsonReader) {
    // Any attempt by Gson to deserialize a MetadataType through this adapter ends here with an
    // unchecked exception.
    throw new RuntimeException("Unsupported method: read");
  }
}
