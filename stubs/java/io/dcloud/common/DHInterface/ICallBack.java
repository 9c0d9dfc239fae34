// Stand-in for DCloud's ICallBack: hears the result code of an SDK operation.
package io.dcloud.common.DHInterface;

public interface ICallBack {

    Object onCallBack(int code, Object data);
}
