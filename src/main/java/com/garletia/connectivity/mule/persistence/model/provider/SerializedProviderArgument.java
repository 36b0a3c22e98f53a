/*
 * Holds one provider argument as a pair of selectors: the parameter field being filled and the
 * expression that supplies its value. Both are required at construction and never change.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

import static java.util.Objects.requireNonNull;

/**
 * Declaration of an argument for a ValueProvider or Metadata Provider.
 */
public class SerializedProviderArgument {

    private final SerializedObjectFieldSelector parameterSelector;
    /**
     * Unlike the parameter side, this can be any expression, so a value starting with # passed to
     * SerializedTypeReferenceExpression.create arrives here as a context variable rather than a
     * field path.
     */
    private final SerializedTypeReferenceExpression inputSelector;

    public SerializedProviderArgument(SerializedObjectFieldSelector parameterSelector,
                                      SerializedTypeReferenceExpression inputSelector) {
        this.parameterSelector = requireNonNull(parameterSelector, "parameterSelector cannot be null");
        this.inputSelector = requireNonNull(inputSelector, "inputSelector cannot be null");
    }

    public SerializedObjectFieldSelector getParameterSelector() {
        return parameterSelector;
    }

    public SerializedTypeReferenceExpression getInputSelector() {
        return inputSelector;
    }

    @Override
    public String toString() {
        // Relies on each selector's own toString; a parameter parsed from "/a/b" prints as "/a/b
        // := " followed by the input.
        return parameterSelector + " := " + inputSelector;
    }

}
