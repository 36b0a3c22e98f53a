/*
 * Builds a complete connector model through the nested builders, then reads each part back through
 * its getters. The connector holds a connection provider with OAuth, a test connection, an
 * operation with an error model, a source and two value providers. Value providers are looked up
 * by name. A match must return the very instance that was added. A name with no match must throw
 * IllegalStateException whose message ends with that name.
 */
package com.garletia.connectivity.mule.persistence.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garletia.connectivity.mule.persistence.model.connection.MuleConnectionProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.MuleTestConnectionSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.MuleOAuthSerializableModel;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.mule.metadata.api.builder.BaseTypeBuilder;
import org.mule.metadata.api.model.MetadataFormat;
import org.mule.runtime.api.meta.Category;

class MuleConnectorSerializableModelTest {

  @Test
  void connectorModelHoldsItsPartsAndFindsValueProvidersByName() {
    // Kept in a variable so the lookup below can be checked with assertSame, which proves the
    // stored object comes back rather than an equal copy.
    MuleValueProviderSerializableModel second = MuleValueProviderSerializableModel.builder().name("regions").build();
    MuleConnectorSerializableModel connector = MuleConnectorSerializableModel.builder()
        .name("crm")
        .category(Category.COMMUNITY)
        .modelReference("crm-1")
        .addConnectionProvider(MuleConnectionProviderSerializableModel.builder()
            .name("oauth")
            .authenticationType("OAUTH2")
            .oauth(MuleOAuthSerializableModel.builder().authorizationUrl("https://crm.test/authorize")
                .tokenUrl("https://crm.test/token").scopes("read write").build())
            .build())
        .testConnection(MuleTestConnectionSerializableModel.builder().name("ping").build())
        .operations(List.of(MuleOperationSerializableModel.builder().name("getUser")
            .outputType(BaseTypeBuilder.create(MetadataFormat.JSON).stringType().build())
            .errorModelList(List.of(MuleErrorSerializableModel.builder().kind("CONNECTIVITY").build()))
            .build()))
        .sources(List.of(MuleSourceSerializableModel.builder().name("onNewUser").build()))
        .valueProviders(List.of(MuleValueProviderSerializableModel.builder().name("countries").build(), second))
        .build();

    assertEquals("crm-1", connector.getModelReference());
    // The token URL is reached through getConnections().get(0).getOAuth(). So
    // addConnectionProvider must place the provider at index 0 of the connections list and keep
    // the OAuth model it was built with.
    assertEquals("https://crm.test/token", connector.getConnections().get(0).getOAuth().getTokenUrl());
    // Only a name was set on the test connection, yet its kind is expected to be this exact
    // class-name string. Renaming the model class or changing how the kind is derived breaks this
    // check.
    assertEquals("MuleTestConnectionSerializableModel", connector.getTestConnection().getExecutableComponentKind());
    assertEquals("CONNECTIVITY", connector.getOperations().get(0).getErrorModelList().get(0).getKind());
    assertEquals("onNewUser", connector.getSources().get(0).getName());
    // "regions" is the second of the two providers, so this passes only if the lookup searches
    // past the first entry instead of returning index 0.
    assertSame(second, connector.getValueProvider("regions"));
    // "cities" matches neither "countries" nor "regions". The exact message text is fixed here, so
    // rewording the lookup's exception breaks the test.
    assertEquals("Value provider not found: cities",
                 assertThrows(IllegalStateException.class, () -> connector.getValueProvider("cities")).getMessage());
  }
}
