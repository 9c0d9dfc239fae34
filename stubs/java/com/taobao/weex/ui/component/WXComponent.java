// Stand-in for Weex's WXComponent (the mini-program SDK's renderer is not rebuilt; only dead bundled code names it).
package com.taobao.weex.ui.component;

public class WXComponent {
}
