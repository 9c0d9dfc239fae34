// Stand-in for XPopup's entry point: a builder that sets how a custom popup closes and hands the popup back to be shown.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {
        private boolean dimBackground = true;
        private boolean dismissOnBack = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
        }

        /** Whether the screen behind the popup is dimmed. */
        public Builder hasShadowBg(boolean dimBackground) {
            this.dimBackground = dimBackground;
            return this;
        }

        /** Whether the back key closes the popup. */
        public Builder dismissOnBackPressed(boolean dismissOnBack) {
            this.dismissOnBack = dismissOnBack;
            return this;
        }

        /** Whether a touch outside the popup closes it. */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * Only a BottomPopupView is accepted here, whereas XPopup's asCustom takes any
         * BasePopupView.
         */
        public BottomPopupView asCustom(BottomPopupView popup) {
            popup.setOptions(dimBackground, dismissOnBack, dismissOnTouchOutside);
            return popup;
        }
    }
}
