// Stand-in for Tencent Open (QQ Connect) UI error (type only).
package com.tencent.tauth;

public class UiError {
}
