/*
 * Checks how SerializedTypeReferenceExpression.create picks a subtype from the text: "#ctx" must
 * give a context variable named "ctx", "/a/b" an absolute field selector with path ["a", "b"], and
 * blank text an IllegalArgumentException. It also checks that selectors built separately from
 * equal text work as map keys.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SerializedTypeReferenceExpressionTest {

  @Test
  void createsContextVariablesAndFieldSelectors() {
    SerializedContextReferenceVariable context =
        (SerializedContextReferenceVariable) SerializedTypeReferenceExpression.create("#ctx");
    SerializedObjectFieldSelector selector = (SerializedObjectFieldSelector) SerializedTypeReferenceExpression.create("/a/b");

    assertEquals("ctx", context.getName());
    assertFalse(selector.isRelative());
    assertArrayEquals(new String[] {"a", "b"}, selector.getPath());
    // The argument is expected to print as the selector text, then " := ", then the context text.
    // So each part's toString must give back the expression it was created from.
    assertEquals("/a/b := #ctx", new SerializedProviderArgument(selector, context).toString());
    assertThrows(IllegalArgumentException.class, () -> SerializedTypeReferenceExpression.create("  "));
  }

  @Test
  void findsProvidersByASelectorCreatedFromTheSameExpression() {
    // The key and the later lookup come from separate create calls. The lookup succeeds only if
    // selectors from equal text are equal and share a hash code.
    Map<SerializedObjectFieldSelector, String> providers = Map.of(SerializedObjectFieldSelector.create("/a/b"), "found");

    assertEquals("found", providers.get(SerializedObjectFieldSelector.create("/a/b")));
    // Text without the leading slash must give a selector that is not equal to the "/a/b" one, so
    // the map returns null.
    assertEquals(null, providers.get(SerializedObjectFieldSelector.create("a/b")));
  }
}
