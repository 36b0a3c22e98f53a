/**
 * Declares the persistence module, which depends on the Mule metadata, runtime and extension APIs
 * as well as java.xml and Gson.
 */
module com.garletia.connectivity.mule.persistence {

    requires org.mule.runtime.metadata.model.api;
    requires org.mule.runtime.api;
    requires org.mule.runtime.extensions.api;
    // QName, which object field keys are parsed into.
    requires java.xml;

    // Gson writes the JSON in the serialize package.
    requires com.google.gson;

    exports com.garletia.connectivity.mule.persistence.model;
    exports com.garletia.connectivity.mule.persistence.model.connection;
    exports com.garletia.connectivity.mule.persistence.model.connection.oauth;
    exports com.garletia.connectivity.mule.persistence.model.provider;

    exports com.garletia.connectivity.mule.persistence.serialize;

    // Of the deserialize packages, only the loader package, its exception package and its utils
    // package are exported, so the annotations package shown here stays inside the module.
    exports com.garletia.connectivity.mule.persistence.deserialize;
    exports com.garletia.connectivity.mule.persistence.deserialize.exception;
    exports com.garletia.connectivity.mule.persistence.deserialize.utils;

    exports com.garletia.connectivity.mule.persistence.utils;
}
