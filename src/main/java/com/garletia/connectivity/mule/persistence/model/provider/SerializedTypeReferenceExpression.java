package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * A serialized expression for getting some value.
 */
public abstract class SerializedTypeReferenceExpression {

    /**
     * Shared prefix; changing it changes how stored expressions are parsed.
     */
    public static final String PREFIX_TO_A_CONTEXT_VARIABLE = "#";

    /**
     * Creates a selector instance based on an expression.
     * <p>
     * The expression could be:
     * - NON-BLANK string
     * - The name of a variable from a context
     * - The path to the field in an object.
     *
     * @param value a non-empty String
     */
    public static SerializedTypeReferenceExpression create(String value) {
        // A leading "#" marks a context variable and is dropped from the name, so "#foo" becomes
        // variable "foo". Any other text is parsed as a field path. A null value fails here with a
        // NullPointerException before any blank check.
        if (value.startsWith(PREFIX_TO_A_CONTEXT_VARIABLE)) {
            return new SerializedContextReferenceVariable(value.substring(PREFIX_TO_A_CONTEXT_VARIABLE.length()));
        } else {
            return SerializedObjectFieldSelector.create(value);
        }
    }

}
