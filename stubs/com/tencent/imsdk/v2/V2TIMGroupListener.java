// Stand-in for Tencent IM v2 (V2TIM): group event listener set with V2TIMManager.setGroupListener. The methods are
// concrete no-ops because CurriculumLiveActivity's subclass calls super. V2TIMService.memberEnter / dismissGroup
// drive them on the main thread.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMGroupListener {

    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }
}
