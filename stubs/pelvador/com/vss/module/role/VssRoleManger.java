// Stand-in for the live-streaming SDK's VSS room service (pelvador.com.vss), whose module source is not in the tree beyond the
// VssApiRx interface and the chat, doc, qa, question, lottery and advertisement managers: a plain stand-in (a streaming service
// cannot be had here) that lets the live screens run.
// The role of the live user in the room: a watcher, who may not read the member, banned and kicked lists.
package pelvador.com.vss.module.role;

public class VssRoleManger {
    private static final VssRoleManger INSTANCE = new VssRoleManger();

    public static VssRoleManger getInstance() {
        return INSTANCE;
    }

    public boolean canChatOperateList() {
        return false;
    }

    public boolean canChatMemberList() {
        return false;
    }
}
