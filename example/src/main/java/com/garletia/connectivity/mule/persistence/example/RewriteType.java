package com.garletia.connectivity.mule.persistence.example;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.exception.MetadataDeserializingException;
import com.garletia.connectivity.mule.persistence.serialize.JsonMetadataTypeWriter;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.model.MetadataType;

/**
 * Loads the type described by the JSON file given as argument and prints it as the writer writes
 * it, pretty-printed.
 */
public class RewriteType {

  public static void main(String[] args) throws IOException {
    Map<?, ?> typeObject;
    try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
      typeObject = new Gson().fromJson(reader, Map.class);
    }
    // No reference is resolved here, so a type that refers to one by "@ref:" is not loaded.
    MetadataTypeLoader loader = new MetadataTypeLoader(reference -> Optional.empty());
    MetadataType type;
    try {
      type = loader.load(typeObject)
          .orElseThrow(() -> new IllegalArgumentException(args[0] + " refers to a type that nothing resolves"));
    } catch (MetadataDeserializingException e) {
      System.err.println(e.getMessage() + (e.getCause() != null ? e.getCause().getMessage() : ""));
      System.exit(1);
      return;
    }
    System.out.println(new JsonMetadataTypeWriter(objectType -> Optional.empty(), true).toString(type));
  }
}
