/*
 * Gives OkGo string requests a callback tied to a CurriculumLiveActivity; onSuccess discards the
 * response, so success changes nothing.
 */
package com.evnevia.courselive.ui.common.activity;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class CurriculumLiveCallback extends StringCallback {

    final CurriculumLiveActivity activity;

    CurriculumLiveCallback(CurriculumLiveActivity curriculumLiveActivity) {
        activity = curriculumLiveActivity;
    }

    @Override
    public void onSuccess(Response<String> response) {
    }
}
