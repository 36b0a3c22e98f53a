/*
 * Carries the format name of a type, such as "int32" or "date-time"; see MetadataFormatType.
 */
package com.garletia.connectivity.mule.persistence.metadata;

import org.mule.metadata.api.annotation.TypeAnnotation;

public class FormatAnnotation implements TypeAnnotation {

  public static final String NAME = "format";

  private final String value;

  public FormatAnnotation(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String getName() {
    return NAME;
  }
}
