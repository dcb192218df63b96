package com.galtefen.vdp.utils;

import java.util.Collection;

/**
 * Helper class to manage collections
 */
public class CollectionUtils {

  /**
   * Private constructor because only static methods in this class
   */
  private CollectionUtils() {
  }

  /**
   * Check if a collection is null or holds no element.
   *
   * @param collection  The collection to check.
   * @return true if the collection is null or empty.
   */
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }

}
