package com.garletia.connectivity.mule.persistence.deserialize;

import java.util.Optional;

import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.MetadataType;

/**
 * This interface resolves named type references into builders for the loader.
 */
public interface ObjectTypeReferenceHandler {

	/**
	 * It reads the reference name starting by "@ref:"
	 *
	 * @return reference implementation if there is a ref type indicator
	 */
	Optional<TypeBuilder<? extends MetadataType>> readReference(String reference);
}
