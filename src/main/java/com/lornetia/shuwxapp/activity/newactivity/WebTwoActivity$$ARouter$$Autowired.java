/*
 * Sets WebTwoActivity.url from the 'myUrl' string extra of the target's intent when ARouter
 * injects into it; the target must be a WebTwoActivity, or the cast fails.
 */
package com.lornetia.shuwxapp.activity.newactivity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebTwoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebTwoActivity substitute = (WebTwoActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("myUrl");
  }
}
