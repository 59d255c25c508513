package core;

import userinfo.UserInfo;

public final class SdkCore {
    /** Null when no user is known. */
    public final UserInfo userInfo;

    public SdkCore(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
