package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * Representation of an expression that names a variable from a context, written "#name".
 */
public class SerializedContextReferenceVariable extends SerializedTypeReferenceExpression {

    /**
     * The variable's name, without the "#" prefix.
     */
    private final String name;

    public SerializedContextReferenceVariable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return PREFIX_TO_A_CONTEXT_VARIABLE + name;
    }
}
