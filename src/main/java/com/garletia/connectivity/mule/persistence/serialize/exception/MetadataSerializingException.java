package com.garletia.connectivity.mule.persistence.serialize.exception;

/**
 * {@link RuntimeException} for errors occurring while serializing metadata.
 */
public final class MetadataSerializingException extends RuntimeException {

  private static final String ERROR = "Unexpected error occurred serializing ";

  /**
   * @param subject what was being serialized, named in the message
   */
  public MetadataSerializingException(String subject, Exception cause) {
    super(ERROR + subject, cause);
  }
}
