/*
 * Parses a JSON string response, shows a status dialog for certain vCode values, and passes the
 * data field on as a string to the next RxJava step.
 */
package com.ralsario.jz.ayi.helper;

import com.ralsario.jz.ayi.base.BaseActivity;
import com.ralsario.jz.ayi.base.BaseFragment;
import com.ralsario.jz.ayi.utils.HttpCodeDialogHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class HttpStringFuncl implements Function<String, String> {
    private BaseActivity baseActivity;

    private BaseFragment baseFragment;

    public void setCurrentInstance(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setCurrentInstance(BaseFragment baseFrag) {
        baseFragment = baseFrag;
    }


    @Override
    public String apply(@NonNull String httpResult) throws Exception {
        // A missing key among code, codeMsg, vCode, vCodeMsg or data makes org.json throw
        // JSONException, which apply propagates to the stream.
        JSONObject object = new JSONObject(httpResult);
        int code = object.getInt("code");
        String codeMsg = object.getString("codeMsg");

        int vCode_new = object.getInt("vCode");

        String vCodeMsg = object.getString("vCodeMsg");

        // vCode 0 shows nothing. Among non-zero values, only the listed ones (for example 12 or
        // -1) open the dialog, while a value such as 4 passes silently. The dialog is tied to the
        // fragment set through setCurrentInstance.
        if(vCode_new!= 0){
            if(vCode_new == 1||vCode_new == 12||vCode_new == 11||vCode_new == 2||vCode_new == 23||vCode_new == 21||vCode_new == -1
                    ||vCode_new == 22||vCode_new == 3||vCode_new == 32||vCode_new == 31){
                HttpCodeDialogHelper.getInstance().showDialog(vCodeMsg,vCode_new,baseFragment);
            }
        }

        // Returned whatever code holds, so the caller still receives data after a dialog is shown.
        return object.getString("data");
    }
}
