// Stand-in for Tencent iLive SDK (not served): plain device stand-in, no media, see README.
package com.tencent.ilivesdk.core;

public class ILiveRoomConfig {
}
