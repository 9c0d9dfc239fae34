package com.lornetia.shuwxapp.activity.newactivity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.RouteNavigator;

public class WebTwoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouteNavigator.getInstance().navigation(SerializationService.class);
    WebTwoActivity substitute = (WebTwoActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("myUrl");
  }
}
