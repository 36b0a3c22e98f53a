/*
 * Bundles the optional value provider and metadata provider references so they travel and print
 * together; neither is checked, and either may be absent.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * The whole set of serialized ValueProviders/Metadata Providers.
 */
public class SerializedProviderReferences {

    private final SerializedProviderReference valueProviderReference;
    private final SerializedProviderReference metadataProviderReference;

    /**
     * @param valueProviderReference the Value Provider. Can be null
     * @param metadataProviderReference the Metadata Provider. Can be null
     */
    public SerializedProviderReferences(SerializedProviderReference valueProviderReference,
                                        SerializedProviderReference metadataProviderReference) {
        this.valueProviderReference = valueProviderReference;
        this.metadataProviderReference = metadataProviderReference;
    }

    /**
     * Returns null when no value provider was given, so callers must check before use.
     */
    public SerializedProviderReference getValueProviderReference() {
        return valueProviderReference;
    }

    public SerializedProviderReference getMetadataProviderReference() {
        return metadataProviderReference;
    }

    @Override
    public String toString() {
        // String concatenation prints an absent reference as null, so a bundle with only a
        // metadata provider shows valueProviderReference=null.
        return "SerializedProviderReferences{" +
                "valueProviderReference=" + valueProviderReference +
                ", metadataProviderReference=" + metadataProviderReference +
                '}';
    }
}
