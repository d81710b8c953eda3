/* Stand-in for the vendor's intercom SDK: a group of the platform's device list. */
package com.melsatra.jnisdk;

public class InfoGroup {
}
