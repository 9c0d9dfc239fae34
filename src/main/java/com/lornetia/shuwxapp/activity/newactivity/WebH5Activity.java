package com.lornetia.shuwxapp.activity.newactivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 网页（路由 /app/WebH5Activity，参数 myUrl）
 */
@Route(path = "/app/WebH5Activity")
public class WebH5Activity extends PolicyActivity {
}
