/*
 * Handles an incoming mirror message by updating the local user's mirror flag and announcing it.
 * The update goes out as a user-status publication and, if HeaderManager knows the local user, as
 * a separate mirror-change publication.
 */
package cn.briretix.server.handler;

import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.data.User;
import cn.briretix.server.BaseService;

import com.briretix.plasoliveclassandroidsdk.newupime.HeaderManager;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;

import java.util.ArrayList;
import java.util.List;

public class MirrorHandler extends BaseHandler {
    public MirrorHandler(BaseService service) {
        super(service);
    }

    @Override
    public void handle(List<Object> msg) {
        super.handle(msg);
        User me = DataManager.getInstance().getMe();
        // Nothing happens unless the local user exists and the message has exactly two elements.
        // Element 1 must be an Integer; 1 means mirrored, and any other number means not mirrored.
        if (me != null && msg != null && msg.size() == 2) {
            boolean mirror = (Integer) msg.get(1) == 1;
            me.setMirror(mirror);
            // Subscribers receive the whole updated user object.
            SubjectManager.getInstance().publishUserStatus(me);

            // 发布镜像变化:[登录名, 是否镜像]
            User1609 me1609 = HeaderManager.getInstance().getMe();
            // The second publication is skipped when HeaderManager has no local user, even though
            // the user status above has already been published.
            if (me1609 != null) {
                List<Object> args = new ArrayList<>();
                args.add(me1609.getLoginName());
                args.add(mirror);
                SubjectManager.getInstance().publishMirrorChange(args);
            }
        }
    }
}
