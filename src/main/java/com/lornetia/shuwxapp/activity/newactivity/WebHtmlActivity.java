package com.lornetia.shuwxapp.activity.newactivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 网页（路由 /app/WebHtmlActivity，参数 myUrl）
 */
@Route(path = "/app/WebHtmlActivity")
public class WebHtmlActivity extends PolicyActivity {
}
