// Stand-in for Umeng push's IUmengRegisterCallback: hears the device token that registration gives.
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
