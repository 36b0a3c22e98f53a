/*
 * Lists the format names a type can carry, each bound to its serialized string.
 */
package com.garletia.connectivity.mule.persistence.metadata;

import java.util.Arrays;

public enum MetadataFormatType {

  INTEGER("integer"),
  INT_32("int32"),
  INT_64("int64"),
  FLOAT("float"),
  DOUBLE("double"),
  DATE("date"),
  DATE_TIME("date-time"),
  UNKNOWN("unknown");

  private final String value;

  MetadataFormatType(String value) {
    this.value = value;

  }

  public String getValue() {
    return value;
  }

  /**
   * Matching is by exact, case-sensitive equals, so a null or unmatched value maps to UNKNOWN.
   */
  public static MetadataFormatType fromValue(String value) {
    return Arrays.stream(values()).filter(formatValue -> formatValue.getValue().equals(value)).findFirst().orElse(UNKNOWN);
  }
}
