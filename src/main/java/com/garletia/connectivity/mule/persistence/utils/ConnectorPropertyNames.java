/*
 * Collects string constants that name the properties of a connector description, grouped as
 * descriptive fields, nested collections and types, authentication and catalog details, and
 * provider references with their selectors.
 */
package com.garletia.connectivity.mule.persistence.utils;

public class ConnectorPropertyNames {

    /**
     * The private constructor keeps this class a holder of constants that cannot be instantiated
     * from outside.
     */
    private ConnectorPropertyNames() {}

    /**
     * The string values, not the constant names, are the keys, so renaming a constant changes no
     * output, but editing a value changes the key everywhere it is used.
     */
    public static final String NAME_PROPERTY = "name";
    public static final String DISPLAY_NAME_PROPERTY = "displayName";
    public static final String DESCRIPTION_PROPERTY = "description";
    public static final String VENDOR_PROPERTY = "vendor";
    public static final String VERSION_PROPERTY = "version";
    public static final String CATEGORY_PROPERTY = "category";
    public static final String MODEL_REFERENCE_PROPERTY = "modelReference";

    /**
     * Keys for the lists of connections, operations, triggers, sources and value providers, plus
     * the input, output and error entries.
     */
    public static final String CONNECTIONS_PROPERTY = "connections";
    public static final String TEST_CONNECTION_PROPERTY = "testConnection";
    public static final String OPERATIONS_PROPERTY = "operations";
    public static final String TRIGGERS_PROPERTY = "triggers";
    public static final String SOURCES_PROPERTY = "sources";
    public static final String VALUE_PROVIDERS_PROPERTY = "valueProviders";
    public static final String INPUT_TYPE_PROPERTY = "inputType";
    public static final String OUTPUT_TYPE_PROPERTY = "outputType";
    public static final String ERROR_OUTPUT_TYPE_PROPERTY = "errorOutputType";
    public static final String ERROR_MODEL_LIST_PROPERTY = "errorModelList";
    public static final String INPUT_RESOLVED_PROVIDERS_PROPERTY = "inputResolvedProviders";
    public static final String OUTPUT_RESOLVED_PROVIDERS_PROPERTY = "outputResolvedProviders";

    /**
     * Keys for authentication, catalog, type and paging details; the URL and scope constants hold
     * keys like the rest even though their names lack the PROPERTY suffix.
     */
    public static final String AUTHENTICATION_TYPE_PROPERTY = "authenticationType";
    public static final String CATALOG_PROPERTY = "catalog";
    public static final String TYPE_PROPERTY = "type";
    public static final String SUB_TYPE_PROPERTY = "subType";
    public static final String IN_PROPERTY = "in";
    public static final String HAS_EXTENSIONS = "hasExtensions";
    public static final String IS_PAGINATED_PROPERTY = "isPaginated";
    public static final String REFRESH_URL = "refreshUrl";
    public static final String SCOPES = "scopes";
    public static final String AUTHORIZATION_URL = "authorizationUrl";
    public static final String TOKEN_URL = "tokenUrl";
    public static final String KIND_PROPERTY = "kind";
    public static final String CATEGORIES_PROPERTY = "categories";
    public static final String ERROR_TYPE_PROPERTY = "errorType";
    public static final String PROVIDED_VALUE_TYPE_PROPERTY = "providedValueType";
    public static final String DISPLAY_PROPERTIES_TYPE_PROPERTY = "displayPropertiesType";

    /**
     * These match the model classes: valueProviderReference and metadataProviderReference match
     * the bundle's getters, arguments matches a reference's argument list, and parameterSelector
     * and inputSelector match an argument's two selectors.
     */
    public static final String VALUE_PROVIDER_REFERENCE_PROPERTY = "valueProviderReference";
    public static final String METADATA_PROVIDER_REFERENCE_PROPERTY = "metadataProviderReference";
    public static final String PROVIDER_REFERENCE_ARGUMENT_PROPERTY = "arguments";
    public static final String PROVIDER_REFERENCE_PARAMETER_SELECTOR_PROPERTY = "parameterSelector";
    public static final String PROVIDER_REFERENCE_INPUT_SELECTOR_PROPERTY = "inputSelector";

    /**
     * These match the two fields of SerializedObjectFieldSelector, its relative flag and its array
     * of path segments.
     */
    public static final String PROVIDER_REFERENCE_RELATIVE_PROPERTY = "relative";
    public static final String PROVIDER_REFERENCE_PATH_PROPERTY = "path";

}
