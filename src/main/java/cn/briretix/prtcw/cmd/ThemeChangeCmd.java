/*
 * Reads the theme flag from the command's second element. isDark stays false until decode runs.
 */
package cn.briretix.prtcw.cmd;

import java.util.List;

/**
 * 主题变换：[2017, isDark]
 */
public class ThemeChangeCmd extends BaseCmd {

    private boolean dark;

    public ThemeChangeCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        // Unboxes a Boolean, so a null element throws NullPointerException.
        dark = (boolean) rawCmd.get(1);
    }

    public boolean isDark() {
        return dark;
    }
}
