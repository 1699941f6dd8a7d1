/* Stand-in for RongCloud IMKit's UserDataProvider (not served by any registry): the app's sources
 * of user and group info, asked when the kit's cache has none. */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }
}
