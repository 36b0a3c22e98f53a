package com.garletia.connectivity.mule.persistence.model.provider;

import static java.util.Objects.requireNonNull;

import java.util.List;

/**
 * Representation of the reference against some provider.
 */
public class SerializedProviderReference {

    /**
     * Required; the constructor rejects null.
     */
    private final String name;
    private final List<SerializedProviderArgument> arguments;

    /**
     * @param name      the name of the provider. Can NOT be null
     * @param arguments the provider's arguments. Can be null. Can be empty.
     */
    public SerializedProviderReference(String name, List<SerializedProviderArgument> arguments) {
        this.name = requireNonNull(name, "name cannot be null");
        // Null is stored as an empty list, so getArguments never returns null. The copy is
        // unmodifiable and does not follow later changes to the caller's list.
        this.arguments = arguments != null ? List.copyOf(arguments) : List.of();
    }

    /**
     * The name of the provider.
     */
    public String getName() {
        return name;
    }

    /**
     * The mapping of the arguments for the provider's invocation.
     */
    public List<SerializedProviderArgument> getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "SerializedProviderReference{" +
                "name='" + name + '\'' +
                ", arguments=" + arguments +
                '}';
    }
}
