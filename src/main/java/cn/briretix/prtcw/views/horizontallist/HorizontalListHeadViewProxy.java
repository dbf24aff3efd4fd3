/*
 * Shows one tile per header user in a horizontal LinearLayout sized and placed from a dp
 * rectangle. processCmd dispatches on the command's class: new heads add or rebind tiles, removals
 * reset and drop them, and state, theme and mirror commands go to existing tiles. Tiles are found
 * by a linear search on the bound user's login name. Every child is a ShuangShiHeaderView, bound
 * right after it is added.
 */
package cn.briretix.prtcw.views.horizontallist;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.briretix.prtcw.cmd.BaseCmd;
import cn.briretix.prtcw.cmd.MirrorChangeCmd;
import cn.briretix.prtcw.cmd.NewHeadCmd;
import cn.briretix.prtcw.cmd.RemoveHeadCmd;
import cn.briretix.prtcw.cmd.ThemeChangeCmd;
import cn.briretix.prtcw.cmd.UpdateHeadStateCmd;
import cn.briretix.prtcw.model.User;
import cn.briretix.prtcw.util.ResUtil;
import cn.briretix.prtcw.views.BasePluginView;
import cn.briretix.prtcw.views.single.ShuangShiHeaderView;

import java.util.List;

/**
 * Every header as a 16:9 tile in one horizontal row, placed from a rectangle given in dp.
 */
public class HorizontalListHeadViewProxy extends BasePluginView<LinearLayout> {

    private final int tileWidth;
    /**
     * Remembered so that tiles created after a theme change start in the current theme.
     */
    private boolean mIsDark = true;

    public HorizontalListHeadViewProxy(Context context, Rect rect) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        // Height in px. Every tile fills it, and the tile width follows from it.
        int height = (int) ResUtil.convertDpToPixel(rect.height(), context);
        // Integer 16:9 width: a 90 px row gives 160 px tiles.
        tileWidth = height * 16 / 9;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) ResUtil.convertDpToPixel(rect.width(), context), height);
        // Only the left and top margins place the row; the right and bottom margins stay 0.
        params.setMargins((int) ResUtil.convertDpToPixel(rect.left, context),
                (int) ResUtil.convertDpToPixel(rect.top, context), 0, 0);
        mView.setLayoutParams(params);
    }

    @Override
    public void processCmd(BaseCmd cmd) {
        if (cmd instanceof NewHeadCmd) {
            for (User user : ((NewHeadCmd) cmd).getUsers()) {
                // A user already shown is rebound, not added twice.
                ShuangShiHeaderView tile = find(user.loginName);
                if (tile == null) {
                    tile = new ShuangShiHeaderView(mView.getContext());
                    tile.setDark(mIsDark);
                    mView.addView(tile, new LinearLayout.LayoutParams(tileWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                tile.bindUser(user);
            }
        } else if (cmd instanceof RemoveHeadCmd) {
            for (String id : ((RemoveHeadCmd) cmd).getUserIds()) {
                ShuangShiHeaderView tile = find(id);
                if (tile != null) {
                    // Reset first so the tile's video view is detached before the tile is removed.
                    tile.reset();
                    mView.removeView(tile);
                }
            }
        } else if (cmd instanceof UpdateHeadStateCmd) {
            for (UpdateHeadStateCmd.State state : ((UpdateHeadStateCmd) cmd).getStateList()) {
                ShuangShiHeaderView tile = find(state.userId);
                if (tile != null) {
                    // States for users with no tile are dropped.
                    tile.updateUserState(state);
                }
            }
        } else if (cmd instanceof ThemeChangeCmd) {
            mIsDark = ((ThemeChangeCmd) cmd).isDark();
            for (int i = 0; i < mView.getChildCount(); i++) {
                ((ShuangShiHeaderView) mView.getChildAt(i)).freshView(mIsDark);
            }
        } else if (cmd instanceof MirrorChangeCmd) {
            for (int i = 0; i < mView.getChildCount(); i++) {
                ShuangShiHeaderView tile = (ShuangShiHeaderView) mView.getChildAt(i);
                // Only the local user's tile follows the mirror command, and a value of 1 means
                // on.
                if (tile.getUser().isSelf) {
                    tile.updateMirror(((MirrorChangeCmd) cmd).getMirror() == 1);
                }
            }
        }
    }

    private ShuangShiHeaderView find(String loginName) {
        for (int i = 0; i < mView.getChildCount(); i++) {
            ShuangShiHeaderView tile = (ShuangShiHeaderView) mView.getChildAt(i);
            if (tile.getUser().loginName.equals(loginName)) {
                return tile;
            }
        }
        return null;
    }
}
