/*
 * Decodes incoming message lists, whose element 0 is an integer code, into User1609 records, a
 * HeaderLocInfo or plain counts, and passes each result to the HeaderManager singleton. handle()
 * switches on the code and reads every other value by fixed position with casts, so a shorter list
 * or a value of another boxed type throws. Code 2011 goes through handleHeadState, which builds
 * partial User1609 records holding only the login name, the update type and the one changed field.
 * Codes not listed fall to the default branch and are dropped.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.util.Log;

import cn.briretix.server.BaseService;
import cn.briretix.server.handler.BaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 来消息回调
 */

public class HeaderHandler extends BaseHandler {
    private String TAG = getClass().getSimpleName();

    public HeaderHandler(BaseService service) {
        super(service);
    }

    @Override
    public void handle(List<Object> list) {
        super.handle(list);
        // The cast unboxes an Integer, so a Long or Double in this slot throws ClassCastException.
        int i = (int) list.get(0);
        switch (i) {
            case 2010:  //添加人员
                // Element 1 holds one positional list per user; every record is built first and
                // the whole batch goes to onAddHeader in one call.
                List listHead = (List) list.get(1);
                List<User1609> users = new ArrayList<>();
                for (int j = 0; j < listHead.size(); j++) {
                    User1609 user1609 = new User1609();
                    List user = (List) listHead.get(j);
                    user1609.mLoginName = (String) user.get(0);
                    user1609.mName = (String) user.get(1);
                    user1609.mRole = (String) user.get(2);
                    user1609.mScore = (int) user.get(3);
                    user1609.mUid = (int) user.get(4);
                    // A null at index 5 becomes 0 instead of failing the unboxing cast.
                    if (user.get(5) != null)
                        user1609.mCamUid = (int) user.get(5);
                    else
                        user1609.mCamUid = 0;
                    user1609.setmStatus((int) user.get(6));

                    user1609.mGroupColor = (String) user.get(8);
                    user1609.mFixState = (int) user.get(9);
                    user1609.mIsMarked = (boolean) user.get(10);
                    user1609.mIsOwner = (boolean) user.get(11);
                    user1609.mAvatar = (String) user.get(12);
                    users.add(user1609);
                }
                HeaderManager.getInstance().onAddHeader(users);
                break;
            case 2011://刷新人员,主要是更换类型
                // Element 1 says which single field changed (1 to 6, see handleHeadState) and
                // element 2 lists [loginName, value] pairs.
                int type = (int) list.get(1);
                List userInfo = (List) list.get(2);
                handleHeadState(type,userInfo);
                break;
            case 2012://移除人员
                List<String> old = (List<String>) list.get(1);
                HeaderManager.getInstance().onRemoveHeader(old);
                break;
            case 2013://定位
                HeaderLocInfo locInfo = new HeaderLocInfo();
                // String.valueOf accepts any boxed type, so a numeric uid 42 becomes "42".
                locInfo.uid = String.valueOf(list.get(1));
                // A two-element message carries only the uid; location, size and z-order then
                // default to zero.
                if (list.size() > 2) {
                    List loc = (List) list.get(2);
                    // Going through toString lets Integer or Double values both parse, e.g.
                    // Integer 120 becomes 120.0.
                    locInfo.left = Double.parseDouble(loc.get(0).toString());
                    locInfo.top = Double.parseDouble(loc.get(1).toString());
                    List size = (List) list.get(3);
                    locInfo.width = Double.parseDouble(size.get(0).toString());
                    locInfo.height = Double.parseDouble(size.get(1).toString());
                    locInfo.zindex = (int) list.get(4);
                } else {
                    locInfo.left = 0.0;
                    locInfo.top = 0.0;
                    locInfo.width = 0.0;
                    locInfo.height = 0.0;
                    locInfo.zindex = 0;
                }
                HeaderManager.getInstance().onLocHeader(locInfo);
                break;
            case 2014://被考察人
                // Only login name, name and role are sent; setMe copies these three into the
                // manager's own record instead of keeping this object.
                User1609 user = new User1609();
                user.mLoginName = (String) list.get(1);
                user.mName = (String) list.get(2);
                user.mRole = (String) list.get(3);
                HeaderManager.getInstance().setMe(user);
                break;
            case 2015://注册组类型，是否是讨论组
                HeaderManager.getInstance().setGroupType((int) list.get(1));
                break;
            case 2004://通知上麦人数
                // Only elements 5 to 7 are read and summed, e.g. 2 + 1 + 1 = 4, which stays below
                // the manager's limit of 5.
                int mixCnt = (int) list.get(5);
                int voiceCnt = (int) list.get(6);
                int eledeskCnt = (int) list.get(7);
                HeaderManager.getInstance().setMediaCount(mixCnt + voiceCnt + eledeskCnt);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one User1609 per [loginName, value] pair with mType set to the given type, so
     * HeaderManager can tell which single field to copy.
     */
    void handleHeadState(int type, List<Object> states) {
        ArrayList<User1609> users = new ArrayList<>();
        for (int i = 0; i < states.size(); i++) {
            User1609 user1609 = new User1609();
            List state = (List) states.get(i);
            user1609.mLoginName = (String) state.get(0);
            user1609.mType = type;
            switch (type) {//类型：1-分数，  2-播放实例uid， 3-用户状态， 4-固定状态， 5-勿扰状态， 6-选组颜色
                case 1://分数
                    user1609.mScore = (int) state.get(1);
                    break;
                case 2: //实例uid
                    if (state.get(1) != null)
                        user1609.mCamUid = (int) state.get(1);
                    else
                        user1609.mCamUid = 0;
                    break;
                case 3: //用户状态
                    user1609.setmStatus((int) state.get(1));
                    break;
                case 4: //固定状态
                    user1609.mFixState = (int) state.get(1);
                    break;
                case 5: //勿扰状态
                    user1609.mIsMarked = (boolean) state.get(1);
                    break;
                case 6: //选组颜色
                    user1609.mGroupColor = (String) state.get(1);
                    break;
                default:
                    // An unknown type is logged, but the record is still added with only login
                    // name and type set.
                    Log.e(TAG, "receive unknow type: " + type);
                    break;
            }
            users.add(user1609);
        }
        HeaderManager.getInstance().onUpdateHeader(type,users);
    }

}
