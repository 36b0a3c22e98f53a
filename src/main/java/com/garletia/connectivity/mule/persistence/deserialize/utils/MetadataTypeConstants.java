package com.garletia.connectivity.mule.persistence.deserialize.utils;

import java.util.List;

import org.mule.metadata.api.model.MetadataFormat;

/**
 * Constants shared by the metadata type loader and writer.
 */
public class MetadataTypeConstants {

  private MetadataTypeConstants() {}

  /**
   * The formats that a serialized type names by their id string alone.
   */
  public static final List<MetadataFormat> COMMON_METADATA_FORMATS =
      List.of(MetadataFormat.JAVA, MetadataFormat.JSON, MetadataFormat.XML, MetadataFormat.CSV);
}
