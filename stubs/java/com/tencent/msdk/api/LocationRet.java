// Stand-in for Tencent MSDK LocationRet (type only).
package com.tencent.msdk.api;

public class LocationRet extends CallbackRet {
}
