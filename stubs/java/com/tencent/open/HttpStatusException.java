// Stand-in for Tencent Open SDK HttpStatusException.
package com.tencent.open;

public class HttpStatusException extends Exception {
}
