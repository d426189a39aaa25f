// Stand-in for Tencent Open SDK NetworkUnavailableException.
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
