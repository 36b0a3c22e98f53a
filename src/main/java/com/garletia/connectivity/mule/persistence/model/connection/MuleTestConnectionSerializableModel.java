/*
 * Test connection form of the executable component model. It adds no state of its own, passing
 * every field to the shared base, and names its kind so toString output identifies it as a test
 * connection.
 */
package com.garletia.connectivity.mule.persistence.model.connection;

import com.garletia.connectivity.mule.persistence.model.MuleErrorSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleExecutableComponentSerializableModel;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.model.MetadataType;

public class MuleTestConnectionSerializableModel extends MuleExecutableComponentSerializableModel {

  protected MuleTestConnectionSerializableModel(String name, String displayName,
                                                MetadataType outputType,
                                                MetadataType errorOutputType,
                                                MetadataType inputType,
                                                boolean isPaginated,
                                                List<MuleErrorSerializableModel> errorModelList,
                                                Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders,
                                                Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders,
                                                String modelReference) {
    super(name, displayName, outputType, errorOutputType, inputType, isPaginated, errorModelList, inputResolvedProviders,
          outputResolvedProviders, modelReference);
  }

  @Override
  public String getExecutableComponentKind() {
    // This fixed string prefixes toString output, giving text like
    // MuleTestConnectionSerializableModel{name='...' and so on.
    return "MuleTestConnectionSerializableModel";
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Binds the base builder's self type to this class, so inherited setters return this Builder.
   * Its implicit public constructor means it can also be created directly, not only through
   * builder().
   */
  public static class Builder extends MuleExecutableComponentSerializableModel.Builder<Builder> {

    @Override
    public MuleTestConnectionSerializableModel build() {
      // Arguments follow the base constructor's order. Each call yields a new model that shares
      // the builder's current list and map objects, since neither is copied.
      return new MuleTestConnectionSerializableModel(name, displayName, outputType, errorOutputType, inputType, isPaginated,
                                                     errorModelList, inputResolvedProviders, outputResolvedProviders,
                                                     modelReference);
    }

  }

}
