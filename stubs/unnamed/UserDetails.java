package unnamed;

import java.util.List;

/** Stand-in for FlutterFire Auth's PigeonUserDetails: the user and its provider entries. */
public final class UserDetails {
    public final UserInfoData info;
    public final List providerData;

    public UserDetails(UserInfoData info, List providerData) {
        this.info = info;
        this.providerData = providerData;
    }
}
