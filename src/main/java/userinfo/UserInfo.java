package userinfo;

import kotlin.Lazy;

import java.util.Map;

public final class UserInfo {
    /** The user's properties by name, such as "$os_name" and "$os_version". */
    public final Lazy<Map<String, ?>> additionalProperties;

    public UserInfo(Lazy<Map<String, ?>> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }
}
