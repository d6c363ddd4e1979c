// Stand-in for the host's listener of local zone posts being sent.
package com.m4399.libs.manager.zone;

import com.m4399.libs.models.zone.LocalZoneFeedModel;
import com.m4399.libs.models.zone.ZoneSendState;

public interface IZoneSendChangeListener {
    void onZoneSendBefore(LocalZoneFeedModel model, int createPosition);

    void onUploadStatesChange(long localId, ZoneSendState state, int createPosition);

    void onChangeToviceView(int position);
}
