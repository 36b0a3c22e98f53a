package com.garletia.connectivity.mule.persistence.serialize;

import java.util.Optional;

import org.mule.metadata.api.model.ObjectType;

/**
 * Interface for the creation of references.
 */
public interface ReferenceResolver {

  /**
   * Return the reference identifier for the given object type, if any.
   */
  Optional<String> getIdentifier(ObjectType objectType);
}
