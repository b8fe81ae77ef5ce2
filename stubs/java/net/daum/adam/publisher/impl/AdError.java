// Stand-in for the Daum Adam SDK's ad error codes (not served from Maven Central).
package net.daum.adam.publisher.impl;

public enum AdError {
    AD_DOWNLOAD_ERROR_NOAD
}
