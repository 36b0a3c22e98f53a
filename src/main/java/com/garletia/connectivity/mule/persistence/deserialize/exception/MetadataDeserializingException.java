/*
 * Unchecked exception for failures while rebuilding metadata; one constructor wraps a cause under
 * a fixed message, the other takes the caller's message.
 */
package com.garletia.connectivity.mule.persistence.deserialize.exception;

/**
 * {@link RuntimeException} for errors occurring while deserializing metadata.
 */
public final class MetadataDeserializingException extends RuntimeException {

  private static final String ERROR = "Unexpected error occurred deserializing ";

  public MetadataDeserializingException(Exception cause) {
    super(ERROR, cause);
  }

  public MetadataDeserializingException(String message) {
    super(message);
  }
}
