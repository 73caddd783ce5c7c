// Stand-in for the helper library's guide pager; only its end listener is used (the paging is in GuideView).
package com.fenrilio.helper.pager;

public class Guide {

    public interface OnEndListener {
        void onEnd();
    }
}
