/*
 * Turns one state-refresh command into a list of per-user State entries, all sharing the command's
 * single type. Call decode before getStateList, which is null until then.
 */
package cn.briretix.prtcw.cmd;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新人员状态：[2011, type, [[loginName, value], ...]]
 * type：1 分数，2 媒体id，3 用户状态，4 固定状态，5 勿扰状态，6 选组颜色，7 第二状态
 */
public class UpdateHeadStateCmd extends BaseCmd {

    public static class State {
        public int type;
        public Object value;
        public String userId;
    }

    private List<State> stateList;

    public UpdateHeadStateCmd(List rawCmd) {
        super(rawCmd);
    }

    @Override
    public void decode() {
        super.decode();
        // One type covers the whole batch: [2011, 1, [["a", 90], ["b", 75]]] gives two States of
        // type 1, for users "a" and "b".
        int type = (int) rawCmd.get(1);
        List states = (List) rawCmd.get(2);
        stateList = new ArrayList<>(states.size());
        for (Object o : states) {
            List item = (List) o;
            State state = new State();
            state.type = type;
            state.userId = (String) item.get(0);
            // Kept as Object because what it holds depends on the type.
            state.value = item.get(1);
            stateList.add(state);
        }
    }

    public List<State> getStateList() {
        return stateList;
    }
}
