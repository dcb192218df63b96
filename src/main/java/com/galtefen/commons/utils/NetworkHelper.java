package com.galtefen.commons.utils;

import com.galtefen.vdp.utils.CollectionUtils;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.util.SubnetUtils;

/**
 * Helper class to manage networks
 */
public class NetworkHelper {

  public static final char CHAR_COMMA = ',';
  public static final char CHAR_SEMICOLON = ';';

  public static final String REGEX_SEPARATOR_SEMICOLON = String.valueOf(CHAR_SEMICOLON);
  public static final String REGEX_SEPARATOR_DOT = "\\.";

  public static final String CHAR_ASTERISK = "*";

  /**
   * Private constructor because only static methods in this class
   */
  private NetworkHelper() {
  }

  /**
   * Check if an IP address match at least one mask in the collection of CIDR or domains.
   *
   * @param ipMasks     This must be a collection of CIDRs or domains to match with the the ip to check address.
   * @param ipToCheck   This is the IP address to check.
   * @return true if the IP address match the CIDR or address entered in parameter.
   */
  public static boolean checkIpAddresses(Collection<String> ipMasks, String ipToCheck) {
    // A null or empty collection means no restriction, so every address is accepted.
    if (CollectionUtils.isEmpty(ipMasks)) {
      return true;
    }
    for (String ipMask : ipMasks) {
      // Blank entries are skipped, so a non-empty collection holding only blanks accepts nothing.
      if (StringUtils.isNotBlank(ipMask) && checkIpAddress(ipMask, ipToCheck)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if an IP address match one mask in the collection of CIDR or domains.
   *
   * @param ipMasks     This must be a list of CIDR or domains and can be domains, CIDR in this format 255.255.255.0/24
   *                    or 192.168.*.0. If the list contains multiple addresses they MUST BE SEPARATED BY A SEMICOLON (;)
   *                    OR A COMMA (,)
   * @param ipToCheck   This is the IP address to check.
   * @return true if the IP address match the CIDR or address entered in parameter.
   */
  public static boolean checkIpAddress(String ipMasks, String ipToCheck) {
    // An empty mask string means no restriction. Callers going through checkIpAddresses never
    // reach this, because blank entries are filtered out first.
    if (StringUtils.isEmpty(ipMasks)) {
      return true;
    }
    String[] ipMaskArray = ipMasks.replace(CHAR_COMMA, CHAR_SEMICOLON).split(REGEX_SEPARATOR_SEMICOLON);
    for (String ipMask : ipMaskArray) {
      if (checkUniqueIpAddress(ipMask, ipToCheck)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Check if an IP address match a CIDR, an allow all address (*), domains or asterisk syntax (168.0.7.*).
   *
   * @param ipMask  This is a CIDR or domains.
   * @param ipToCheck   This is the IP address to check.
   * @return true if the IP address match the CIDR or address entered in parameter.
   */
  private static boolean checkUniqueIpAddress(String ipMask, String ipToCheck) {
    if (StringUtils.isBlank(ipMask)) {
      return false;
    }

    // Lower-casing and trimming let " Host.A ; host.b" match "host.a", and strip spaces left
    // around separators.
    ipMask = ipMask.toLowerCase().trim();
    ipToCheck = ipToCheck.toLowerCase().trim();

    // Cheap checks come first. CIDR parsing runs last because it is the only test that builds an
    // object and may throw.
    if (checkAllowAll(ipMask)) {
      return true;
    }

    if (checkDomains(ipMask, ipToCheck)) {
      return true;
    }

    if (checkIPV4WithAsteriskSyntax(ipMask, ipToCheck)) {
      return true;
    }

    return checkCIDRMatches(ipMask, ipToCheck);
  }

  /**
   * This methods checks that the IP address to check is allowed from every address.
   *
   * @param ipMask IP address mask
   * @return True if the ip mask is a star char
   */
  private static boolean checkAllowAll(String ipMask) {
    return ipMask.equals(CHAR_ASTERISK);
  }

  /**
   * Checks the string ip adresses corresponds to the domain name
   *
   * @param ipMask  This is the domain filter to apply.
   * @param ipToCheck This must contain the domain to match the domain filter
   */
  private static boolean checkDomains(String ipMask, String ipToCheck) {
    // Plain equality after normalisation, so a literal IP address in the mask is also matched
    // here.
    return ipToCheck.equals(ipMask);
  }

  /**
   * This methods checks that the IP address is in a subnet using the Asterisk syntax (192.168.0.*).
   *
   * @param ipMask IP maasks to check
   * @param ipToCheck IP address to check
   * @return True if the IP address math the ip mask syntax
   */
  private static boolean checkIPV4WithAsteriskSyntax(String ipMask, String ipToCheck) {
    // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
    // "1.2.3." yields three parts and is rejected.
    String[] ipToCheckFragments = ipToCheck.split(REGEX_SEPARATOR_DOT);
    String[] maskFragments = ipMask.split(REGEX_SEPARATOR_DOT);
    if (ipToCheckFragments.length != 4 || maskFragments.length != 4) {
      return false;
    } else {
      for (int i = 0; i < 4; i++) {
        String ipToCheckFragment = ipToCheckFragments[i];
        String maskFragment = maskFragments[i];
        if (!ipToCheckFragment.equals(maskFragment) && !maskFragment.equals(CHAR_ASTERISK)) {
          return false;
        }
      }
      return true;
    }
  }

  /**
   * Checks that the IP MASK in CIDR format matches
   *
   * @param cidr  cidr to matching
   * @param ipToCheck to check against cidr
   * @return True if the cidr to check with the ipMask
   */
  private static boolean checkCIDRMatches(String cidr, String ipToCheck) {
    try {
      SubnetUtils subnetUtils = new SubnetUtils(cidr);
      subnetUtils.setInclusiveHostCount(true);
      SubnetUtils.SubnetInfo subnet = subnetUtils.getInfo();
      return subnet.isInRange(ipToCheck);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

}
