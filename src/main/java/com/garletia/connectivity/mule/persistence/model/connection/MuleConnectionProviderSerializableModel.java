/*
 * Describes one way a connector connects: its name, display name and authentication type, and its
 * OAuth settings when it authenticates through OAuth.
 */
package com.garletia.connectivity.mule.persistence.model.connection;

import com.garletia.connectivity.mule.persistence.model.SerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.MuleOAuthSerializableModel;

public class MuleConnectionProviderSerializableModel extends SerializableModel {

  /**
   * All values are fixed at construction; the class has no setters.
   */
  private final String name;
  private final String displayName;
  private final String authenticationType;
  /**
   * Null for a provider that does not use OAuth.
   */
  private final MuleOAuthSerializableModel oauth;

  /**
   * Protected, so outside a subclass an instance is made only through builder().
   */
  protected MuleConnectionProviderSerializableModel(String name, String displayName, String authenticationType,
                                                    MuleOAuthSerializableModel oauth, String modelReference) {
    super(modelReference);
    this.name = name;
    this.displayName = displayName;
    this.authenticationType = authenticationType;
    this.oauth = oauth;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Self-typed like the other model builders, so modelReference(...) and the setters here can be
   * chained in any order.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private String displayName;
    private String authenticationType;
    private MuleOAuthSerializableModel oauth;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {}

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public Builder authenticationType(String authenticationType) {
      this.authenticationType = authenticationType;
      return this;
    }

    public Builder oauth(MuleOAuthSerializableModel oauth) {
      this.oauth = oauth;
      return this;
    }

    @Override
    public MuleConnectionProviderSerializableModel build() {
      // Nothing is checked here. Whether oauth is set is not compared with authenticationType, and
      // any setter not called leaves its value null.
      return new MuleConnectionProviderSerializableModel(name, displayName, authenticationType, oauth, modelReference);
    }

  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getAuthenticationType() {
    return authenticationType;
  }

  /**
   * May return null; callers must check before reading OAuth settings.
   */
  public MuleOAuthSerializableModel getOAuth() {
    return oauth;
  }

  @Override
  public String toString() {
    // The oauth value is embedded through its own toString, and the string concatenation prints
    // "null" for a provider without OAuth.
    return "MuleConnectionProviderSerializableModel{" +
        "name='" + getName() + "'" +
        ", displayName='" + getDisplayName() + "'" +
        ", authenticationType='" + getAuthenticationType() + "'" +
        ", oauth=" + getOAuth() +
        ", modelReference='" + modelReference + "}";
  }

}
