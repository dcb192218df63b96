/*
 * Checks with JUnit how NetworkHelper matches a remote address against allowed masks. A list of
 * entries passes when any one entry matches, and a single mask string may hold several masks split
 * on semicolons or commas. Each test calls the static methods directly with literal addresses and
 * shares no state, so the tests can run in any order.
 */
package com.galtefen.commons.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NetworkHelperTest {

  @Test
  public void checkIpAddressesAllowsWhenAnyEntryMatches() {
    assertTrue(NetworkHelper.checkIpAddresses(Arrays.asList("host.a", "10.0.0.0/8"), "10.1.2.3"));
    assertFalse(NetworkHelper.checkIpAddresses(Arrays.asList("host.a", "10.0.0.0/8"), "11.1.2.3"));
  }

  @Test
  public void checkIpAddressesWithoutEntriesIsNoRestrictionButBlanksAllowNothing() {
    assertTrue(NetworkHelper.checkIpAddresses(null, "10.1.2.3"));
    assertTrue(NetworkHelper.checkIpAddresses(Collections.<String>emptyList(), "10.1.2.3"));
    // A list of blank entries still counts as a list, so nothing matches, unlike the null or empty
    // list above.
    assertFalse(NetworkHelper.checkIpAddresses(Arrays.asList("", " "), "10.1.2.3"));
  }

  @Test
  public void checkIpAddressSplitsMasksOnSemicolonAndComma() {
    assertTrue(NetworkHelper.checkIpAddress("host.a;10.1.2.3", "10.1.2.3"));
    assertTrue(NetworkHelper.checkIpAddress("host.a,10.1.2.3", "10.1.2.3"));
    assertFalse(NetworkHelper.checkIpAddress("host.a;10.1.2.4", "10.1.2.3"));
    // An empty mask string is expected to allow any address.
    assertTrue(NetworkHelper.checkIpAddress("", "10.1.2.3"));
  }

  @Test
  public void checkIpAddressKnowsEachKindOfMask() {
    assertTrue(NetworkHelper.checkIpAddress("*", "10.1.2.3"));
    // Host names are compared after trimming and ignoring case.
    assertTrue(NetworkHelper.checkIpAddress(" Host.A ", "host.a"));
    assertTrue(NetworkHelper.checkIpAddress("192.168.*.*", "192.168.7.9"));
    assertFalse(NetworkHelper.checkIpAddress("192.168.*.*", "192.169.7.9"));
    assertTrue(NetworkHelper.checkIpAddress("10.0.0.0/8", "10.200.0.1"));
    assertFalse(NetworkHelper.checkIpAddress("10.0.0.0/8", "11.0.0.1"));
    assertTrue(NetworkHelper.checkIpAddress("10.1.2.3/32", "10.1.2.3"));
  }

  @Test
  public void checkIpAddressMatchesNothingWithAnUnknownMask() {
    assertFalse(NetworkHelper.checkIpAddress("not a mask", "10.1.2.3"));
    assertFalse(NetworkHelper.checkIpAddress("10.1.2.", "10.1.2.3"));
    // A CIDR mask never matches a host name.
    assertFalse(NetworkHelper.checkIpAddress("10.0.0.0/8", "host.a"));
  }

}
