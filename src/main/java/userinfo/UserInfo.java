package userinfo;

import lazyvalue.LazyValue;

import java.util.Map;

public final class UserInfo {
    /** The user's properties by name, such as "$os_name" and "$os_version". */
    public final LazyValue<Map<String, ?>> additionalProperties;

    public UserInfo(LazyValue<Map<String, ?>> additionalProperties) {
        this.additionalProperties = additionalProperties;
    }
}
